package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.IOTC.camera.InterfaceCtrl.IRegisterIOTCListener;
import com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterIOTCListener;
import com.tutk.kalay.utils.LogUtils;

public class ConnectDevThread extends Thread {
    private final String  logTag                 = "IOTCamera_ThreadConnectDev";
	private Camera	      camera;
	private volatile boolean running            = true;
	private boolean       stopRequested          = false;
	private Object        lock                   = new Object();

    /**
     * Constructor
     *
     * @param camera the camera this thread connects
     */
    public ConnectDevThread(Camera camera) {
        this.camera = camera;
    }

    /**
     * This function can be used to stop connectting device
     */
    public void cancelConnect() {
        stopRequested = true;

        if (camera.getPendingSessionId() >= 0) {
            IOTCAPIs.IOTC_Connect_Stop_BySID(camera.getPendingSessionId()); // stop the task of IOTC_Connect_ByUID_Parallel()
            LogUtils.i(logTag, "ThreadConnectDev stopConnect Stop [IOTCAPIs.IOTC_Connect_Stop_BySID]-sid = " + camera.getPendingSessionId());
            camera.setPendingSessionId(-1);
        }

        synchronized (lock) {
            lock.notify(); // wake up a waiting thread
        }
    }

    /**
     * This function can be used to stop running this thread
     */
    public void stopRunning() {
        running = false;

        if (camera.getPendingSessionId() >= 0) {
            IOTCAPIs.IOTC_Connect_Stop_BySID(camera.getPendingSessionId()); // stop the task of IOTC_Connect_ByUID_Parallel()
            LogUtils.i(logTag, "ThreadConnectDev Stop [IOTCAPIs.IOTC_Connect_Stop_BySID]-sid = " + camera.getPendingSessionId());
            camera.setPendingSessionId(-1);
        }

        synchronized (lock) {
            lock.notify(); // wake up a waiting thread
        }
    }

    @Override
    public void run() {
        int result        = -1;

        if (camera == null) {
            LogUtils.e(logTag, "===ThreadConnectDev mCamera==null exit===");
            return;
        }

        while (running) {
            if (camera.getSessionId() >= 0) { // it means this camera is already connected!
                break;
            }

            // notify the listeners that connecting has started
            for (int i = 0; i < camera.getIOTCListeners().size(); i++){
                if(i < camera.getIOTCListeners().size() ){
                	camera.getIOTCListeners().get(i).receiveSessionInfo(camera, 1);
                }
            }
            
            for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
            	if(i < camera.getSimpleIOTCListeners().size() ){
            		camera.getSimpleIOTCListeners().get(i).receiveSessionInfo(camera, 1);
            	}
            }

            camera.setPendingSessionId(IOTCAPIs.IOTC_Get_SessionID());
            LogUtils.i(logTag, "[IOTCAPIs.IOTC_Get_SessionID]-sid = " + camera.getPendingSessionId() + ", uid = " + camera.getmDevUID());

            if (camera.getPendingSessionId() >= 0) {
                result = IOTCAPIs.IOTC_Connect_ByUID_Parallel(camera.getmDevUID(), camera.getPendingSessionId());
				
                camera.setSessionId(result);
                camera.setPendingSessionId(-1);
            }

            if (stopRequested) { // the task was cancelled
                LogUtils.i(logTag, "isStopConnect---[IOTCAPIs.IOTC_Connect_ByUID_Parallel]-result = " + camera.getSessionId() + ", UID = " + camera.getmDevUID() + ", SID = " + camera.getPendingSessionId());
                break;
            }

            if (camera.getSessionId() >= 0) {
                LogUtils.i(logTag, "[IOTCAPIs.IOTC_Connect_ByUID_Parallel]-result = " + camera.getSessionId() + ", UID = " + camera.getmDevUID() + ", SID = " + camera.getPendingSessionId());

                // notify the listeners that the connection is up
            	for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
            		 IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                     if(i < camera.getIOTCListeners().size() ){
                    	 tempListener.receiveSessionInfo(camera, 2);
                    	 tempListener.debugSessionInfo(camera,camera.getSessionId());
                     }
                }
                for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                     if(i < camera.getSimpleIOTCListeners().size() ){
                    	 SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                    	 simListener.receiveSessionInfo(camera, 2);
            			 simListener.debugSessionInfo(camera, camera.getSessionId());
                     }
                }

                // wake up whoever waits on the camera's connect lock
                synchronized (camera.getConnectLock()) {
                    camera.getConnectLock().notify();
                }
            }
            else {
                LogUtils.e(logTag, "[IOTCAPIs.IOTC_Connect_ByUID_Parallel]-result = " + camera.getSessionId() + ", UID = " + camera.getmDevUID() + ", SID = " + camera.getPendingSessionId());

                // pass the failure on to the listeners as a connection state
                if (camera.getSessionId() == -22) {
                	for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                		 IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                        if(i < camera.getIOTCListeners().size() ){
                        	tempListener.debugSessionInfo(camera,camera.getSessionId());
                       	    tempListener.receiveSessionInfo(camera, 3);
                        }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                         if(i < camera.getSimpleIOTCListeners().size() ){
                        	 SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
            				 simListener.debugSessionInfo(camera, camera.getSessionId());
                        	 simListener.receiveSessionInfo(camera, 3);
                         }
                    }
                }
                else if (camera.getSessionId() == -10) {
                    for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                    	  IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                        if(i < camera.getIOTCListeners().size() ){
                             tempListener.debugSessionInfo(camera,camera.getSessionId());
                        	 tempListener.receiveSessionInfo(camera, 9);
                        }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                    	 if(i < camera.getSimpleIOTCListeners().size() ){
                    		 SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
             				 simListener.debugSessionInfo(camera, camera.getSessionId());
                    		 simListener.receiveSessionInfo(camera, 9);
                    	 }
                    }
                } else if (camera.getSessionId() == -13 || camera.getSessionId() == -23) {
                    for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                        IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                        if (i < camera.getIOTCListeners().size()) {
                            tempListener.debugSessionInfo(camera, camera.getSessionId());
                            tempListener.receiveSessionInfo(camera, 6);
                        }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                        if (i < camera.getSimpleIOTCListeners().size()) {
                            SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                            simListener.debugSessionInfo(camera, camera.getSessionId());
                            simListener.receiveSessionInfo(camera, 6);
                        }
                    }
                } else if(camera.getSessionId() == -15){
                      for (int i = 0; i < camera.getIOTCListeners().size(); i++){
                    	   IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                              if(i < camera.getIOTCListeners().size() ){
                         	      tempListener.debugSessionInfo(camera,camera.getSessionId());
                                  tempListener.receiveSessionInfo(camera, 4);   
                              }
                      }
                      for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                    	  if(i < camera.getSimpleIOTCListeners().size() ){
                    		  SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
              				  simListener.debugSessionInfo(camera, camera.getSessionId());
                    		  simListener.receiveSessionInfo(camera, 4);
                    	  }
                      }
                }else if(camera.getSessionId() == -40){
                    for (int i = 0; i < camera.getIOTCListeners().size(); i++){
                    	  IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                            if(i < camera.getIOTCListeners().size() ){
                           	      tempListener.debugSessionInfo(camera,camera.getSessionId());
                                  tempListener.receiveSessionInfo(camera, 7);   
                            }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                  	    if(i < camera.getSimpleIOTCListeners().size() ){
                  		    SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                  		    simListener.debugSessionInfo(camera, camera.getSessionId());
                  		    simListener.receiveSessionInfo(camera, 7);
                  	    }
                    }

				}else if(camera.getSessionId() == -64){
					for (int i = 0; i < camera.getIOTCListeners().size(); i++){
						InterfaceCtrl.IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
						if(i < camera.getIOTCListeners().size() ){
							tempListener.debugSessionInfo(camera,camera.getSessionId());
							tempListener.receiveSessionInfo(camera, 10);
						}
					}
					for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
						if(i < camera.getSimpleIOTCListeners().size() ){
							InterfaceCtrl.SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
							simListener.debugSessionInfo(camera, camera.getSessionId());
							simListener.receiveSessionInfo(camera, 10);
						}
					}
                }else if(camera.getSessionId() == -48){
                    for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                        IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                        if (i < camera.getIOTCListeners().size()) {
                            tempListener.debugSessionInfo(camera, camera.getSessionId());
                            tempListener.receiveSessionInfo(camera, 11);
                        }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                        if (i < camera.getSimpleIOTCListeners().size()) {
                            SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                            simListener.debugSessionInfo(camera, camera.getSessionId());
                            simListener.receiveSessionInfo(camera, 11);
                        }
                    }
                }
            else if(camera.getSessionId() == -19
                    || camera.getSessionId() == -42){
                for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                    IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                    if (i < camera.getIOTCListeners().size()) {
                        tempListener.debugSessionInfo(camera, camera.getSessionId());
                        tempListener.receiveSessionInfo(camera,
                                12);
                    }
                }
                for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                    if (i < camera.getSimpleIOTCListeners().size()) {
                        SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                        simListener.debugSessionInfo(camera, camera.getSessionId());
                        simListener.receiveSessionInfo(camera,
                                12);
                    }
                }
            } else {
                for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                    IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                    if (i < camera.getIOTCListeners().size()) {
                        tempListener.debugSessionInfo(camera, camera.getSessionId());
                        tempListener.receiveSessionInfo(camera,
                                8);
                    }
                }
                for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                    if (i < camera.getSimpleIOTCListeners().size()) {
                        SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                        simListener.debugSessionInfo(camera, camera.getSessionId());
                        simListener.receiveSessionInfo(camera,
                                8);
                    }
                }
            }

            break;
            }
        }

        LogUtils.i(logTag, "===ThreadConnectDev exit===");
    }
}

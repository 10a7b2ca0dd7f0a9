/*
 * Connects a Camera to its device by UID on a separate thread and reports progress to both of the
 * camera's listener lists. run announces CONNECTING, reserves a session id with IOTC_Get_SessionID
 * and keeps it in the camera's pending session id while IOTC_Connect_ByUID_Parallel blocks, then
 * stores the connect result as the camera's session id. A non-negative result is announced as
 * CONNECTED and wakes one waiter on the camera's connect lock; a negative result is translated
 * into a KY_STATE_* value for the listeners. cancelConnect and stopRunning may run on other
 * threads: both abort the in-flight connect through the pending session id, and cancelConnect can
 * also suppress the final notifications.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.IOTC.camera.InterfaceCtrl.IRegisterIOTCListener;
import com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterIOTCListener;
import com.tutk.kalay.utils.LogUtils;

/**
 * Each instance makes at most one connection attempt; a Thread can be started only once, so
 * retrying means constructing and starting a new ConnectDevThread for the camera.
 */
public class ConnectDevThread extends Thread {
    private final String  logTag                 = "IOTCamera_ThreadConnectDev";
	private Camera	      camera;
	/**
	 * volatile so that a false written by stopRunning on another thread is seen by run's loop
	 * test; it only prevents an attempt if it is cleared before that test.
	 */
	private volatile boolean running            = true;
	/**
	 * Set only by cancelConnect and read once by run after the connect call returns; once true,
	 * run exits before any CONNECTED or failure notification.
	 */
	private boolean       stopRequested          = false;
	/**
	 * Private monitor that cancelConnect and stopRunning notify while holding it, as Object.notify
	 * requires.
	 */
	private Object        lock                   = new Object();

    /**
     * Constructor
     *
     * @param camera the camera this thread connects
     */
    public ConnectDevThread(Camera camera) {
        // A null camera is accepted here; run checks for it and exits at once.
        this.camera = camera;
    }

    /**
     * This function can be used to stop connectting device
     */
    public void cancelConnect() {
        // Set first so that it is already true by the time the aborted connect call returns in run
        // and reaches the stop check.
        stopRequested = true;

        // The pending id is non-negative only while run holds a reserved session between
        // IOTC_Get_SessionID and the end of the connect call; outside that window there is nothing
        // to abort.
        if (camera.getPendingSessionId() >= 0) {
            IOTCAPIs.IOTC_Connect_Stop_BySID(camera.getPendingSessionId()); // stop the task of IOTC_Connect_ByUID_Parallel()
            LogUtils.i(logTag, "ThreadConnectDev stopConnect Stop [IOTCAPIs.IOTC_Connect_Stop_BySID]-sid = " + camera.getPendingSessionId());
            // Reset to -1 so that a later cancel or stop call does not stop the same session id
            // again.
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
        // Clearing running only keeps the loop from starting; an attempt already in progress is
        // aborted by the session stop below, and run then still passes the connect result to the
        // listeners because stopRequested stays false.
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

        // Exits before any listener call or session reservation when the thread was built without
        // a camera.
        if (camera == null) {
            LogUtils.e(logTag, "===ThreadConnectDev mCamera==null exit===");
            return;
        }

        // Every path through the body ends in a break, so this loop makes at most one connection
        // attempt and running is tested only once, before it.
        while (running) {
            // An existing session ends the thread silently, with no CONNECTING or CONNECTED
            // notification.
            if (camera.getSessionId() >= 0) { // it means this camera is already connected!
                break;
            }

            // notify the listeners that connecting has started
            for (int i = 0; i < camera.getIOTCListeners().size(); i++){
                // The size is read again before each get so that a listener list that shrank since
                // the loop test is not indexed past its end.
                if(i < camera.getIOTCListeners().size() ){
                	camera.getIOTCListeners().get(i).receiveSessionInfo(camera, KYCamera.KY_STATE_CONNECTING);
                }
            }
            
            for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
            	if(i < camera.getSimpleIOTCListeners().size() ){
            		camera.getSimpleIOTCListeners().get(i).receiveSessionInfo(camera, KYCamera.KY_STATE_CONNECTING);
            	}
            }

            // The reserved id is published as pending before the blocking connect so that
            // cancelConnect or stopRunning on another thread can abort that call through
            // IOTC_Connect_Stop_BySID.
            camera.setPendingSessionId(IOTCAPIs.IOTC_Get_SessionID());
            LogUtils.i(logTag, "[IOTCAPIs.IOTC_Get_SessionID]-sid = " + camera.getPendingSessionId() + ", uid = " + camera.getmDevUID());

            // If no session id could be reserved, no connect is tried and the camera's session id
            // keeps its earlier negative value, which the failure branches below then report.
            if (camera.getPendingSessionId() >= 0) {
                result = IOTCAPIs.IOTC_Connect_ByUID_Parallel(camera.getmDevUID(), camera.getPendingSessionId());
				
                // The connect result doubles as the session id: non-negative on success, or a
                // negative error code on failure that the branches below translate into a state.
                camera.setSessionId(result);
                // The reserved id now either lives in the session id or has failed, so pending is
                // cleared and later cancel or stop calls have nothing to abort.
                camera.setPendingSessionId(-1);
            }

            // Checked after the result is stored, so a cancelled attempt leaves its result in the
            // camera's session id but sends no CONNECTED or failure state and does not notify the
            // connect lock.
            if (stopRequested) { // the task was cancelled
                LogUtils.i(logTag, "isStopConnect---[IOTCAPIs.IOTC_Connect_ByUID_Parallel]-result = " + camera.getSessionId() + ", UID = " + camera.getmDevUID() + ", SID = " + camera.getPendingSessionId());
                break;
            }

            // On success each listener gets receiveSessionInfo with KY_STATE_CONNECTED followed by
            // debugSessionInfo with the new session id; the failure branches use the opposite
            // order.
            if (camera.getSessionId() >= 0) {
                LogUtils.i(logTag, "[IOTCAPIs.IOTC_Connect_ByUID_Parallel]-result = " + camera.getSessionId() + ", UID = " + camera.getmDevUID() + ", SID = " + camera.getPendingSessionId());

                // notify the listeners that the connection is up
            	for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
            		 IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                     if(i < camera.getIOTCListeners().size() ){
                    	 tempListener.receiveSessionInfo(camera, KYCamera.KY_STATE_CONNECTED);
                    	 tempListener.debugSessionInfo(camera,camera.getSessionId());
                     }
                }
                for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                     if(i < camera.getSimpleIOTCListeners().size() ){
                    	 SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                    	 simListener.receiveSessionInfo(camera, KYCamera.KY_STATE_CONNECTED);
            			 simListener.debugSessionInfo(camera, camera.getSessionId());
                     }
                }

                // wake up whoever waits on the camera's connect lock
                synchronized (camera.getConnectLock()) {
                    // notify wakes at most one thread waiting on the camera's connect lock, and
                    // only after every listener has been told; the surrounding synchronized block
                    // is required by Object.notify.
                    camera.getConnectLock().notify();
                }
            }
            else {
                LogUtils.e(logTag, "[IOTCAPIs.IOTC_Connect_ByUID_Parallel]-result = " + camera.getSessionId() + ", UID = " + camera.getmDevUID() + ", SID = " + camera.getPendingSessionId());

                // pass the failure on to the listeners as a connection state
                if (camera.getSessionId() == IOTCAPIs.IOTC_ER_SESSION_CLOSE_BY_REMOTE) {
                	for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                		 IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                        if(i < camera.getIOTCListeners().size() ){
                        	tempListener.debugSessionInfo(camera,camera.getSessionId());
                       	    tempListener.receiveSessionInfo(camera, KYCamera.KY_STATE_DISCONNECTED);
                        }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                         if(i < camera.getSimpleIOTCListeners().size() ){
                        	 SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
            				 simListener.debugSessionInfo(camera, camera.getSessionId());
                        	 simListener.receiveSessionInfo(camera, KYCamera.KY_STATE_DISCONNECTED);
                         }
                    }
                }
                else if (camera.getSessionId() == -10) {
                    for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                    	  IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                        if(i < camera.getIOTCListeners().size() ){
                             tempListener.debugSessionInfo(camera,camera.getSessionId());
                        	 tempListener.receiveSessionInfo(camera, KYCamera.KY_STATE_UNKNOWN_LICENSE);
                        }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                    	 if(i < camera.getSimpleIOTCListeners().size() ){
                    		 SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
             				 simListener.debugSessionInfo(camera, camera.getSessionId());
                    		 simListener.receiveSessionInfo(camera, KYCamera.KY_STATE_UNKNOWN_LICENSE);
                    	 }
                    }
                } else if (camera.getSessionId() == IOTCAPIs.IOTC_ER_TIMEOUT || camera.getSessionId() == -23) {
                    // Both IOTC_ER_TIMEOUT and -23 are reported as KY_STATE_TIMEOUT.
                    for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                        IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                        if (i < camera.getIOTCListeners().size()) {
                            tempListener.debugSessionInfo(camera, camera.getSessionId());
                            tempListener.receiveSessionInfo(camera, KYCamera.KY_STATE_TIMEOUT);
                        }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                        if (i < camera.getSimpleIOTCListeners().size()) {
                            SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                            simListener.debugSessionInfo(camera, camera.getSessionId());
                            simListener.receiveSessionInfo(camera, KYCamera.KY_STATE_TIMEOUT);
                        }
                    }
                } else if(camera.getSessionId() == -15){
                      // -15 is reported as KY_STATE_UNKNOWN_DEVICE.
                      for (int i = 0; i < camera.getIOTCListeners().size(); i++){
                    	   IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                              if(i < camera.getIOTCListeners().size() ){
                         	      tempListener.debugSessionInfo(camera,camera.getSessionId());
                                  tempListener.receiveSessionInfo(camera, KYCamera.KY_STATE_UNKNOWN_DEVICE);   
                              }
                      }
                      for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                    	  if(i < camera.getSimpleIOTCListeners().size() ){
                    		  SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
              				  simListener.debugSessionInfo(camera, camera.getSessionId());
                    		  simListener.receiveSessionInfo(camera, KYCamera.KY_STATE_UNKNOWN_DEVICE);
                    	  }
                      }
                }else if(camera.getSessionId() == -40){
                    // -40 is reported as KY_STATE_UNSUPPORTED.
                    for (int i = 0; i < camera.getIOTCListeners().size(); i++){
                    	  IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                            if(i < camera.getIOTCListeners().size() ){
                           	      tempListener.debugSessionInfo(camera,camera.getSessionId());
                                  tempListener.receiveSessionInfo(camera, KYCamera.KY_STATE_UNSUPPORTED);   
                            }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
                  	    if(i < camera.getSimpleIOTCListeners().size() ){
                  		    SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                  		    simListener.debugSessionInfo(camera, camera.getSessionId());
                  		    simListener.receiveSessionInfo(camera, KYCamera.KY_STATE_UNSUPPORTED);
                  	    }
                    }

				}else if(camera.getSessionId() == -64){
					// -64 is reported as KY_STATE_SLEEP.
					for (int i = 0; i < camera.getIOTCListeners().size(); i++){
						InterfaceCtrl.IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
						if(i < camera.getIOTCListeners().size() ){
							tempListener.debugSessionInfo(camera,camera.getSessionId());
							tempListener.receiveSessionInfo(camera, KYCamera.KY_STATE_SLEEP);
						}
					}
					for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++){
						if(i < camera.getSimpleIOTCListeners().size() ){
							InterfaceCtrl.SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
							simListener.debugSessionInfo(camera, camera.getSessionId());
							simListener.receiveSessionInfo(camera, KYCamera.KY_STATE_SLEEP);
						}
					}
                }else if(camera.getSessionId() == -48){
                    // -48 is reported as KY_STATE_DEVICE_MAX_SESSION.
                    for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                        IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                        if (i < camera.getIOTCListeners().size()) {
                            tempListener.debugSessionInfo(camera, camera.getSessionId());
                            tempListener.receiveSessionInfo(camera, KYCamera.KY_STATE_DEVICE_MAX_SESSION);
                        }
                    }
                    for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                        if (i < camera.getSimpleIOTCListeners().size()) {
                            SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                            simListener.debugSessionInfo(camera, camera.getSessionId());
                            simListener.receiveSessionInfo(camera, KYCamera.KY_STATE_DEVICE_MAX_SESSION);
                        }
                    }
                }
            else if(camera.getSessionId() == -19
                    || camera.getSessionId() == -42){
                // The two codes -19 and -42 share KY_STATE_POOR_NETWORKSIGNAL.
                for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                    IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                    if (i < camera.getIOTCListeners().size()) {
                        tempListener.debugSessionInfo(camera, camera.getSessionId());
                        tempListener.receiveSessionInfo(camera,
                                KYCamera.KY_STATE_POOR_NETWORKSIGNAL);
                    }
                }
                for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                    if (i < camera.getSimpleIOTCListeners().size()) {
                        SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                        simListener.debugSessionInfo(camera, camera.getSessionId());
                        simListener.receiveSessionInfo(camera,
                                KYCamera.KY_STATE_POOR_NETWORKSIGNAL);
                    }
                }
            } else {
                // Any code not matched above, including an old value kept when no session id could
                // be reserved, is reported as KY_STATE_CONNECT_FAILED.
                for (int i = 0; i < camera.getIOTCListeners().size(); i++) {
                    IRegisterIOTCListener tempListener = camera.getIOTCListeners().get(i);
                    if (i < camera.getIOTCListeners().size()) {
                        tempListener.debugSessionInfo(camera, camera.getSessionId());
                        tempListener.receiveSessionInfo(camera,
                                KYCamera.KY_STATE_CONNECT_FAILED);
                    }
                }
                for (int i = 0; i < camera.getSimpleIOTCListeners().size(); i++) {
                    if (i < camera.getSimpleIOTCListeners().size()) {
                        SimpleIRegisterIOTCListener simListener = camera.getSimpleIOTCListeners().get(i);
                        simListener.debugSessionInfo(camera, camera.getSessionId());
                        simListener.receiveSessionInfo(camera,
                                KYCamera.KY_STATE_CONNECT_FAILED);
                    }
                }
            }

            // Leaves after the single attempt whatever its outcome; the thread does not retry on
            // failure.
            break;
            }
        }

        // Logged on every exit except the early return for a null camera.
        LogUtils.i(logTag, "===ThreadConnectDev exit===");
    }
}

/*
 * Receives video frames for one AV channel through avRecvFrameData2 into a reused 3 MB buffer. It
 * copies each frame and passes it to the camera's video-data, simple video-data and KYSDK listener
 * lists. After waiting for a valid session, it optionally flushes the native video buffer, records
 * the start time and queues IPCAM_START. requestStop is handled inside the loop, which queues
 * IPCAM_STOP when the session is still valid and then exits. Error codes cause a sleep or a log
 * entry and a retry, while an exception or OutOfMemoryError ends the thread.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.kalay.utils.LogUtils;

public class IOTCameraRecvVideoThread extends Thread{
	private AVChannel avChannel;
	private final String logTag = "IOTCamera_ThreadOnlyRecvVideoFrame";
	private volatile boolean running = true;
	/**
	 * When true, the native video buffer is cleaned before START, discarding frames buffered
	 * earlier.
	 */
	private boolean clearBufferOnStart;
	private Camera camera;
	
	/**
	 * 0x300000 is 3,145,728 bytes, the largest frame that can be read. A larger frame returns
	 * AV_ER_BUFPARA_MAXSIZE_INSUFF, which is ignored, so that frame is never delivered.
	 */
	private int bufferSize = 0x300000;		// 3MB

	public IOTCameraRecvVideoThread(AVChannel avChannel, boolean clearAVBuffer, Camera camera) {
		this.avChannel = avChannel;
		clearBufferOnStart = clearAVBuffer;
		this.camera = camera;
	}

	public void requestStop() {
			running = false;
	}

    @Override
	public void run() {
		
		if (camera==null) {
			LogUtils.e(logTag, "===ThreadStartDev   mCamera==null     exit------------------");		
			return;
		}
		
		if (avChannel == null) {
			LogUtils.e(logTag, "===ThreadStartDev   mAVChannel==null     exit------------------");
			return;
		}

		if (! running)
			return;
		
		try {
			System.gc();

			// Polls every 100 ms until the session id and AV index are both non-negative, or until
			// requestStop is called.
			while (running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {
				try {
					synchronized(camera.getSessionLock()) {
						camera.getSessionLock().wait(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			avChannel.VideoBPS = 0;
			
			byte[] out_buf = new byte[bufferSize];
			byte[] frameInfo = new byte[AVFrame.FRAMEINFO_SIZE]; 
			int[]  nVideoFrameNo = new int[1];
			int[]  nOutBufSize = new int[1];
			int[]  nOutFrmSize = new int[1]; 
			int[]  frmInfoSize = new int[1];
			int    ret = -100;

			if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0)
				if (clearBufferOnStart)
					AVAPIs.avClientCleanVideoBuf(avChannel.getAVIndex());



			if (running && camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
				LogUtils.i(logTag, "Send 'IOTYPE_USER_IPCAM_START' command.");

				// The start time is recorded at the moment the START command is queued.
				camera.setVideoStartTime(System.currentTimeMillis());
				if(avChannel.getIOCtrlQueue()!=null){
					avChannel.getIOCtrlQueue().enqueue(avChannel
							.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));
				}



				LogUtils.i(logTag, "Send 'IOTYPE_USER_IPCAM_START' command.(Done)   mSID:" + camera.getSessionId() + " mAVChannel.getAVIndex():" + avChannel.getAVIndex());
			}

			boolean loop = true;
			while (loop) {
				
				// Stopping is checked at the top of each pass, so STOP is queued from this thread
				// just before it exits.
				if (! running) { // close current thread
					if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0)
						if (avChannel.getIOCtrlQueue()!=null){
							avChannel.getIOCtrlQueue().enqueue(avChannel
									.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));
						}

					break;
				}

				if (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0) {
					continue;
				}
				// Returns the frame size when successful or a negative error code, and fills
				// frameInfo and the frame number.
				ret = AVAPIs.avRecvFrameData2(avChannel.getAVIndex(), out_buf, bufferSize, nOutBufSize, nOutFrmSize, frameInfo,
						AVFrame.FRAMEINFO_SIZE, frmInfoSize, nVideoFrameNo);
				if (ret >= 0) {
					byte[] outbuf;
					try {
						// If the copy cannot be allocated, the frame is dropped after a GC request
						// and the loop reads the next one.
						outbuf = new byte[ret];
					} catch (OutOfMemoryError memE) {
						LogUtils.i("ThreadRecvVideo2 ", "OutOfMemoryError" + memE);
						LogUtils.i(logTag, "Thread:" + this.getName() + ", OutOfMemoryError:" + memE);
						System.gc();
						continue;
					}

					System.arraycopy(out_buf, 0, outbuf, 0, ret);

					AVFrame avFrame = new AVFrame(nVideoFrameNo[0], (byte) 0, frameInfo, outbuf, ret);

					// Each list is locked while it is iterated, so listener callbacks run while
					// holding that list's lock.
					synchronized (camera.getVideoDataListeners()) {
						for (int i=0 ;i< camera.getVideoDataListeners().size() ; i++) {
							camera.getVideoDataListeners().get(i).onRecvVideoFrame(camera, avChannel
									.getChannel(), nVideoFrameNo[0],
									avFrame.getTimeStamp(),
									avFrame.isIFrame(), outbuf);
						}
					}

					synchronized(camera.getSimpleVideoDataListeners()) {
						for (int i = 0; i < camera.getSimpleVideoDataListeners().size() ; i++) {
							camera.getSimpleVideoDataListeners().get(i).onRecvVideoFrame(camera, avChannel
									.getChannel(), nVideoFrameNo[0],
									avFrame.getTimeStamp(),
									avFrame.isIFrame(), outbuf);
						}							
					}
					
					synchronized (camera.getKYSDKListeners()) {
						for (int i = 0; i < camera.getKYSDKListeners().size() && i < camera.getKYSDKListeners().size(); i++) {
							InterfaceCtrl.SimpleKYSDKListener observer = camera.getKYSDKListeners().get(i);
							observer.TK_ReceiveFrameData(camera, avChannel
									.getChannel(), frameInfo, outbuf);
						}
					}
				} else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
					LogUtils.i(logTag, "Thread:" + this.getName() + ",AV_ER_SESSION_CLOSE_BY_REMOTE");
							LogUtils.i(logTag, "AV_ER_SESSION_CLOSE_BY_REMOTE");
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} else if (ret == -20016) { // AV_ER_REMOTE_TIMEOUT_DISCONNECT
					LogUtils.i(logTag, "Thread:" + this.getName() + ",AV_ER_REMOTE_TIMEOUT_DISCONNECT");
							LogUtils.i(logTag, "AV_ER_REMOTE_TIMEOUT_DISCONNECT");
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} else if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
					try {
						Thread.sleep(4);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} else if (ret == AVAPIs.AV_ER_BUFPARA_MAXSIZE_INSUFF) {
					// ignored
				} else if (ret == -20003) { // AV_ER_MEM_INSUFF
					LogUtils.i(logTag, "Thread:" + this.getName() + ",AV_ER_MEM_INSUFF");
							LogUtils.i(logTag, "AV_ER_MEM_INSUFF");
				} else if (ret == -20014) { // AV_ER_LOSED_THIS_FRAME
					LogUtils.i(logTag, "Thread:" + this.getName() + ",AV_ER_LOSED_THIS_FRAME");
							LogUtils.i(logTag, "AV_ER_LOSED_THIS_FRAME");
				}
			}
			
			LogUtils.i(logTag, "===ThreadRecvVideo2 exit===");
			
		} catch (Exception e2) {
			e2.printStackTrace();
		} catch (OutOfMemoryError e) {
			LogUtils.e("OutOfMemoryError", "OutOfMemoryError GC");
			e.printStackTrace();
		}
		
	}
}

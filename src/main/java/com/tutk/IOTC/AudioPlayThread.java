/*
 * Runs a playback thread that takes audio frames from the camera's AudioPlayer queue and writes
 * them to an Android AudioTrack until stopPlayback is called. The track is created lazily by
 * initAudioTrack, which refuses to build one while the camera's shared initialized flag is set.
 * releaseAudioTrack clears that flag when the loop ends. writeAudio does nothing until
 * setPlaybackEnabled(true). Once enabled, it can feed the echo canceller, notifies start-listen
 * listeners at most about once a second, and hands the bytes to the player.
 */
package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.libSLC.AcousticEchoCanceler;
import com.tutk.kalay.utils.LogUtils;

public class AudioPlayThread extends Thread{
	private final String logTag = "IOTCamera_ThreadPlayAudio";
	private final String debugTag = "Debug_ThreadPlayAudio" + AudioPlayThread.class.getSimpleName();
	
	private Camera camera;
	private AVChannel avChannel;
	/**
	 * Volatile because stopPlayback is called from another thread, while run reads the flag on
	 * every pass.
	 */
	private volatile boolean running = true;
	private int sampleRate;
	private int channelConfig;
	private int bitFormat;
	/**
	 * Records whether this thread's own init succeeded, unlike the camera flag, which may still be
	 * set by an earlier thread.
	 */
	private boolean trackReady = false;
	/**
	 * Defaults to false, so frames dequeued before setPlaybackEnabled(true) are consumed and
	 * silently lost.
	 */
	private boolean playbackEnabled = false;

	/**
	 * Set to true on the first enabled write and never reset here, so listeners always receive
	 * true.
	 */
	private boolean listenStarted = false;
	private long lastListenNotifyTime = 0;

	public AudioPlayThread(Camera camera, AVChannel avChannel , int sampleRate, final int channelConfig,final int bitFormat) {
		this.camera = camera;
		this.avChannel = avChannel;
		
		this.sampleRate    = sampleRate;
		this.channelConfig = channelConfig;
		this.bitFormat     = bitFormat;
	}
	
	/**
	 * Locks this instance, as initAudioTrack does. It stops and releases the player and clears the
	 * camera flag only when the camera reports a track. The flag is cleared even if the player is
	 * already null.
	 */
	private synchronized void releaseAudioTrack() {
		if (camera.isAudioTrackInitialized()) {
			if (camera.getAudioPlayer() != null) {
				camera.getAudioPlayer().stop();
				camera.getAudioPlayer().release();
				camera.setAudioPlayer(null);
				}
			camera.setAudioTrackInitialized( false);
			}
	}
	
	public void stopPlayback() {
		running = false;
	}
	
    @Override
	public void run() {
		
		LogUtils.i(logTag, "---ThreadPlayAudio start---");
		AudioPlayer.AudioFrame mAuFrame = null;
		
		// If stopPlayback ran before start, the thread exits without creating or releasing a
		// track.
		if (! running)
			return;

		while (running) {
		
			// Init is retried on every pass until it succeeds, and the queue is cleared once it does.
			// Init returns false while the camera already reports an initialized track (one not yet
			// released by the previous play thread); its frames are played meanwhile.
			if (! trackReady) {
				trackReady = initAudioTrack(sampleRate, channelConfig, bitFormat);
				if (trackReady)
					camera.getAudioPlayer().clearFrames();
			}

			try {
				mAuFrame = camera.getAudioPlayer().removeHead();
			} catch (Exception e1) {
				LogUtils.e(debugTag,"removeHead----getAudioBuffTime   mAuFrame==null:" + (mAuFrame==null) );
				e1.printStackTrace();
			}

			
			// An empty queue causes a 4 ms sleep, so the loop does not spin at full speed.
			if (mAuFrame == null) {
				try {
					Thread.sleep(4);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				LogUtils.i(debugTag, "PlayAudio count < 0  no data");
				continue;
			}

			
			// Frames dequeued while no track is initialized are dropped rather than requeued.
			if (! camera.isAudioTrackInitialized()) {
				LogUtils.e(logTag, "ThreadPlayAudio audioPlay ismInitAudioTrack:" + camera.isAudioTrackInitialized());
				continue;
			}
			
			// When buffered audio exceeds 1500, the dequeued frame is discarded, which bounds the
			// playback delay.
			if (camera.getAudioPlayer().getAudioBuffTime() > 1500){
				LogUtils.i(debugTag," 超过1.5S开始丢帧");
				continue;
			}

			// Passing false for bPlaybackOnly means that every played frame also reaches the echo
			// canceller when it is active.
			writeAudio(mAuFrame.getData(), mAuFrame.getSize(), false);
		}

		releaseAudioTrack();
		
		LogUtils.i(logTag, "---ThreadPlayAudio end---");

	}

    public void setPlaybackEnabled(boolean enable) {
		playbackEnabled = enable;
	}
	
	/**
	 * The canceller is created and opened on the first qualifying write, using the player's sample
	 * rate and 8 or 16 bits. Each frame then goes to Capture, unless bPlaybackOnly is true or no
	 * audio sender exists.
	 */
	public void writeAudio(final byte[] audioBuffer, int length, boolean bPlaybackOnly) {
		if (! playbackEnabled)
			return;
		
		if (camera == null || avChannel == null)
			return;

		if (camera.isEchoCancelEnabled() && null != camera.getAudioSender() && !bPlaybackOnly) {
			if (camera.getEchoCanceler() == null) {
				camera.setEchoCanceler(new com.tutk.libSLC.AcousticEchoCanceler());
				camera.getEchoCanceler().Open(camera.getAudioPlayer().getSampleRate(),
						camera.getAudioPlayer().getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8: 16);
			}

			camera.getEchoCanceler().Capture(audioBuffer, length);
		}

		listenStarted = true;
		// Throttles notifications. With the first write at t=5000, lastListenNotifyTime is 0, so
		// 5000 > 1000 and listeners fire. A write at 5500 is skipped, and one at 6200 fires again
		// because 1200 > 1000.
		if ((System.currentTimeMillis()-lastListenNotifyTime) > 1000) {
			lastListenNotifyTime = System.currentTimeMillis();
			for (int i = 0 ; i < camera.getIOTCListeners().size() && i < camera.getIOTCListeners().size() ; i++) {
				camera.getIOTCListeners().get(i).retStartListen(camera,
						avChannel.getChannel(), listenStarted);
			}
			for (int i = 0 ; i < camera.getSimpleIOTCListeners().size() && i < camera.getSimpleIOTCListeners().size() ; i++) {
				camera.getSimpleIOTCListeners().get(i).retStartListen(camera,
						avChannel.getChannel(), listenStarted);
			}
		}

		// Null-checked because releaseAudioTrack may clear the player.
		if (camera.getAudioPlayer() != null) {
			camera.getAudioPlayer().write(audioBuffer, 0, length);
			}
	}

	/**
	 * Returns false in three cases: the camera flag is already set, getMinBufferSize reports an
	 * error, or the AudioPlayer constructor throws IllegalArgumentException. For example,
	 * channelType 1 with bitFormat 0 selects stereo 8-bit, and any value other than 1 gives mono
	 * and 8-bit.
	 */
	private synchronized boolean initAudioTrack(int sampleRate, int channelType, int bitFormat){
		if (camera.isAudioTrackInitialized()) {
			return false;
		}

		int ch = channelType == 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int bit = bitFormat == 1 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
		// The minimum size the platform reports is used directly as the track buffer size.
		int minSize = AudioTrack.getMinBufferSize( sampleRate, ch, bit );
		if (minSize == AudioTrack.ERROR_BAD_VALUE 
				|| minSize == AudioTrack.ERROR) {
			return false;
		}
		
		try {
			LogUtils.i(logTag, String.format("Audio Track : %s Hz , %d ch , %d format", sampleRate, ch == AudioFormat.CHANNEL_OUT_MONO ? 1 : 2, bit == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8));
			camera.setAudioPlayer(new AudioPlayer(AudioManager.STREAM_MUSIC, sampleRate, ch, bit, minSize, AudioTrack.MODE_STREAM));
			LogUtils.i(logTag, "init AudioTrack with SampleRate:" + sampleRate + " " + String.valueOf(bitFormat == 1 ? 16 : 8) + "bit " + (channelType == 1 ? "Stereo" : "Mono"));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}

		camera.getAudioPlayer().setStereoVolume(1.0f, 1.0f);
		camera.getAudioPlayer().write(new byte[0], 0, 0);
		camera.getAudioPlayer().play();
		// The flag is set only after play() starts, so other callers see the track as ready only
		// once it is playing.
		camera.setAudioTrackInitialized( true);

		return true;
	}
}

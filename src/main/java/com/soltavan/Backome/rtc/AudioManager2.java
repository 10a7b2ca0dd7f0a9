package com.soltavan.Backome.rtc;

import android.content.Context;
import android.media.AudioManager;

import com.soltavan.Backome.utils.Logger;

/**
 * Audio routing for a call: while initialised the phone is in communication mode with audio focus
 * for the voice call stream, and the speakerphone can be switched. close() gives back the mode,
 * speakerphone and microphone state found at init().
 */
public class AudioManager2 {
    private final AudioManager audioManager;
    private final Runnable onStateChangeListener;
    private boolean initialized = false;
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn = false;
    private boolean savedIsMicrophoneMute = false;

    /**
     * @param onStateChangeListener run after the audio route changes
     */
    public static AudioManager2 create(Context context, Runnable onStateChangeListener) {
        return new AudioManager2(context, onStateChangeListener);
    }

    private AudioManager2(Context context, Runnable onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void init() {
        if (initialized) {
            return;
        }
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();

        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        initialized = true;
        Logger.logInfo("audio manager initialised");
        setSpeakerphoneOn(false);
    }

    public void close() {
        if (!initialized) {
            return;
        }
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
        initialized = false;
    }

    public void setSpeakerphoneOn(boolean on) {
        if (audioManager.isSpeakerphoneOn() != on) {
            audioManager.setSpeakerphoneOn(on);
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.run();
        }
    }
}

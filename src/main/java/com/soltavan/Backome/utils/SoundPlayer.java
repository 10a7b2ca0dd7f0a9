/*
 * Plays one sound resource on a loop through a lazily created singleton. Each playLooped call
 * releases the current player. A new one starts unless the same resource was already playing, so
 * repeating a call stops the sound. release frees the player and posts an EventBean on the default
 * EventBus.
 */
package com.soltavan.Backome.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.soltavan.Backome.model.EventBean;

import de.greenrobot.event.EventBus;

public class SoundPlayer {

    private static SoundPlayer instance;

    private MediaPlayer mediaPlayer;
    private int currentResId = 0;

    private SoundPlayer() {
    }

    public static synchronized SoundPlayer getInstance() {
        if(instance == null) {
            instance = new SoundPlayer();
        }

        return instance;
    }

    public void release() {

        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // The singleton is dropped only when a player existed, so the next getInstance creates
            // a fresh object; otherwise the old instance stays.
            instance = null;
        }

        // Posted on every call, even when nothing was playing.
        EventBus.getDefault().post(new EventBean(2021));
    }

    public boolean playLooped(Context context, int resId) {
        boolean res = false;
        boolean isPlaying = false;
        try {
            if(mediaPlayer != null) {
                isPlaying = mediaPlayer.isPlaying();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // Playing A then calling with A releases it and returns false; calling with B instead
            // starts B and returns true; when nothing was playing, the given resource starts.
            if(!isPlaying || currentResId != resId) {
                mediaPlayer = MediaPlayer.create(context, resId);
                mediaPlayer.setLooping(true);
                // MediaPlayer.create returns null on failure; the resulting exception is swallowed
                // and false is returned.
                mediaPlayer.start();
                res = true;
            }

        } catch (Exception e) {

        }
        // Recorded even when starting failed or the call only stopped playback.
        currentResId = resId;
        return res;
    }
}

package com.soltavan.Backome.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.soltavan.Backome.utils.Logger;

/**
 * Plays a call tone in a loop. Started with "playing" true and a raw resource id under "ringTone",
 * it plays that tone (replacing one already playing); started with "playing" false, it silences
 * the tone named by "ringTone" if that is the one playing. Stopping the service stops the tone.
 */
public class SoundService extends Service {
    private MediaPlayer player;
    private int playingTone = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            boolean playing = intent.getBooleanExtra("playing", false);
            int ringTone = intent.getIntExtra("ringTone", 0);
            if (playing) {
                play(ringTone);
            } else if (ringTone == playingTone) {
                stopTone();
            }
        }
        return START_NOT_STICKY;
    }

    private void play(int ringTone) {
        stopTone();
        if (ringTone == 0) {
            return;
        }
        player = MediaPlayer.create(this, ringTone);
        if (player == null) {
            Logger.logObjectInfo("ring tone can't be played: " + ringTone);
            return;
        }
        player.setLooping(true);
        player.start();
        playingTone = ringTone;
    }

    private void stopTone() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                Logger.logException(e);
            }
            player.release();
            player = null;
        }
        playingTone = 0;
    }

    @Override
    public void onDestroy() {
        stopTone();
        super.onDestroy();
    }
}

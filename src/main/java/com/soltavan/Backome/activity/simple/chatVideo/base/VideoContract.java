/*
 * Groups the view interfaces for the video screens. Device, record, live video and settings views
 * extend MessageView, so any of them can be the view type a BasePresenter is parameterized with.
 * Playback, scan and call views extend BaseView instead, inheriting connect(uid, password) and not
 * meeting that bound.
 */
package com.soltavan.Backome.activity.simple.chatVideo.base;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface VideoContract {

    interface DeviceView extends MessageView {

        void showDeviceStatus(String status, String detail);

        void onDeviceReady();
    }

    interface RecordView extends MessageView {

        void showRecordStatus(String status, String path);

        void showRecordPath(String path);

        void onRecordStart();

        void onRecordStop();
    }

    interface LiveVideoView extends MessageView {

        void showRecordTime(String time);

        void showStatus(String status);

        void onStreamStart();

        /**
         * Pushes a whole session snapshot in one call through fourteen positional parameters;
         * several ints sit side by side, so a swapped argument still compiles.
         */
        void showSession(String status, String mode, String pid, int sessionId, int clientCount, String codec,
                         int nResend, int bps, int bpsOfFps, boolean connected, int fpsOfDevice,
                         int rateOfLostIncomplete, int videoWidth, int videoHeight);

        void showTalking(boolean isTalking);

        void showListening(boolean isListening);

        void showHardwareDecoding(boolean isHardwareDecoding);

        void setControlsEnabled(boolean enabled);

        void showRecordStarted(boolean started);

        void showRecording(boolean recording);

        void showConnectState(int state);
    }

    interface PlaybackView extends BaseView {

        void showPlaybackError(String message,String toast);
    }

    interface SettingsView extends MessageView {

        void onSettingsSaved();

        void onSettingsReset();
    }

    interface ScanView extends BaseView {

        void showScanResult(Result rawResult, Bitmap barcode);

        void onScanResult(String text, String hint);
    }

    /**
     * Apart from setDecodeMode, every method it declares takes no arguments, and it declares
     * onResume and onPause itself.
     */
    interface CallView extends BaseView {

        void cancelAllOperations();

        void onResume();

        void onPause();

        void startTalk();

        void stopListen();

        void startRecord();

        void stopTalk();

        void startListen();

        void disconnect();

        void stopRecord();

        void setDecodeMode(boolean hardware);

        void takeSnapshot();
    }
}

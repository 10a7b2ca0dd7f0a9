package com.soltavan.Backome.activity.simple.chatVideo.base;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Contracts for the video screens. Only the ones extending MessageView can be the view type of
 * BasePresenter, because its type parameter is bounded by MessageView.
 */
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

        void showDeviceName(String deviceName);

        void showStatus(String status);

        void onStreamStart();

        void showSession(String status, String mode, String pid, int sessionId, int clientCount, String codec,
                         int nResend, int bps, int bpsOfFps, boolean connected, int fpsOfDevice,
                         int rateOfLostIncomplete, int videoWidth, int videoHeight);

        void setVideoEnabled(boolean enable);

        void setAudioEnabled(boolean enable);

        void setRecording(boolean record);

        void setMuted(boolean mute);

        void setHandsFree(boolean handsFree);

        void setFlashEnabled(boolean enable);

        void setQuality(int quality);
    }

    /**
     * PlaybackView, ScanView and CallView extend BaseView rather than MessageView, so none of them
     * can be bound to a BasePresenter.
     */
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

    interface CallView extends BaseView {

        void showControls();

        /**
         * Interface methods are public, so an Activity implementing CallView must override
         * onResume and onPause as public.
         */
        void onResume();

        void onPause();

        void stopAudio();

        void startAudio();

        void stopVideo();

        void startVideo();

        void takeSnapshot();

        void disconnect();

        void switchCamera();

        void setSpeakerMuted(boolean isChecked);

        void hideLoading();
    }
}

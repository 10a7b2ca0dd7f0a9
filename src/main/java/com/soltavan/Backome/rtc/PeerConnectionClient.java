/*
 * Runs one WebRTC call through a single shared instance. createPeerConnectionFactory resets the
 * state and builds the factory, createPeerConnection builds the connection and the local media
 * stream, and then createOffer or createAnswer starts the SDP exchange that SDPObserver carries
 * on. Each public call posts its work to one single-thread executor, so the work takes effect in
 * the order the calls were made. A call made before the factory exists finds factory or
 * peerConnection null and does nothing. PCObserver and SDPObserver move from WebRTC's threads back
 * onto the same executor before they touch state, and an error latches isError so most later steps
 * are skipped until the factory is built again.
 */
package com.soltavan.Backome.rtc;

import android.content.Context;

import com.soltavan.Backome.utils.Logger;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGLContext;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import signaling.RtcConfigs;

/**
 * The WebRTC peer connection of one call. All work runs on one executor thread; results come back
 * through {@link PeerConnectionEvents}. The local offer or answer is reported once it is set, and
 * remote candidates that arrive before the remote description are queued until it is set.
 */
public class PeerConnectionClient {
    /**
     * Fixed ids for the local audio track, the local video track and the stream that carries both.
     */
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private static final String STREAM_LABEL = "ARDAMS";

    /**
     * The only instance, so every call shares the fields below until createPeerConnectionFactory
     * resets them.
     */
    private static final PeerConnectionClient INSTANCE = new PeerConnectionClient();

    /**
     * Runs the tasks that touch the connection one at a time, in the order they were posted; the
     * observers post here too.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver sdpObserver = new SDPObserver();

    /**
     * Null until the factory task succeeds, and again after close(); createPeerConnection returns
     * early while it is null.
     */
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    /**
     * Set on the caller's thread, so createPeerConnection can check it before the factory task has
     * run.
     */
    private PeerConnectionParameters parameters;
    private PeerConnectionEvents events;
    private MediaConstraints sdpMediaConstraints;
    /**
     * Non-null from createPeerConnection until drainCandidates: while set, remote candidates are
     * held here instead of being added to the connection.
     */
    private LinkedList<IceCandidate> queuedRemoteCandidates;
    /**
     * The created offer or answer, kept so that onSetSuccess can report it once
     * setLocalDescription has completed.
     */
    private SessionDescription localSdp;
    /**
     * Chooses the branch onSetSuccess takes; createOffer and createAnswer override the value taken
     * from the config.
     */
    private boolean isInitiator;
    /**
     * Latched by reportError and cleared only by createPeerConnectionFactory.
     */
    private boolean isError;
    private VideoCapturerAndroid videoCapturer;
    private VideoSource videoSource;
    /**
     * Keeps stop and restart paired, so neither is sent twice in a row to the video source.
     */
    private boolean videoSourceStopped;
    private VideoRenderer.Callbacks localRender;
    private VideoRenderer.Callbacks remoteRender;
    private VideoTrack localVideoTrack;
    private VideoTrack remoteVideoTrack;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private AudioTrack remoteAudioTrack;
    /**
     * The wanted states are remembered so that tracks created later start in them: local tracks in
     * createPeerConnection, the remote video track in onAddStream.
     */
    private boolean renderVideo = true;
    private boolean enableAudio = true;
    /**
     * Created and cancelled on the caller's thread, not on the executor.
     */
    private Timer statsTimer;

    /**
     * The media a call uses.
     */
    public static class PeerConnectionParameters {
        /**
         * Turns on video support in the factory and decides whether the offer asks to receive
         * video.
         */
        public final boolean videoCallEnabled;
        /**
         * A camera track is created only when this and videoCallEnabled are both true.
         */
        public final boolean videoSendEnabled;
        public final boolean audioCallEnabled;
        public final boolean audioProcessingEnabled;
        public final boolean loopback;
        public final int videoStartBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean cpuOveruseDetection;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean videoSendEnabled, boolean audioCallEnabled,
                                        boolean audioProcessingEnabled, boolean loopback, int videoStartBitrate,
                                        String videoCodec, boolean videoCodecHwAcceleration, int audioStartBitrate,
                                        String audioCodec, boolean cpuOveruseDetection) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoSendEnabled = videoSendEnabled;
            this.audioCallEnabled = audioCallEnabled;
            this.audioProcessingEnabled = audioProcessingEnabled;
            this.loopback = loopback;
            this.videoStartBitrate = videoStartBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.cpuOveruseDetection = cpuOveruseDetection;
        }
    }

    /**
     * What the peer connection reports. Called from its own threads.
     */
    public interface PeerConnectionEvents {
        /**
         * The local offer or answer is set and should be sent to the other side.
         */
        void onLocalDescription(SessionDescription sdp);

        /**
         * A local candidate to send to the other side.
         */
        void onIceCandidate(IceCandidate candidate);

        /**
         * Sent when the ICE state becomes CONNECTED.
         */
        void onIceConnected();

        void onIceDisconnected();

        /**
         * Sent last by close(), after everything has been disposed.
         */
        void onPeerClosed();

        void onPeerStats(StatsReport[] reports);

        /**
         * Sent at most once between two createPeerConnectionFactory calls, because reportError
         * checks the latched isError.
         */
        void onPeerError(String description);
    }

    public static PeerConnectionClient getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only object.
     */
    private PeerConnectionClient() {
    }

    /**
     * Must come first for each call; it also clears what a previous call left behind.
     */
    public void createPeerConnectionFactory(final Context context, final EGLContext renderEGLContext,
                                            final PeerConnectionParameters parameters,
                                            final PeerConnectionEvents events) {
        this.parameters = parameters;
        this.events = events;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Resets the per-call state on the executor, so tasks still queued from before run
                // against the old values first.
                factory = null;
                peerConnection = null;
                isError = false;
                localSdp = null;
                queuedRemoteCandidates = null;
                videoCapturer = null;
                videoSource = null;
                videoSourceStopped = false;
                renderVideo = true;
                enableAudio = true;
                localVideoTrack = null;
                remoteVideoTrack = null;
                localAudioTrack = null;
                remoteAudioTrack = null;
                // Audio is always enabled here, and video only for video calls. On failure factory
                // stays null, so a later createPeerConnection logs and returns.
                if (!PeerConnectionFactory.initializeAndroidGlobals(context, true, parameters.videoCallEnabled,
                        parameters.videoCodecHwAcceleration, renderEGLContext)) {
                    reportError("Failed to initialize the peer connection factory.");
                    return;
                }
                factory = new PeerConnectionFactory();
                Logger.logInfo("peer connection factory created");
            }
        });
    }

    /**
     * @param localRender  where the local video is drawn (null for audio calls)
     * @param remoteRender where the remote video is drawn (null for audio calls)
     * @param config       the ICE servers, and whether this side initiates
     */
    public void createPeerConnection(final VideoRenderer.Callbacks localRender,
                                     final VideoRenderer.Callbacks remoteRender,
                                     final RtcConfigs.IceConfig config) {
        // Null parameters means createPeerConnectionFactory was never called; the method returns
        // before posting anything.
        if (parameters == null) {
            Logger.logInfo("creating a peer connection without parameters");
            return;
        }
        this.localRender = localRender;
        this.remoteRender = remoteRender;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The factory is missing if its task failed or close() has run since.
                if (factory == null || isError) {
                    Logger.logInfo("peer connection factory is not created");
                    return;
                }
                isInitiator = config.initiator;
                // A fresh queue, because remote candidates can only be applied once a remote
                // description exists; drainCandidates empties it later.
                queuedRemoteCandidates = new LinkedList<>();

                // Used by createOffer and createAnswer: audio is always received, video only for
                // video calls. For an audio-only call OfferToReceiveVideo is "false".
                sdpMediaConstraints = new MediaConstraints();
                sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                        String.valueOf(parameters.videoCallEnabled)));

                MediaConstraints pcConstraints = new MediaConstraints();
                pcConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
                peerConnection = factory.createPeerConnection(config.iceServers, pcConstraints, pcObserver);

                MediaStream mediaStream = factory.createLocalMediaStream(STREAM_LABEL);
                // For example, videoCallEnabled true with videoSendEnabled false receives the
                // remote video but opens no camera.
                if (parameters.videoCallEnabled && parameters.videoSendEnabled) {
                    videoCapturer = VideoCapturerAndroid.create(VideoCapturerAndroid.getNameOfFrontFacingDevice());
                    videoSource = factory.createVideoSource(videoCapturer, new MediaConstraints());
                    localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
                    // Starts in the last state set by setVideoEnabledDelayed, which may have run
                    // before the track existed.
                    localVideoTrack.setEnabled(renderVideo);
                    if (localRender != null) {
                        localVideoTrack.addRenderer(new VideoRenderer(localRender));
                    }
                    mediaStream.addTrack(localVideoTrack);
                }
                if (parameters.audioCallEnabled) {
                    audioSource = factory.createAudioSource(new MediaConstraints());
                    localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
                    localAudioTrack.setEnabled(enableAudio);
                    mediaStream.addTrack(localAudioTrack);
                }
                // The stream is added even when it holds no tracks, for example when audio is off
                // and no video is sent.
                peerConnection.addStream(mediaStream);
                Logger.logInfo("peer connection created");
            }
        });
    }

    /**
     * The offer's success callbacks reach onSetSuccess, which reports the offer once it has been
     * set locally.
     */
    public void createOffer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    isInitiator = true;
                    peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
                }
            }
        });
    }

    /**
     * Only meaningful after the remote offer has been set; onSetSuccess reports the answer and
     * then drains the queued candidates.
     */
    public void createAnswer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    isInitiator = false;
                    peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
                }
            }
        });
    }

    /**
     * On success, onSetSuccess drains the queued candidates on the initiator side.
     */
    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    peerConnection.setRemoteDescription(sdpObserver, sdp);
                }
            }
        });
    }

    /**
     * A candidate that arrives before the remote description is queued. Once drainCandidates has
     * set the queue to null, candidates go straight to the connection.
     */
    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    if (queuedRemoteCandidates != null) {
                        queuedRemoteCandidates.add(candidate);
                    } else {
                        peerConnection.addIceCandidate(candidate);
                    }
                }
            }
        });
    }

    /**
     * Turns the reporting of statistics to onPeerStats every periodMs on or off.
     */
    public void enableStatsEvents(boolean enable, int periodMs) {
        // Cancels any previous timer, so at most one schedule runs. periodMs must be positive,
        // because Timer.schedule rejects zero or less.
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (!enable) {
            return;
        }
        // A daemon timer whose first report comes at once (delay 0).
        statsTimer = new Timer(true);
        statsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts, so getStats reads peerConnection on the executor.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        getStats();
                    }
                });
            }
        }, 0, periodMs);
    }

    /**
     * Enables or disables audio: the local (sent) track and/or the remote (played) track.
     */
    public void setAudioEnabled(final boolean enable, final boolean local, final boolean remote) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The local choice is stored in enableAudio for a track created later. The remote
                // choice is not stored, and onAddStream does not apply it to a remote audio track
                // that arrives later.
                if (local) {
                    enableAudio = enable;
                    if (localAudioTrack != null) {
                        localAudioTrack.setEnabled(enable);
                    }
                }
                if (remote && remoteAudioTrack != null) {
                    remoteAudioTrack.setEnabled(enable);
                }
            }
        });
    }

    /**
     * Enables or disables the local and remote video after delayMs.
     */
    public void setVideoEnabledDelayed(final boolean enable, int delayMs) {
        // A new daemon timer for each call, cancelled once its task runs so that its thread ends.
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Stored so that tracks created after the delay start in this state.
                        renderVideo = enable;
                        if (localVideoTrack != null) {
                            localVideoTrack.setEnabled(enable);
                        }
                        if (remoteVideoTrack != null) {
                            remoteVideoTrack.setEnabled(enable);
                        }
                    }
                });
            }
        }, delayMs);
    }

    /**
     * Does nothing for audio calls, where videoSource stays null.
     */
    public void stopVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (videoSource != null && !videoSourceStopped) {
                    videoSource.stop();
                    videoSourceStopped = true;
                }
            }
        });
    }

    public void startVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (videoSource != null && videoSourceStopped) {
                    videoSource.restart();
                    videoSourceStopped = false;
                }
            }
        });
    }

    public void switchCamera() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Passes no completion handler, so nothing reports when the switch finishes.
                if (videoCapturer != null && !isError) {
                    videoCapturer.switchCamera(null);
                }
            }
        });
    }

    /**
     * The stats timer stops at once on the caller's thread; the rest is queued behind any pending
     * work.
     */
    public void close() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The connection is disposed first, then the sources and the capturer, and last
                // the factory, which created them.
                if (peerConnection != null) {
                    peerConnection.close();
                    peerConnection.dispose();
                    peerConnection = null;
                }
                if (videoSource != null) {
                    videoSource.dispose();
                    videoSource = null;
                }
                if (videoCapturer != null) {
                    videoCapturer.dispose();
                    videoCapturer = null;
                }
                if (audioSource != null) {
                    audioSource.dispose();
                    audioSource = null;
                }
                // With factory null, a new call must start again with createPeerConnectionFactory.
                if (factory != null) {
                    factory.dispose();
                    factory = null;
                }
                Logger.logInfo("peer connection closed");
                if (events != null) {
                    events.onPeerClosed();
                }
            }
        });
    }

    /**
     * Runs on the executor; the onComplete callback comes on a WebRTC thread and calls events from
     * there.
     */
    private void getStats() {
        if (peerConnection == null || isError) {
            return;
        }
        peerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] reports) {
                events.onPeerStats(reports);
            }
        }, null);
    }

    /**
     * Each error is logged at once, but only the first one, latched on the executor, reaches
     * onPeerError.
     */
    private void reportError(final String errorMessage) {
        Logger.logInfo("peer connection error: " + errorMessage);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isError) {
                    isError = true;
                    events.onPeerError(errorMessage);
                }
            }
        });
    }

    /**
     * Runs only on the executor from onSetSuccess. It adds the held candidates in arrival order,
     * then nulls the queue so later candidates are added directly.
     */
    private void drainCandidates() {
        if (queuedRemoteCandidates != null) {
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    events.onIceCandidate(candidate);
                }
            });
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.logInfo("ice connection state: " + newState);
                    // Only three states are reported; every other state is only logged, and FAILED
                    // becomes an error.
                    if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                        events.onIceConnected();
                    } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        events.onIceDisconnected();
                    } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                        reportError("ICE connection failed.");
                    }
                }
            });
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null || isError) {
                        return;
                    }
                    // Only streams carrying exactly one track of a kind set the remote track for
                    // that kind; streams with more are not used.
                    if (stream.audioTracks.size() == 1) {
                        remoteAudioTrack = stream.audioTracks.get(0);
                    }
                    if (stream.videoTracks.size() == 1) {
                        remoteVideoTrack = stream.videoTracks.get(0);
                        remoteVideoTrack.setEnabled(renderVideo);
                        if (remoteRender != null) {
                            remoteVideoTrack.addRenderer(new VideoRenderer(remoteRender));
                        }
                    }
                }
            });
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Clears both remote tracks whichever stream was removed.
                    remoteVideoTrack = null;
                    remoteAudioTrack = null;
                }
            });
        }
    }

    /**
     * Sets the created local description, and reports it once set. After the remote description is
     * set (or, for the answerer, the local answer), queued remote candidates are added.
     */
    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {
            // A copy of the created description is stored on the WebRTC thread before
            // setLocalDescription is posted, so onSetSuccess finds it.
            final SessionDescription sdp = new SessionDescription(origSdp.type, origSdp.description);
            localSdp = sdp;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection != null && !isError) {
                        peerConnection.setLocalDescription(sdpObserver, sdp);
                    }
                }
            });
        }

        @Override
        public void onSetSuccess() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null || isError) {
                        return;
                    }
                    // onSetSuccess fires once for the local set and once for the remote set; the
                    // branches below decide which of the two this is.
                    if (isInitiator) {
                        // The offer is set first, then the answer.
                        if (peerConnection.getRemoteDescription() == null) {
                            // Initiator, first success: the offer is set locally and no answer
                            // exists yet, so the offer is reported to be sent.
                            events.onLocalDescription(localSdp);
                        } else {
                            // Initiator, second success: the answer is set, so the held candidates
                            // can now be applied.
                            drainCandidates();
                        }
                    } else {
                        // The offer is set first, then the local answer.
                        if (peerConnection.getLocalDescription() != null) {
                            // Answerer: setting the remote offer arrives here with no local
                            // description, so nothing happens. Setting the local answer reports it
                            // and applies the candidates held since the connection was made.
                            events.onLocalDescription(localSdp);
                            drainCandidates();
                        }
                    }
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            // A failure to create the offer or answer ends the call through onPeerError.
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            // A failure to set either description ends the call through onPeerError.
            reportError("setSDP error: " + error);
        }
    }
}

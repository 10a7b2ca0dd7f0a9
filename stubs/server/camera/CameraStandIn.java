// Stand-in for a TUTK (Kalay) IP camera, as in a camera robot: logs in to the in-process IOTC
// stand-in (com.tutk.IOTC) by its UID and serves each session the app opens: AV channel 0 with the
// view password, the video stream as MJPEG frames of one small real picture while asked to send
// it, its sound as 8 kHz 16-bit PCM frames while asked, and the app's talk on the speaker channel
// the app names. It keeps what it was sent so tests can look.
package camera;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class CameraStandIn {
    private static final int CODEC_VIDEO_MJPEG = 0x4F;
    private static final int CODEC_AUDIO_PCM = 0x8C;
    private static final int FRAME_INTERVAL_MS = 100;
    private static final int AUDIO_FRAME_MS = 40;
    private static final int AUDIO_FRAME_BYTES = 640;

    public final String uid;
    public final String password;
    public final int width;
    public final int height;
    /** The JPEG picture every video frame carries. */
    public final byte[] picture;
    /** IO-control types received on channel 0, in order. */
    public final List<Integer> ioCtrls = new CopyOnWriteArrayList<>();
    /** Sessions the app opened. */
    public volatile int sessions;
    public volatile int videoFramesSent;
    public volatile int audioFramesSent;
    /** The sound the app sent while talking. */
    private final ByteArrayOutputStream talk = new ByteArrayOutputStream();
    private volatile boolean running = true;
    private final Thread listener;

    /** Logs in and listens; the picture is width x height. */
    public CameraStandIn(String uid, String password, int width, int height) {
        this.uid = uid;
        this.password = password;
        this.width = width;
        this.height = height;
        this.picture = jpeg(width, height);
        IOTCAPIs.IOTC_Device_Login(uid, "camera", password);
        listener = new Thread("camera-" + uid) {
            @Override
            public void run() {
                while (running) {
                    final int sid = IOTCAPIs.IOTC_Listen(CameraStandIn.this.uid, 200);
                    if (sid >= 0) {
                        sessions++;
                        new Thread("camera-session-" + sid) {
                            @Override
                            public void run() {
                                serve(sid);
                            }
                        }.start();
                    }
                }
            }
        };
        listener.setDaemon(true);
        listener.start();
    }

    public void stop() {
        running = false;
        IOTCAPIs.IOTC_Device_Logout(uid);
    }

    public byte[] talkReceived() {
        synchronized (talk) {
            return talk.toByteArray();
        }
    }

    private static byte[] jpeg(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3060A0));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.fillOval(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One session: channel 0 until the app closes it or the camera stops. */
    private void serve(int sid) {
        int avIndex = AVAPIs.avServStart2(sid, "admin", password, 30, 0, 0);
        if (avIndex < 0) {
            IOTCAPIs.IOTC_Session_Close(sid);
            return;
        }
        boolean video = false;
        boolean audio = false;
        Thread speaker = null;
        long nextVideo = 0;
        long nextAudio = 0;
        int[] type = new int[1];
        byte[] buffer = new byte[1024];
        while (running) {
            int size = AVAPIs.avRecvIOCtrl(avIndex, type, buffer, buffer.length, 10);
            if (size == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || size == AVAPIs.AV_ER_INVALID_SID) {
                break;
            }
            if (size >= 0) {
                ioCtrls.add(type[0]);
                if (type[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START) {
                    video = true;
                } else if (type[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP) {
                    video = false;
                } else if (type[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART) {
                    audio = true;
                } else if (type[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP) {
                    audio = false;
                } else if (type[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART && speaker == null) {
                    speaker = listenToSpeaker(sid, littleEndianInt(buffer, 0));
                } else if (type[0] == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP && speaker != null) {
                    speaker.interrupt();
                    speaker = null;
                }
            }
            long now = System.currentTimeMillis();
            if (video && now >= nextVideo) {
                nextVideo = now + FRAME_INTERVAL_MS;
                if (AVAPIs.avSendFrameData(avIndex, picture, picture.length, frameInfo(CODEC_VIDEO_MJPEG, true, now),
                        AVFrame.FRAMEINFO_SIZE) == AVAPIs.AV_ER_NoERROR) {
                    videoFramesSent++;
                }
            }
            if (audio && now >= nextAudio) {
                nextAudio = now + AUDIO_FRAME_MS;
                // The sound is a generated 500 Hz tone, not a microphone capture as a real camera
                // sends. The frames-sent count sets where each frame starts: frame k begins at
                // sample k*320, since 640 bytes hold 320 16-bit samples, which is 40 ms at 8 kHz.
                // That way the sine carries on across frames without a jump.
                byte[] pcm = tone(audioFramesSent);
                if (AVAPIs.avSendAudioData(avIndex, pcm, pcm.length, frameInfo(CODEC_AUDIO_PCM, false, now),
                        AVFrame.FRAMEINFO_SIZE) == AVAPIs.AV_ER_NoERROR) {
                    audioFramesSent++;
                }
            }
        }
        if (speaker != null) {
            speaker.interrupt();
        }
        AVAPIs.avServStop(avIndex);
        IOTCAPIs.IOTC_Session_Close(sid);
    }

    /** Joins the speaker channel the app serves and keeps the sound it sends. */
    private Thread listenToSpeaker(final int sid, final int channel) {
        Thread thread = new Thread("camera-speaker-" + sid) {
            @Override
            public void run() {
                int avIndex = AVAPIs.avClientStart2(sid, "admin", password, 10, new int[1], channel, new int[1]);
                if (avIndex < 0) {
                    return;
                }
                byte[] buffer = new byte[2048];
                byte[] info = new byte[AVFrame.FRAMEINFO_SIZE];
                int[] frameNo = new int[1];
                while (!isInterrupted() && running) {
                    int size = AVAPIs.avRecvAudioData(avIndex, buffer, buffer.length, info, info.length, frameNo);
                    if (size > 0) {
                        synchronized (talk) {
                            talk.write(buffer, 0, size);
                        }
                    } else if (size == AVAPIs.AV_ER_DATA_NOREADY) {
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                AVAPIs.avClientStop(avIndex);
            }
        };
        thread.start();
        return thread;
    }

    /** Frame info: codec id, flags (bit 0: I-frame), camera 0, one viewer online, timestamp. */
    private static byte[] frameInfo(int codec, boolean iFrame, long now) {
        byte[] info = new byte[AVFrame.FRAMEINFO_SIZE];
        info[0] = (byte) codec;
        info[1] = (byte) (codec >>> 8);
        info[2] = (byte) (iFrame ? 1 : 0);
        info[4] = 1;
        int ms = (int) now;
        info[12] = (byte) ms;
        info[13] = (byte) (ms >>> 8);
        info[14] = (byte) (ms >>> 16);
        info[15] = (byte) (ms >>> 24);
        return info;
    }

    /** 40 ms of a 500 Hz tone, 16-bit little endian. */
    private static byte[] tone(int frame) {
        byte[] pcm = new byte[AUDIO_FRAME_BYTES];
        for (int i = 0; i < pcm.length / 2; i++) {
            int n = frame * (pcm.length / 2) + i;
            short v = (short) (8000 * Math.sin(2 * Math.PI * 500 * n / 8000.0));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >>> 8);
        }
        return pcm;
    }

    private static int littleEndianInt(byte[] b, int offset) {
        return (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8 | (b[offset + 2] & 0xFF) << 16
                | (b[offset + 3] & 0xFF) << 24;
    }
}

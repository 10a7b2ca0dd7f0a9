/*
 * Robolectric tests that drive the app's camera screens against a CameraStandIn and check what it
 * received: IO controls, video frames, talk bytes. Each test builds its camera first. It then
 * either starts LiveViewActy directly through openLiveView, or logs in through the cloud and opens
 * a robot's card through openRobot. After that it waits on screen text and on the camera's
 * counters. iotcBehindTheLicence has to run before a screen tries to connect. The camera field is
 * shared with the @After hook, and the things and robots fields are shared with sent, which works
 * only after openRobot.
 */
package com.soltavan.Backome.activity.simple;

import static com.soltavan.Backome.CloudRule.click;
import static com.soltavan.Backome.CloudRule.text;
import static com.soltavan.Backome.CloudRule.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import camera.CameraStandIn;
import cloud.CloudServer;
import cloud.RobotDevice;
import cloud.ScheduleOpts;
import cloud.ThingOpts;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.simple.chatVideo.ChatVideoX5Activity;
import com.soltavan.Backome.activity.simple.chatVideo.ChatVideoX5C2Activity;
import com.soltavan.Backome.utils.RobotUtils;
import com.tutk.IOTC.VideoMonitor;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.simple.chatVideo.live.LiveViewActy;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotAction;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.AddCountdownRequest;
import com.soltavan.Backome.model.lambda.CountdownAutoBean;
import com.soltavan.Backome.model.lambda.ThingShadowBean;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import java.io.File;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

/** TUTK cameras (P13): the app's camera code against a camera stand-in, from the screen to what the camera got. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    /**
     * Supplies the cloud double, login, activity start and follow, plus the click, text and
     * waitUntil helpers used throughout.
     */
    @Rule public CloudRule rule = new CloudRule();
    /**
     * Stays null in liveViewTellsACameraThatIsNotOnline, which builds no camera; that is why
     * stopCamera checks it.
     */
    private CameraStandIn camera;
    private ThingOpts things;
    /**
     * Set by openRobot; sent reads its received messages, so sent depends on openRobot having run.
     */
    private RobotDevice robots;

    @After
    public void stopCamera() {
        if (camera != null) {
            camera.stop();
        }
    }

    /** The microphone: 40 ms of bytes 1, 2, 3 ... per read, as fast as a real one gives them. */
    private static void microphone() {
        // The source is static, so it serves every AudioRecord the app opens afterwards; the talk
        // test installs it before the screen starts.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The 40 ms sleep paces each read like a live microphone, so the app's talk
                    // loop is not flooded with data.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the app's reading thread can still see it and
                    // stop.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    // Byte i becomes i % 100 + 1, so i = 0 gives 1, i = 99 gives 100 and i = 100
                    // wraps to 1. No byte is ever 0, and the first 100 bytes are 1 to 100.
                    data[offset + i] = (byte) (i % 100 + 1);
                }
                return size;
            }
        });
    }

    private static boolean logged(LiveViewActy live, String line) {
        // Splits the log view into lines and needs an exact line match, so a message that only
        // contains the text does not count.
        return Arrays.asList(text(live, R.id.textLog).split("\n")).contains(line);
    }

    /**
     * The camera SDK set up behind its licence check (which refuses every key): the test starts the
     * IOTC stand-in itself and marks it set up, as the screens' initIotc does on success.
     */
    private static void iotcBehindTheLicence() {
        IOTCAPIs.IOTC_Initialize2(0);
        AVAPIs.avInitialize(32);
        // cameraGyroRobotShowsLiveVideoWhileItCleansOnItsMap relies on this flag staying false
        // when the screen's own setup is refused.
        TApplication.getInstance().setPaused(true);
    }

    /** Nothing in the app opens this screen: it is started as its callers would, once the camera SDK is set up. */
    private LiveViewActy openLiveView(String uid, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the screen starts, so the screen's connect attempt finds the SDK already
        // initialised.
        iotcBehindTheLicence();
        RobotInfo info = new RobotInfo();
        info.setTutk_uid(uid);
        info.setTutk_secret(password);
        // The screen reads the camera's UID and password from the RobotInfo passed under the
        // "intent_bean" extra.
        return rule.start(LiveViewActy.class, new Intent(app, LiveViewActy.class).putExtra("intent_bean", info));
    }

    @Test
    public void liveViewTellsAWrongPassword() {
        camera = new CameraStandIn("TUTKCAM00000000004", "view-pass", 64, 48);
        LiveViewActy live = openLiveView(camera.uid, "guess");
        // Connecting is asynchronous, so the state text is polled instead of read once.
        waitUntil(() -> "密码有误".equals(text(live, R.id.textState)));
        assertTrue(logged(live, "KY_Connect:KY_STATE_WRONG_PASSWORD"));
        assertFalse(live.findViewById(R.id.btnSound).isEnabled());
        // Authentication failed, so the camera sent no video frames at all.
        assertEquals(0, camera.videoFramesSent);
    }

    @Test
    public void liveViewTellsACameraThatIsNotOnline() {
        // No CameraStandIn is built for this UID, so nothing answers the connect attempt.
        LiveViewActy live = openLiveView("TUTKCAM00000000005", "view-pass");
        waitUntil(() -> logged(live, "KY_Connect:KY_STATE_CONNECT_FAILED"));
        assertEquals("离线", text(live, R.id.textState));
        assertFalse(live.findViewById(R.id.btnSound).isEnabled());
    }

    @Test
    public void liveViewClosesWhenTheCameraGoesAway() {
        camera = new CameraStandIn("TUTKCAM00000000006", "view-pass", 64, 48);
        LiveViewActy live = openLiveView(camera.uid, camera.password);
        waitUntil(() -> "在线".equals(text(live, R.id.textState)));
        // The camera disappears after the session is up; the screen is expected to finish itself.
        camera.stop();
        waitUntil(live::isFinishing);
        assertTrue(logged(live, "KY_Connect:offline"));
    }

    @Test
    public void plainLiveViewShowsVideoListensTalksAndRecords() throws Exception {
        camera = new CameraStandIn("TUTKCAM00000000001", "view-pass", 64, 48);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // Installed before the screen opens, so talk reads the known byte pattern.
        microphone();
        LiveViewActy live = openLiveView(camera.uid, camera.password);

        // connected, the video runs: the decoded picture's size and the LAN session are shown
        waitUntil(() -> "在线".equals(text(live, R.id.textState)));
        assertTrue(live.findViewById(R.id.btnSound).isEnabled());
        // The 64x48 size matches the picture size passed to the CameraStandIn constructor.
        waitUntil(() -> "64x48 LAN".equals(text(live, R.id.textMode)));
        assertTrue(camera.ioCtrls.contains(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START));
        assertTrue(camera.videoFramesSent > 0);

        // listen: the camera is asked for its sound and it plays
        click(live, R.id.btnSound);
        waitUntil(() -> logged(live, "KY_StartListen"));
        assertTrue(camera.ioCtrls.contains(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART));
        // The regex requires a nonzero bitrate: the first digit is 1 to 9.
        waitUntil(() -> text(live, R.id.textAudioBps).matches("audioBps:[1-9][0-9]*Kbps"));
        // A second click on the same button turns listening off, and the camera should see
        // AUDIOSTOP.
        click(live, R.id.btnSound);
        waitUntil(() -> camera.ioCtrls.contains(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP));

        // talk: the microphone goes to the camera's speaker
        click(live, R.id.btnTalking);
        waitUntil(() -> logged(live, "KY_StartTalk"));
        // Waits until at least 1280 bytes have arrived, then compares only the first 100.
        waitUntil(() -> camera.talkReceived().length >= 1280);
        byte[] heard = Arrays.copyOf(camera.talkReceived(), 100);
        for (int i = 0; i < heard.length; i++) {
            // For i below 100 the microphone wrote i % 100 + 1 = i + 1, so heard[0] is 1 and
            // heard[99] is 100.
            assertEquals(i + 1, heard[i]);
        }
        click(live, R.id.btnTalking);
        waitUntil(() -> camera.ioCtrls.contains(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP));

        // record: the camera's frames go to a file until recording stops
        click(live, R.id.btnRecording);
        waitUntil(() -> live.findViewById(R.id.layoutRecording).getVisibility() == View.VISIBLE);
        // Recordings land in a folder under external storage, named after the camera's UID.
        File dir = new File(Environment.getExternalStorageDirectory(), "KalayDemo/" + camera.uid);
        // Waits for exactly one file that is at least three times the length of camera.picture, so
        // several frames have been written.
        waitUntil(() -> dir.listFiles() != null && dir.listFiles().length == 1
                && dir.listFiles()[0].length() >= 3L * camera.picture.length);
        click(live, R.id.btnRecording);
        waitUntil(() -> logged(live, "stopRecord"));
        File video = dir.listFiles()[0];
        assertTrue(video.getName().endsWith(".mp4"));
        // The file must begin with the camera's picture bytes, unchanged.
        byte[] first = Arrays.copyOf(Files.readAllBytes(video.toPath()), camera.picture.length);
        assertArrayEquals(camera.picture, first);
    }

    /** Logs in, binds the camera robot (its camera's UID and password in its report) and opens its card. */
    private <T extends Activity> T openRobot(String thing, Class<T> screen, Object... reported) {
        // Same as the overload below, with a no-op login hook.
        return openRobot(thing, screen, () -> { }, reported);
    }

    private <T extends Activity> T openRobot(String thing, Class<T> screen, Runnable loggedIn, Object... reported) {
        things = ThingOpts.of(rule.cloud);
        robots = RobotDevice.of(rule.cloud);
        CloudServer.Account ann = rule.cloud.addAccount("+1", "ann@example.org", "secret1");
        // The model is the thing name up to its last '-', so "xs-x5c-0e01" gives "xs-x5c". The
        // robot lives in a room called "Den" with the given reported state.
        things.addThing(ann, thing, thing.substring(0, thing.lastIndexOf('-')), "Den", true, CleaningRobotTest.state(reported));
        rule.logIn("ann@example.org", "secret1");
        MainActivity main = rule.follow(MainActivity.class);
        // Runs after login and before the card opens, so cloud calls made here use the logged-in
        // session.
        loggedIn.run();
        // A one-slot array lets the lambda below store the card it finds.
        View[] card = new View[1];
        // settle keeps polling until the card for "Den" appears on the main screen.
        CloudRule.settle(main, () -> (card[0] = CleaningRobotTest.card(main, "Den")) != null);
        card[0].performClick();
        return rule.follow(screen);
    }

    private void sent(Activity a, String key, Object value) {
        waitUntil(() -> {
            // Reads the key from the last message the robot received, or null if nothing has
            // arrived yet.
            Object got = robots.received.isEmpty() ? null : robots.received.get(robots.received.size() - 1).get(key);
            // A numeric match counts too, so an expected Integer 80 equals a received Long 80 or
            // Double 80.0.
            return value.equals(got) || got instanceof Number && ((Number) got).doubleValue() == ((Number) value).doubleValue();
        });
    }

    @Test
    public void cameraGyroRobotShowsLiveVideoWhileItCleansOnItsMap() throws Exception {
        camera = new CameraStandIn("TUTKX5C00000000002", "x5-pass", 64, 48);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String x5 = "xs-x5c-0e01";
        ChatVideoX5Activity robot = openRobot(x5, ChatVideoX5Activity.class, "working_status", "Pilecharging",
                "battery_level", 80, "fan_status", "Normal", "water_level", "Default", "soltavan_software_version", "6.1.0",
                "tutk_uid", camera.uid, "tutk_secret", camera.password);
        // The screenshot button stays disabled until video is running.
        assertFalse(robot.findViewById(R.id.video_shot_screen).isEnabled());

        // the camera view: the SDK refuses the app's licence, so no video starts
        click(robot, R.id.gyro_txt_camera_or_map);
        // The refused setup never set the paused flag, which shows no video path was started.
        assertFalse(TApplication.getInstance().isPaused());
        assertFalse(robot.findViewById(R.id.video_shot_screen).isEnabled());
        click(robot, R.id.gyro_txt_camera_or_map); // back to the map

        // behind the licence check: the robot's camera connects and its video is decoded
        iotcBehindTheLicence();
        click(robot, R.id.gyro_txt_camera_or_map);
        waitUntil(() -> robot.findViewById(R.id.video_shot_screen).isEnabled());
        VideoMonitor monitor = robot.findViewById(R.id.mVideoMonitor);
        int screenWidth = monitor.getLayoutParams().width;
        // The monitor is scaled to the 64x48 aspect ratio, so height * 64 == width * 48; a width
        // of 640 needs a height of 480.
        waitUntil(() -> monitor.getLayoutParams().height > 0 && monitor.getLayoutParams().height * 64 == monitor.getLayoutParams().width * 48);

        // a screenshot of the live picture
        click(robot, R.id.video_shot_screen);
        File dir = new File(Environment.getExternalStorageDirectory(), "KalayDemo/" + camera.uid);
        waitUntil(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        waitUntil(() -> dir.listFiles()[0].length() > 0);
        byte[] png = Files.readAllBytes(dir.listFiles()[0].toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved image decodes to the camera's own 64 by 48 size, not the size of the screen
        // view.
        assertEquals(64, shot.getWidth());
        assertEquals(48, shot.getHeight());

        // the robot cleans meanwhile and its map comes in
        click(robot, R.id.gyro_txt_auto);
        sent(robot, "working_status", "AutoClean");
        // Advances the main looper 16 seconds so the screen's delayed work comes due before the
        // map upload is awaited.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> robots.robot(x5).uploading);
        robots.step(x5, 150);
        // The expected text is built with the same string resource and RobotUtils formatter the
        // screen uses, so formatting changes do not break the test.
        waitUntil(() -> robot.getString(R.string.gyro_time, 2).equals(text(robot, R.id.gyro_txt_time)));
        assertEquals(RobotUtils.formatArea(robot, 100), text(robot, R.id.gyro_txt_area));
        click(robot, R.id.gyro_txt_back);
        sent(robot, "working_status", "BackCharging");
        // Video frames kept flowing while the robot cleaned.
        assertTrue(camera.videoFramesSent > 0);
    }

    @Test
    public void petCameraRobotConnectsAtOnceTakesActionsAndRunsItsCountdownOut() {
        camera = new CameraStandIn("TUTKX5C20000000003", "c2-pass", 64, 48);
        String c2 = "xs-x5c2-0f01";
        // a countdown of one minute, set from now (the request the countdown dialog sends)
        Runnable countdown = () -> {
            // Times are in UTC and the end is one minute after now. Hour and minute are joined
            // without padding, so 9:05 becomes "9:5".
            ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
            ZonedDateTime end = now.plusMinutes(1);
            CountdownAutoBean bean = new CountdownAutoBean();
            bean.setStart_Time(now.getHour() + ":" + now.getMinute());
            bean.setAuto_Hour(end.getHour());
            bean.setAuto_Minute(end.getMinute());
            // getDayOfWeek gives Monday = 1 through Sunday = 7, so % 7 + 1 turns Monday into 2 and
            // Sunday into 1. The end's day is used, which differs from the start's day just before
            // midnight.
            bean.setRepeat_Flag(String.valueOf(end.getDayOfWeek().getValue() % 7 + 1));
            bean.setRepeat_Times(1);
            ThingShadowBean.StateBean.X5C2RobotActionDesired desired = new ThingShadowBean.StateBean.X5C2RobotActionDesired();
            desired.setWorking_status("Standby");
            ThingShadowBean.StateBean state = new ThingShadowBean.StateBean();
            state.setDesired(desired);
            ThingShadowBean shadow = new ThingShadowBean();
            shadow.setState(state);
            bean.setThing_Shadow(shadow);
            AddCountdownRequest add = new AddCountdownRequest();
            add.setThing_Name(c2);
            add.setAuto(new ArrayList<>(Arrays.asList(bean)));
            // Added through the logged-in session, so the screen has a task to fetch when it
            // opens.
            assertEquals(ResponseBean.STATUS_OK, AwsCommandSender.addCountdown(add).getStatus());
        };
        // Called before the screen opens because this robot's video starts as soon as the screen
        // does.
        iotcBehindTheLicence();
        ChatVideoX5C2Activity robot = openRobot(c2, ChatVideoX5C2Activity.class, countdown, "working_status", "Standby",
                "battery_level", 90, "soltavan_software_version", "6.1.0",
                "tutk_uid", camera.uid, "tutk_secret", camera.password);
        // the video starts with the screen: its countdowns are asked for meanwhile
        waitUntil(() -> robot.findViewById(R.id.video_shot_screen).isEnabled());
        VideoMonitor monitor = robot.findViewById(R.id.mVideoMonitor);
        waitUntil(() -> monitor.getLayoutParams().height > 0 && monitor.getLayoutParams().height * 64 == monitor.getLayoutParams().width * 48);
        // The cloud double records call names; the screen must have fetched its countdowns.
        waitUntil(() -> rule.cloud.calls().contains("auto_task_get"));
        // Exactly the one countdown added through the login hook is stored.
        assertEquals(1, ScheduleOpts.of(rule.cloud).tasks(c2).size());

        click(robot, R.id.btn_feeding);
        // The feeding button must send the feeding action's code to the robot.
        sent(robot, "action_code", RobotAction.ACTION_FEEDING.code);

        // the countdown runs out on the screen: it is deleted from the cloud
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> ScheduleOpts.of(rule.cloud).tasks(c2).isEmpty());
        // The expired countdown is removed through the batch delete call.
        assertTrue(rule.cloud.calls().contains("auto_task_batch_delete"));
    }
}

/*
 * Tests the app's calls in Robolectric with CloudRule and an XmppRule, chained so the cloud is up
 * before XMPP. member registers a CallPeer phone on the XMPP server and befriends it, and cardOf
 * opens that member's card from the contacts tab. Tests then ring or answer through the peer and
 * wait on its state and the signals it got. Every SoundService start and stop the app makes is
 * drained by sounds() into one log for the assertions. freshSignaling clears SignalingManager's
 * singleton before each test, and hangUpPhones closes every peer afterwards.
 */
package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.MY_JID;
import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Button;
import com.soltavan.Backome.enums.ControllerCtrlCommand;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.rtc.RobotVideoChatActivity;
import robotstore.RobotInfoManager;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.contacts.InfoDetailActivity;
import com.soltavan.Backome.fragment.ContactsFragment;
import com.soltavan.Backome.rtc.ChatAudioActivity;
import com.soltavan.Backome.rtc.ChatVideoActivity;
import com.soltavan.Backome.service.SoundService;
import com.soltavan.Backome.utils.SignalingManager;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import xmpp.CallPeer;

/**
 * Calls: an incoming call rings and is answered or refused; the user calls a family member; the
 * signaling rules. The other end is a CallPeer on the test's prosody, its call on the WebRTC
 * stand-in: descriptions and candidates go both ways over XMPP (type 600).
 */
@RunWith(XmppRunner.class)
public class CallTest {
    private final CloudRule cloud = new CloudRule();
    private final XmppRule xmpp = new XmppRule();
    /**
     * The outer rule starts first and ends last, so XMPP runs inside a live cloud.
     */
    @Rule public RuleChain rules = RuleChain.outerRule(cloud).around(xmpp);
    /**
     * Every peer made in a test, so hangUpPhones can close them all.
     */
    private final List<CallPeer> phones = new ArrayList<>();
    /** "play <tone>" / "silence <tone>" / "stop" for each SoundService request of the app. */
    private final List<String> sounds = new ArrayList<>();
    /**
     * The last request that asked to play, kept so a test can build SoundService from the same
     * intent.
     */
    private Intent lastPlay;

    /** A fresh process: no signaling held from an earlier test's calls, no call screen listening;
     *  the STUN/TURN entries name this machine (the stand-in contacts none). */
    @Before
    public void freshSignaling() {
        // Cleared again in hangUpPhones, so the property does not carry into later tests.
        System.setProperty("backome.ice.host", InetAddress.getLoopbackAddress().getHostAddress());
        ((Map<?, ?>) ReflectionHelpers.getField(SignalingManager.getInstance(), "pending")).clear();
        SignalingManager.getInstance().setSignalingListener(null);
    }

    @After
    public void hangUpPhones() {
        System.clearProperty("backome.ice.host");
        for (CallPeer p : phones) {
            p.close();
        }
    }

    /** A family member's phone. */
    private CallPeer member(String account) throws Exception {
        // The same pw- password registers the account and logs the peer in; befriending adds the
        // member to the home account's contacts.
        xmpp.server.register(account, "pw-" + account);
        CallPeer p = new CallPeer(xmpp.server, account, "pw-" + account, "phone");
        phones.add(p);
        xmpp.befriend(p);
        return p;
    }

    /** The SoundService requests made so far. */
    private List<String> sounds() {
        Intent i;
        // Drains the queue of started services. Intents for other services are consumed and
        // dropped. For example, playing true with ringTone R.raw.telephone_ring logs "play"
        // followed by that id.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (SoundService.class.getName().equals(i.getComponent().getClassName())) {
                sounds.add((i.getBooleanExtra("playing", false) ? "play " : "silence ") + i.getIntExtra("ringTone", 0));
                lastPlay = i.getBooleanExtra("playing", false) ? i : lastPlay;
            }
        }
        // Stops are read after all starts, so in one drain every "stop" comes after that drain's
        // starts whatever the real order was.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            if (SoundService.class.getName().equals(i.getComponent().getClassName())) {
                sounds.add("stop");
            }
        }
        // Returns the shared list itself, so a test calling clear() on it empties the log.
        return sounds;
    }

    private static Dialog dialog() {
        // Waits for a showing dialog with a left button, the two-choice call prompt, not any other
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.custom_txt_btn_left) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anIncomingVideoCallRingsAndIsAnswered() throws Exception {
        CallPeer mum = member("0086-13900000002");
        InfoDetailActivity card = cardOf(xmpp.home(cloud), "13900000002");
        // true asks for a video call; the audio test passes false.
        mum.call(MY_JID, true);
        Dialog ask = dialog();
        assertEquals(card.getString(R.string.dialog_video_connet, "0086-13900000002"),
                CloudRule.dialogMessage(R.id.custom_txt_msg));
        waitUntil(() -> sounds().contains("play " + R.raw.telephone_ring));
        // the service, started so, plays that tone in a loop
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Runs onStartCommand with flags 0 and start id 1 on the intent that asked to play the
        // ring.
        SoundService service = Robolectric.buildService(SoundService.class, lastPlay).create().startCommand(0, 1).get();
        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        assertTrue(player.isPlaying() && player.isLooping());

        // The left button answers; the refusal test presses the right one.
        ask.findViewById(R.id.custom_txt_btn_left).performClick();
        ChatVideoActivity call = cloud.follow(ChatVideoActivity.class);
        waitUntil(() -> "CONNECTED".equals(mum.state()) && mum.gotSignal("candidate " + MY_JID)
                && call.findViewById(R.id.connect_state).getVisibility() == View.GONE);
        assertTrue(mum.gotSignal("answer " + MY_JID));
        // An answered video call carries both a video and an audio media line.
        assertTrue(mum.remoteSdp().contains("m=video") && mum.remoteSdp().contains("m=audio"));
        assertTrue(sounds().contains("stop")); // the ring stops once the call screen takes the offer
        CloudRule.click(call, R.id.disconnect_btn);
        waitUntil(() -> mum.gotSignal("bye " + MY_JID));
        assertTrue(call.isFinishing());
    }

    @Test
    public void anIncomingAudioCallIsRefused() throws Exception {
        CallPeer mum = member("0086-13900000002");
        InfoDetailActivity card = cardOf(xmpp.home(cloud), "13900000002");
        mum.call(MY_JID, false);
        Dialog ask = dialog();
        assertEquals(card.getString(R.string.dialog_audio_connet, "0086-13900000002"),
                CloudRule.dialogMessage(R.id.custom_txt_msg));
        // Refusing sends bye without opening a call screen; the ring's only requests are one play
        // and one silence.
        ask.findViewById(R.id.custom_txt_btn_right).performClick();
        waitUntil(() -> mum.gotSignal("bye " + MY_JID));
        assertFalse(ask.isShowing());
        assertEquals(List.of("play " + R.raw.telephone_ring, "silence " + R.raw.telephone_ring), sounds());
        assertEquals(null, cloud.nextScreen());
    }

    @Test
    public void aCallToHomeAsksAndTheCallerHangsUpWhileItRings() throws Exception {
        CallPeer mum = member("0086-13900000002");
        // No card is opened, so home stays in front and is the screen that asks.
        xmpp.home(cloud);
        mum.call(MY_JID, false);
        Dialog ask = dialog();
        mum.hangUp();
        waitUntil(() -> !ask.isShowing());
        assertEquals(List.of("play " + R.raw.telephone_ring, "silence " + R.raw.telephone_ring), sounds());
        Map<String, ?> held = ReflectionHelpers.getField(SignalingManager.getInstance(), "pending");
        // Once the caller hangs up, the held offer must be gone, or the next call would find it
        // still waiting.
        assertFalse(held.containsKey(mum.jid())); // no offer is left for mum's next call
    }

    /** Home, contacts tab, the member's card. */
    private InfoDetailActivity cardOf(MainActivity main, String name) {
        // Tab 2 shows the contacts list.
        main.switchTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) {
                list = f.getView().findViewById(R.id.contacts_listView);
            }
        }
        // An effectively final copy, so the lambda below can use it.
        ListView contacts = list;
        waitUntil(() -> ContactsTest.names(contacts).contains(name));
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) { // the list's header, the title, the members
            // Header and title rows have no name view and are skipped by the null check below.
            View name1 = contacts.getAdapter().getView(i, null, contacts).findViewById(R.id.contacts_txt_name);
            if (name1 != null && name.equals(((TextView) name1).getText().toString())) {
                // Clicks every row whose name matches exactly.
                contacts.performItemClick(null, i, 0);
            }
        }
        cloud.cover(main); // the card covers home, which stops listening for calls
        return cloud.follow(InfoDetailActivity.class);
    }

    @Test
    public void callAMemberByVideoTheyPickUpAndHangUp() throws Exception {
        CallPeer mum = member("0086-13900000002");
        InfoDetailActivity card = cardOf(xmpp.home(cloud), "13900000002");
        CloudRule.click(card, R.id.infoDetail_txt_video);
        ChatVideoActivity call = cloud.follow(ChatVideoActivity.class);
        // The member rings only after receiving the app's offer, whose SDP is checked next.
        waitUntil(mum::isRinging);
        assertTrue(mum.remoteSdp().contains("m=video"));
        assertTrue(sounds().contains("play " + R.raw.waiting_call)); // the caller hears it ring
        mum.pickUp();
        waitUntil(() -> "CONNECTED".equals(mum.state())
                && call.findViewById(R.id.connect_state).getVisibility() == View.GONE);
        assertTrue(sounds().contains("stop"));
        mum.hangUp();
        waitUntil(call::isFinishing);
        // RESULT_OK marks a call that connected; the busy test expects RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode()); // a call that was connected
    }

    @Test
    public void callAMemberByAudio() throws Exception {
        CallPeer mum = member("0086-13900000002");
        InfoDetailActivity card = cardOf(xmpp.home(cloud), "13900000002");
        CloudRule.click(card, R.id.infoDetail_txt_music);
        ChatAudioActivity call = cloud.follow(ChatAudioActivity.class);
        waitUntil(mum::isRinging);
        // An audio call's offer has no video line.
        assertFalse(mum.remoteSdp().contains("m=video"));
        mum.pickUp();
        waitUntil(() -> "CONNECTED".equals(mum.state()));
        CloudRule.click(call, R.id.disconnect_btn);
        waitUntil(() -> mum.gotSignal("bye " + MY_JID) && call.isFinishing());
    }

    @Test
    public void aMemberInAnotherCallIsBusy() throws Exception {
        CallPeer mum = member("0086-13900000002");
        CallPeer dad = member("0086-13900000003");
        // The father's call to the mother is left ringing, so the mother is already busy when the
        // app calls her.
        dad.call(mum.jid(), true);
        waitUntil(mum::isRinging);
        InfoDetailActivity card = cardOf(xmpp.home(cloud), "13900000002");
        CloudRule.click(card, R.id.infoDetail_txt_video);
        ChatVideoActivity call = cloud.follow(ChatVideoActivity.class);
        waitUntil(call::isFinishing); // mum's phone said bye
        // The offer still reached the busy member before she answered with bye.
        assertTrue(mum.gotSignal("offer " + MY_JID));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(call).getResultCode());
    }

    @Test
    public void aSecondCallerNeitherRingsNorAsksDuringACall() throws Exception {
        CallPeer mum = member("0086-13900000002");
        CallPeer dad = member("0086-13900000003");
        cardOf(xmpp.home(cloud), "13900000002");
        mum.call(MY_JID, true);
        Dialog ask = dialog();
        ask.findViewById(R.id.custom_txt_btn_left).performClick();
        ChatVideoActivity call = cloud.follow(ChatVideoActivity.class);
        waitUntil(() -> "CONNECTED".equals(mum.state()));
        // Clears the log so only requests made during the second call are counted.
        sounds().clear();
        dad.call(MY_JID, false);
        Map<String, ?> held = ReflectionHelpers.getField(SignalingManager.getInstance(), "pending");
        waitUntil(() -> held.containsKey(dad.jid())); // dad's offer waits
        // The latest dialog is still the first prompt, now hidden, so the second call opened no
        // new prompt.
        assertEquals(ask, ShadowDialog.getLatestDialog());
        assertFalse(ask.isShowing());
        assertEquals(List.of(), sounds());
        assertFalse(call.isFinishing());
        assertEquals("CONNECTED", mum.state());
    }

    private static void touch(View v, int action, float x, float y) {
        touch(v, 0, action, x, y);
    }

    private static void touch(View v, long at, int action, float x, float y) {
        // Down time 0, event time at, meta state 0; the event is recycled back to the pool after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(0, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void videoChatWithTheCameraRobotAndDriveIt() throws Exception {
        // the robot's camera: its own session of the robot's account, picking up at once
        CallPeer camera = new CallPeer(xmpp.server, XmppRule.ROBOT, "robot-pass", "camera");
        phones.add(camera);
        camera.pickUpAtOnce = true;
        xmpp.befriend(xmpp.robot);
        MainActivity main = xmpp.home(cloud);
        RobotSettingsXmppTest.robotCard(main).performClick();
        RobotVideoChatActivity chat = cloud.follow(RobotVideoChatActivity.class);
        waitUntil(() -> "CONNECTED".equals(camera.state())
                && chat.findViewById(R.id.connect_state).getVisibility() == View.GONE);
        assertTrue(camera.remoteSdp().contains("m=video"));
        // drive it: camera up (a swipe up on the video), start cleaning, a move forward on the rocker
        // and let go, low speed, back to the charger
        View video = chat.findViewById(R.id.robotClick_control_gesture);
        // A swipe of 400 px upward over 80 ms, from y 900 to y 500.
        touch(video, 0, MotionEvent.ACTION_DOWN, 500, 900);
        touch(video, 40, MotionEvent.ACTION_MOVE, 500, 700);
        touch(video, 80, MotionEvent.ACTION_UP, 500, 500);
        CloudRule.click(chat, R.id.robotClick_btn_clean);
        View rocker = chat.findViewById(R.id.robotClick_btn_control);
        // Gives the rocker a 300 by 300 size, so (150, 20) is near its top centre, which the test
        // expects to mean forward.
        rocker.layout(0, 0, 300, 300);
        touch(rocker, MotionEvent.ACTION_DOWN, 150, 20);
        // Lifting the finger sends the stop move that follows the forward move.
        touch(rocker, MotionEvent.ACTION_UP, 150, 20);
        CloudRule.click(chat, R.id.robotClick_btn_speed);
        CloudRule.click(chat, R.id.robotClick_btn_electric);
        List<String> sent = List.of(
                RobotJsonBuilder.buildCtrlCmd(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_HIGH),
                RobotJsonBuilder.buildCtrlCmd(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_AUTO_CLEAN),
                RobotJsonBuilder.moveCmd(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT),
                RobotJsonBuilder.moveCmd(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP),
                RobotJsonBuilder.lowSpeedCmd(), RobotJsonBuilder.backChargeCmd());
        waitUntil(() -> xmpp.robot.commands().containsAll(sent)); // the app's sender threads keep no order
        // After one tap the speed button reads lowSpeed.
        assertEquals(chat.getString(R.string.lowSpeed), CloudRule.text(chat, R.id.robotClick_btn_speed));
        // the robot takes them and reports its status back: home keeps its low speed for the next call
        waitUntil(() -> RobotInfoManager.getInstance().getRobotList().stream().anyMatch(r -> r.getContact().getJID().startsWith(XmppRule.ROBOT)
                && r.getmRobotStatus() != null && r.getmRobotStatus().getRobotSpeedStatus() == 2));
        CloudRule.click(chat, R.id.disconnect_btn);
        // Hanging up sends the robot a bye signaling message and finishes the chat screen.
        waitUntil(() -> xmpp.robot.commands().contains("signaling {\"type\":\"bye\"}") && chat.isFinishing());
    }

    @Test
    public void muteInTheRobotVideoChatShowsTheMutedIcon() throws Exception {
        xmpp.befriend(xmpp.robot);
        RobotSettingsXmppTest.robotCard(xmpp.home(cloud)).performClick();
        RobotVideoChatActivity chat = cloud.follow(RobotVideoChatActivity.class);
        CloudRule.click(chat, R.id.robotClick_btn_mute);
        Button mute = chat.findViewById(R.id.robotClick_btn_mute);
        // Index 1 of the compound drawables is the top one; after one tap it must come from the
        // mute-on resource.
        assertEquals(R.drawable.select_robot_mute_on, shadowOf(mute.getCompoundDrawables()[1]).getCreatedFromResId());
    }
}

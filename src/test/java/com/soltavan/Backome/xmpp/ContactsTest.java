/*
 * Robolectric tests of the contacts features behind MainActivity and its sub-screens, run against
 * simulated XMPP peers and a simulated robot. Each test creates peers through XmppRule, opens the
 * home screen or logs in, and drives the UI by clicking views found by id. It follows each newly
 * started screen with cloud.follow and polls with waitUntil for effects on both sides: presence
 * stanzas and roster data at the peers, and rows, toasts and finishing screens in the app. The
 * static helpers locate the contacts tab and read list rows from freshly built views. PhoneBook
 * serves a fixed two-person address book under the contacts provider authority.
 */
package com.soltavan.Backome.xmpp;

import static com.soltavan.Backome.xmpp.XmppRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.soltavan.Backome.CloudRule;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.mine.DeviceOfflineActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.PlaceUtils;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import androidx.fragment.app.Fragment;
import com.soltavan.Backome.activity.contacts.ContactsAddActivity;
import com.soltavan.Backome.activity.contacts.FamilyNoteActivity;
import com.soltavan.Backome.activity.contacts.InfoDetailActivity;
import com.soltavan.Backome.activity.contacts.NewFamilyActivity;
import com.soltavan.Backome.activity.contacts.PhoneAddActivity;
import com.soltavan.Backome.activity.contacts.SearchContactsActivity;
import com.soltavan.Backome.fragment.ContactsFragment;
import android.content.Intent;
import android.provider.MediaStore;
import com.soltavan.Backome.activity.mine.LogoActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.model.ContactStruct;
import org.junit.Rule;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import robotstore.RobotInfoManager;
import xmpp.Peer;

/** Roster, presence, avatars; the family contacts; adding, accepting, renaming and removing members. */
@RunWith(XmppRunner.class)
public class ContactsTest {
    private final CloudRule cloud = new CloudRule();
    private final XmppRule xmpp = new XmppRule();
    /**
     * Outer cloud rule, inner XMPP rule: cloud setup runs first and its teardown runs last.
     */
    @Rule public RuleChain rules = RuleChain.outerRule(cloud).around(xmpp);

    private static RobotInfo robotOnHome() {
        // Returns the first robot entry whose contact JID starts with XmppRule.ROBOT, or null
        // while none has loaded, which is why callers test for null before reading its status.
        for (RobotInfo info : RobotInfoManager.getInstance().getRobotList()) {
            if (info.getContact().getJID().startsWith(XmppRule.ROBOT)) {
                return info;
            }
        }
        return null;
    }

    /** The names on the member rows of the contacts list. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list; only rows with a visible contacts_ll_item are read,
        // so header and title rows do not appear among the names.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View item = row.findViewById(R.id.contacts_ll_item);
            if (item != null && item.getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.contacts_txt_name)).getText().toString());
            }
        }
        return names;
    }

    private static ContactsFragment contactsTab(MainActivity main) {
        // Idling the main looper lets the tab switch's fragment transaction run before the
        // fragment list is searched.
        main.switchTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) {
                return (ContactsFragment) f;
            }
        }
        throw new AssertionError("no contacts tab");
    }

    /** Taps the "+" of the contacts tab and the given entry of its menu. */
    private static void addMenu(MainActivity main, int entry) {
        contactsTab(main).getView().findViewById(R.id.title_right_ll).performClick();
        // The "+" opens a popup window, and the entry is looked up inside the most recent popup
        // the application shadow recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    private static void tapRight(Activity screen) {
        screen.findViewById(R.id.view_title).findViewById(R.id.title_right_ll).performClick();
    }

    private static String toast() {
        // Returns "" when no toast has been shown yet, so the polled equals checks never meet a
        // null.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void homeShowsTheFamilyWithNamesFromVCardsAndPollsTheRobot() throws Exception {
        Peer mum = xmpp.person("0086-13900000002");
        mum.saveCard("Mum", PNG);
        xmpp.befriend(mum);
        xmpp.befriend(xmpp.robot);
        xmpp.robot.picture = PNG;
        xmpp.robot.cleanStatus = 2; // cleaning
        MainActivity main = xmpp.home(cloud);
        // the robot's card gets its state from the robot's reply to the status query, its picture from the robot's
        waitUntil(() -> robotOnHome() != null && robotOnHome().getmRobotStatus() != null);
        assertEquals(80, robotOnHome().getmRobotStatus().getRobotPower());
        waitUntil(() -> main.getString(R.string.robot_status_hard_working).contentEquals(
                ((TextView) RobotSettingsXmppTest.robotCard(main).findViewById(R.id.robot_txt_state)).getText()));
        waitUntil(() -> robotOnHome().getSmallAvatar() != null);
        // The first command the robot received must carry sub_cmd 1.
        assertTrue(xmpp.robot.commands().get(0).contains("\"sub_cmd\":1"));
        // the robot goes offline: its card says so and its search icon leads to the offline help
        xmpp.robot.close();
        waitUntil(() -> main.getString(R.string.robot_status_offline).contentEquals(
                ((TextView) RobotSettingsXmppTest.robotCard(main).findViewById(R.id.robot_txt_state)).getText()));
        // Clearing earlier started activities makes the next assertion see only the screen started
        // by this click.
        shadowOf(main).clearNextStartedActivities();
        RobotSettingsXmppTest.robotCard(main).findViewById(R.id.robot_img_search).performClick();
        assertEquals(DeviceOfflineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.switchTab(2);
        ListView list = main.findViewById(R.id.contacts_listView);
        waitUntil(() -> names(list).contains("Mum"));
        // The exact string proves Mum is the only member row; the befriended robot is not listed
        // among them.
        assertEquals("[Mum]", names(list).toString());
        // her vCard avatar is kept with her contact
        ContactStruct stored = DatabaseManager.getInstance(main).queryContact(XmppRule.ME, mum.jid());
        assertTrue(stored.getmUserAvatar().length > 0);
    }

    @Test
    public void addAMemberByPhoneNumberAsksThemToJoin() throws Exception {
        Peer dad = xmpp.person("0086-13900000003");
        dad.saveCard("Dad", null);
        MainActivity main = xmpp.home(cloud);
        addMenu(main, R.id.contacts_txt_addForPhone);
        PhoneAddActivity add = cloud.follow(PhoneAddActivity.class);
        // The number is typed without a country code; the request recorded at index 1 shows it was
        // sent with the 0086- prefix.
        CloudRule.type(add, R.id.phoneAdd_edit_phone, "13900000009");
        tapRight(add);
        // An unknown number only produces the not-exist toast; the screen stays open for another
        // try.
        waitUntil(() -> toast().equals(add.getString(R.string.toast_user_not_exist)));
        assertEquals("check_exist {phone_number=[0086-13900000009]}", xmpp.robot.requests().get(1));
        CloudRule.type(add, R.id.phoneAdd_edit_phone, "13900000003");
        tapRight(add);
        // A known number sends a subscribe from MY_JID to that peer, then shows the success toast
        // and closes the screen.
        waitUntil(() -> dad.received("subscribe " + XmppRule.MY_JID));
        assertEquals(add.getString(R.string.phoneAdd_add_ok), toast());
        assertTrue(add.isFinishing());
        // dad says yes and asks back: he is listed under his own name
        dad.answer(XmppRule.MY_JID, true);
        dad.askToJoin(XmppRule.MY_JID);
        ListView list = contactsTab(main).getView().findViewById(R.id.contacts_listView);
        waitUntil(() -> names(list).contains("Dad"));
    }

    /** The phone's address book, as the contacts provider serves it. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Values are placed in projection order, so the caller's column order decides which
            // field each string fills.
            for (String[] person : new String[][] {{"Alice Wong", "+86 139-0000 0004", "1"}, {"Bob", "13900000005", "2"}}) {
                cursor.addRow(person);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addMembersFromThePhoneContactsFoundBySearch() throws Exception {
        Peer alice = xmpp.person("0086-13900000004");
        // Registering under ContactsContract.AUTHORITY and granting READ_CONTACTS before the
        // screen opens lets the add screen read PhoneBook as the phone's address book.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        addMenu(xmpp.home(cloud), R.id.contacts_txt_addForFamily);
        ContactsAddActivity add = cloud.follow(ContactsAddActivity.class);
        ListView phones = add.findViewById(R.id.contactsAdd_lv);
        // Both address-book rows are listed before searching.
        waitUntil(() -> phones.getAdapter().getCount() == 2);
        CloudRule.click(add, R.id.contactsAdd_rl_search);
        SearchContactsActivity search = cloud.follow(SearchContactsActivity.class);
        // "ali" matches only the first PhoneBook entry, so exactly one result is expected and
        // tapped.
        CloudRule.type(search, R.id.contacts_edit_search, "ali");
        ListView found = search.findViewById(R.id.contacts_search_lv);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        // handBack delivers the search screen's result to the add screen, which then holds the
        // chosen person.
        cloud.handBack(search, add);
        // her number carries its country code: it is the same account once the codes are known
        waitUntil(() -> !PlaceUtils.getInstance().getPlaceList().isEmpty());
        tapRight(add);
        waitUntil(() -> alice.received("subscribe " + XmppRule.MY_JID));
        assertEquals(add.getString(R.string.phoneAdd_add_ok), toast());
    }

    /**
     * Finds the request row whose newFamily_name text equals the given number, building fresh row
     * views; fails the test if none matches.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.newFamily_name)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void acceptOneFamilyRequestAndRefuseAnother() throws Exception {
        Peer ann = xmpp.person("0086-13900000006");
        Peer bob = xmpp.person("0086-13900000007");
        MainActivity main = xmpp.home(cloud);
        ann.askToJoin(XmppRule.MY_JID);
        // Waiting after each request keeps the two requests separate and proves each was counted
        // before the list is opened.
        waitUntil(() -> xmpp.service.getXmppManager().getNotifyMsgs().size() == 1);
        bob.askToJoin(XmppRule.MY_JID);
        waitUntil(() -> xmpp.service.getXmppManager().getNotifyMsgs().size() == 2);
        // The contacts list's first header row is the entry point to pending family requests.
        headerOf(main).performClick();
        NewFamilyActivity requests = cloud.follow(NewFamilyActivity.class);
        ListView list = requests.findViewById(R.id.newFamily_listView);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        row(list, "13900000006").findViewById(R.id.newFamily_agree).performClick();
        // Agreeing sends subscribed to that peer and removes the request row; refusing below sends
        // unsubscribed and empties the list.
        waitUntil(() -> ann.received("subscribed " + XmppRule.MY_JID) && list.getAdapter().getCount() == 1);
        row(list, "13900000007").findViewById(R.id.newFamily_refuse).performClick();
        waitUntil(() -> bob.received("unsubscribed " + XmppRule.MY_JID) && list.getAdapter().getCount() == 0);
        // ann is family now: the app asked back, ann said yes
        ann.answer(XmppRule.MY_JID, true);
        // The subscription reaches "both" only after the app's return request is answered yes.
        waitUntil(() -> "both".equals(ann.subscription(XmppRule.MY_JID)));
    }

    private static View headerOf(MainActivity main) {
        ListView list = contactsTab(main).getView().findViewById(R.id.contacts_listView);
        // ListView wraps its adapter in a HeaderViewListAdapter when header views are added, and
        // position 0 is the first header.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
    }

    @Test
    public void viewRenameAndRemoveAMember() throws Exception {
        Peer mum = xmpp.person("0086-13900000002");
        mum.saveCard("Mum", null);
        xmpp.befriend(mum);
        MainActivity main = xmpp.home(cloud);
        ListView list = contactsTab(main).getView().findViewById(R.id.contacts_listView);
        waitUntil(() -> names(list).contains("Mum"));
        list.performItemClick(null, 2, 0); // the list's header, the title, then Mum
        InfoDetailActivity detail = cloud.follow(InfoDetailActivity.class);
        assertEquals("Mum", CloudRule.text(detail, R.id.infoDetail_txt_name));
        // The member's phone is shown without its 0086- prefix.
        assertEquals("13900000002", CloudRule.text(detail, R.id.infoDetail_txt_phone));
        CloudRule.click(detail, R.id.infoDetail_rl_note);
        FamilyNoteActivity note = cloud.follow(FamilyNoteActivity.class);
        CloudRule.type(note, R.id.familyNote_edit_name, "Mother");
        tapRight(note);
        assertTrue(note.isFinishing());
        Peer tablet = xmpp.myOtherPhone();
        // The rename is checked through a second session of the same account from
        // xmpp.myOtherPhone, which reads the roster name stored for the member.
        waitUntil(() -> "Mother".equals(tablet.nameOf(mum.jid())));
        // the member's page and the contacts list show the new name
        waitUntil(() -> "Mother".equals(CloudRule.text(detail, R.id.infoDetail_txt_name)) && names(list).contains("Mother"));
        tapRight(detail);
        // The second choice of the latest dialog starts the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.commDel_txt_select2).performClick();
        // Removal both drops the roster entry, seen as a null subscription from the other session,
        // and sends unsubscribe to the member.
        waitUntil(() -> tablet.subscription(mum.jid()) == null && mum.received("unsubscribe " + XmppRule.MY_JID));
        assertEquals(detail.getString(R.string.toast_delete_success), toast());
    }

    /** A 1x1 PNG, as a camera or gallery would hand over. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Wraps the checked IllegalAccessException in an AssertionError so the reflective read can be
     * used inside a waitUntil lambda.
     */
    private static Object get(Field field, Object of) {
        try {
            return field.get(of);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void changeTheAvatarTheVCardWay() throws Exception {
        Peer mum = xmpp.person("0086-13900000002");
        xmpp.logIn();
        LogoActivity logo = cloud.start(LogoActivity.class, null);
        Field user = LogoActivity.class.getDeclaredField("contact"); // the user's own contact, loaded as 65
        user.setAccessible(true);
        // Tapping before the contact has loaded would run the avatar change without the user's
        // data, so the test waits for the field to be set.
        waitUntil(() -> get(user, logo) != null);
        logo.findViewById(R.id.view_title).findViewById(R.id.title_right_ll).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // from the gallery
        // Picking from the gallery must start an ACTION_PICK activity for result.
        Intent pick = shadowOf(logo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The image bytes are written to a cache file whose file URI is returned as the picked
        // item.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picture.toPath(), PNG);
        shadowOf(logo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the pick, the screen asks for a crop; the test writes the cropped image to the
        // crop intent's EXTRA_OUTPUT path and returns RESULT_OK with no data.
        ShadowActivity.IntentForResult crop = shadowOf(logo).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(cropped.getPath()).toPath(), PNG);
        shadowOf(logo).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(logo::isFinishing);
        // The new avatar must reach the server: another peer reads a non-empty avatar for MY_JID.
        assertTrue(mum.avatarOf(XmppRule.MY_JID).length > 0);
    }
}

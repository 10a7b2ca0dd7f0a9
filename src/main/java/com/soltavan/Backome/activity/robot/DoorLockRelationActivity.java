/*
 * Shows in a grid the contacts linked to one door device of a robot, and lets the user remove a
 * link or open the screen that adds one. Data arrives in separate MessageDispatcher UI callbacks
 * registered during init: code 69 brings the device's linked JIDs, code 81 the contact list and
 * code 53 the contacts and devices. Each callback stores its part in a field and triggers a
 * rebuild. refreshContacts does nothing until all three parts are present, then fills
 * boundContacts, which the grid shows, and unboundContacts, which goes to the add screen. Requests
 * go to the robot's JID over mXmppFacade as code 700 messages. For AWS robots the list comes from
 * refreshAwsContacts instead, which waits for contactList and doorMagnicContacts.
 */
package com.soltavan.Backome.activity.robot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import callback.ResultCallback;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.RelationHandAdapter;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.QueryDoorMagnicContactResult;
import com.soltavan.Backome.model.lambda.ResultQureyThingDoorMagnic;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class DoorLockRelationActivity extends BaseActivity implements
        RelationHandAdapter.OnRelationDeleteListener {
    private GridView relationGrid;
    private View emptyView;
    private ArrayList<String> robotContactJids;
    private ContactAndDeviceForRobot deviceContact;
    private ResultQureyThingDoorMagnic.DoorMagnicsBean doorMagnicBean;
    /**
     * Backing list of the grid adapter. The refresh methods clear and refill it in place, so the
     * adapter keeps seeing the same list object.
     */
    private ArrayList<ContactAndDeviceForRobot> boundContacts = new ArrayList<>();
    private ArrayList<ContactAndDeviceForRobot> contactAndDeviceList;
    /**
     * Entries that can still be linked; openAddFamily hands them to DoorLockAddFamilyActivity.
     */
    private ArrayList<ContactAndDeviceForRobot> unboundContacts = new ArrayList<>();
    private ArrayList<Contact> contactList;
    private MessageDispatcher deviceMessenger;
    private RelationHandAdapter contactAdapter;
    /**
     * Makes repeated ServiceConnected calls send the device-and-contact query only once.
     */
    private boolean firstLoad = true;
    private RobotInfo robotInfo;
    /**
     * Also used by onActivityResult to recognise the return from the add screen started in
     * openAddFamily.
     */
    private final int requestCode = 100;//添加联系人，
    private Handler handler = new Handler();
    private List<QueryDoorMagnicContactResult.DoorMagnicContactBean>  doorMagnicContacts;

    @Override
    public void ServiceConnected() {
        // The one-time query is sent for both robot kinds. After it, only non-AWS robots request
        // the device's linked JIDs and show a loading dialog; the dialog stays up until a refresh
        // finds all its inputs and dismisses it.
        if (firstLoad) {
            firstLoad = false;
            mXmppFacade.setStatusCode(81);
            Msg msg = new Msg(robotInfo.getContact().getJID(), 700);
            msg.setBody(RobotJsonBuilder.queryDevicesAndContactsCmd());
            mXmppFacade.sendMessage(msg);
        }
        if(robotInfo.getIsAwsRobot()){
            return;
        }
        requestContactList();
        LoadingDialogHelper.showLoadingById(context,R.string.process_loading,true);
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_door_relation;

    }

    @Override
    protected void findViews() {
        relationGrid = (GridView) findViewById(R.id.door_relation_gv);
        emptyView = findViewById(R.id.empty_group);
    }

    @Override
    protected void init() {
        // After finishNoAnim, execution still goes on to the title and handler setup, so robotInfo
        // may be unset there; the AWS check tests it for null for that case.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
        } else {
            Bundle bundle = getIntent().getExtras();
            deviceContact = bundle.getParcelable("intent_bean");
            doorMagnicBean= bundle.getParcelable("intent_bent_aws_door_magnic");

            robotInfo = bundle.getParcelable("intent_bean2");
        }
        titleView.setBackBtn(getString(R.string.back));
        titleView.setTitle(R.string.title_doorRelation);
        // Each handler is registered with this activity passed in, alongside its callback.
        registerMessageHandlers();
        if(robotInfo!=null&&robotInfo.getIsAwsRobot()){
            LoadingDialogHelper.showLoading(context);
            onAwsLoadDone();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== this.requestCode&&resultCode==RESULT_OK){
            LoadingDialogHelper.showLoading(context);
            onAwsLoadDone();

        }
    }

    @Override
    protected void setListener() {
        titleView.setRightText(getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddFamily();
            }
        });
    }
    private synchronized void refreshAwsContacts(){
        // Returns until both the contact list and the door contacts are present; the code-81
        // handler is what calls it.
        if (contactList == null || doorMagnicContacts == null) {
            return;
        }
        LoadingDialogHelper.dismissLoadingDialog();
        if (contactAdapter == null) {
            contactAdapter = new RelationHandAdapter(context, boundContacts, this);
            relationGrid.setAdapter(contactAdapter);
        }
        // robotContactJids is rebuilt from every door contact, including the logged-in account.
        // boundContacts, by contrast, skips any account that matches TApplication.getLoginKey()
        // ignoring case.
        robotContactJids=new ArrayList<>();
        boundContacts.clear();

        for (QueryDoorMagnicContactResult.DoorMagnicContactBean doorMagnic :doorMagnicContacts) {
            robotContactJids.add(doorMagnic.getUser_Account());
            if(TApplication.getLoginKey().equalsIgnoreCase(doorMagnic.getUser_Account())){
                continue;
            }else {
                ContactAndDeviceForRobot contactAndDeviceForRobot=new ContactAndDeviceForRobot();
                contactAndDeviceForRobot.setmNickName(doorMagnic.getUser_Account());
                contactAndDeviceForRobot.setmUserJid(doorMagnic.getUser_Account());
                // A JID matches when it is the account itself or the account followed by '@' or
                // '/'; the first match wins. Without a match, the account serves as both nickname and JID.
                for (Contact contact : contactList) {
                    String account = doorMagnic.getUser_Account();
                    String jid = contact.getJID();
                    if (jid.equals(account) || jid.startsWith(account + "@") || jid.startsWith(account + "/")) {
                        contactAndDeviceForRobot.setAvatar(contact.getUserAvatar());
                        contactAndDeviceForRobot.setmNickName(contact.getmNickName());
                        contactAndDeviceForRobot.setmUserJid(contact.getJID());
                        Logger.printTagged("添加一个元素：",contact.getJID());
                        break;
                    }
                }
               // The identity id is copied whether or not a contact matched.
               contactAndDeviceForRobot.setIdentity_id(doorMagnic.getIdentity_Id());
               boundContacts.add(contactAndDeviceForRobot);
            }
        }
         contactAdapter.notifyDataSetChanged();
        // The empty view shows when no account other than the logged-in one is linked.
        emptyView.setVisibility(boundContacts.size() == 0 ? View.VISIBLE : View.GONE);
    }
    private synchronized void refreshContacts() {


        // The three inputs are filled by separate handlers, and each handler calls this method.
        // Only a call made once all three are set rebuilds the lists and dismisses the loading
        // dialog.
        if (robotContactJids == null || contactList == null || contactAndDeviceList == null){
            return;
        }

        LoadingDialogHelper.dismissLoadingDialog();
        if (contactAdapter == null) {
            contactAdapter = new RelationHandAdapter(context, boundContacts, this);
            relationGrid.setAdapter(contactAdapter);
        }
        // Fills each contactAndDeviceList entry in place with the avatar, nickname and name of the
        // first contact whose JID is exactly equal to the entry's JID.
        for (ContactAndDeviceForRobot model : contactAndDeviceList) {
            for (int i = 0; i < contactList.size(); i++) {
                if (model.getmUserJid().equals(contactList.get(i).getJID())) {
                    model.setAvatar(contactList.get(i).getUserAvatar());
                    model.setmNickName(contactList.get(i).getmNickName());
                    model.setmUserName(contactList.get(i).getName());
                    break;
                }
            }
        }
        boundContacts.clear();
        unboundContacts.clear();

        // Each linked JID becomes one grid entry. If contactAndDeviceList has an item with that
        // JID, the entry is that item; the loop has no break, so the last match wins. Otherwise
        // the entry is a new object holding only the JID. Example: JIDs [a, b] and a list holding
        // a give the list's own a object plus a new object for b.
        for (String contactJid : robotContactJids) {
            ContactAndDeviceForRobot contactAndDeviceForRobot = new ContactAndDeviceForRobot();
            contactAndDeviceForRobot.setmUserJid(contactJid);
            for (int i = 0; i < contactAndDeviceList.size(); i++) {
                if (contactJid.equals(contactAndDeviceList.get(i).getmUserJid())) {
                    contactAndDeviceForRobot = contactAndDeviceList.get(i);
                }
            }


            boundContacts.add(contactAndDeviceForRobot);


        }

        // Entries that boundContacts does not contain become candidates for openAddFamily, except
        // the one whose JID equals the session id.
        for (int i = 0; i < contactAndDeviceList.size(); i++) {
            if (!boundContacts.contains(contactAndDeviceList.get(i))) {
                if (TApplication.getSessionId() == null || !contactAndDeviceList.get(i).getmUserJid().equals(TApplication.getSessionId())) {
                    unboundContacts.add(contactAndDeviceList.get(i));
                }
            }
        }
        contactAdapter.notifyDataSetChanged();
        emptyView.setVisibility(boundContacts.size() == 0 ? View.VISIBLE : View.GONE);
    }

    // 删除关联
    @Override
    public void onDeleteRelation(ContactAndDeviceForRobot model) {
        if(robotInfo.getIsAwsRobot()){
            deleteAwsContact(model);
        }else {
            deleteContact(model);
        }
    }

    private void deleteAwsContact(ContactAndDeviceForRobot model) {
        LoadingDialogHelper.showLoading(this);
    }

    private void deleteContact(ContactAndDeviceForRobot model) {
        if (robotInfo == null || mXmppFacade == null) {
            ToastUtils.showResToast(context, R.string.toast_delete_failed);
            return;
        }

        // The rights command takes a list, here holding the single JID, plus the device id and the
        // value 0.
        ArrayList<String> selectContacts = new ArrayList<>();

        selectContacts.add(model.getmUserJid());

        Msg msg = new Msg(robotInfo.getContact().getJID(), 700);
        String cmd = RobotJsonBuilder.setDoorMagnicRightsCmd(selectContacts, deviceContact.getDeviceId(),
                0);
        msg.setBody(cmd);
        // On success, a loading dialog is shown and the linked JIDs are requested again after 500
        // ms; the dialog stays until the next refreshContacts run that has all its inputs. On
        // failure, an error dialog is shown unless isFinish is set.
        mXmppFacade.sendMessageWithResult(msg, new ResultCallback<Object>() {
            @Override
            public void onResult(Boolean success, Object o) {
                if (success) {
                    LoadingDialogHelper.showLoadingById(context, R.string.process_hand,true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestContactList();
                        }
                    },500);
                } else {
                    if (!isFinish)
                    new CustomDialog(context).setTitleText(getString(R.string.robotDelFamily_del_no)).setSingleButtonDismiss().show();
                }
            }
        });
    }

    private void requestContactList() {
        // Returns without sending for AWS robots or while the facade is null. Otherwise it asks
        // the robot, with code 700, for the contacts linked to deviceContact's id.
        if (robotInfo.getIsAwsRobot()){
            return;
        }
        if (mXmppFacade == null) {
            return;
        }

        Msg msg = new Msg(robotInfo.getContact().getJID(), 700);
        String cmd = RobotJsonBuilder.queryDoorMagnicFriendsCmd(deviceContact.getDeviceId());
        msg.setBody(cmd);
        mXmppFacade.sendMessage(msg);
    }


    private void onAwsLoadDone() {
    }


    private boolean isTouchOnTitle(MotionEvent ev) {
        return CommonUtils.isTouchInsideViews(ev, titleView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event for which isTouchInsideViews(ev, titleView) is false goes to the adapter
        // first. If handleTouch returns true, it goes no further.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && !isTouchOnTitle(ev)) {
            if (contactAdapter != null) {
                if (contactAdapter.handleTouch(ev))
                    return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 注册各消息监听
     */
    private void registerMessageHandlers() {
        deviceMessenger = MessageDispatcher.getInstance();
        deviceMessenger.prune();

        // 获取contact jids
        deviceMessenger.registerUi(69, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                Bundle bundle = msg.getData();
                long deviceId = bundle.getLong("deviceId");
                // Replies for other device ids are ignored. The session's own JID is removed from
                // the list, and i-- re-checks the index that the removal shifted into, so
                // consecutive copies are all removed. Example: [s, s, x] with session s leaves
                // [x].
                if (deviceContact.getDeviceId() == deviceId) {
                    robotContactJids = bundle.getStringArrayList("robot_contacts");
                    for (int i = 0; i < robotContactJids.size(); i++) {
                        if (TApplication.getSessionId() != null && robotContactJids.get(i).equals(TApplication.getSessionId())) {
                            robotContactJids.remove(i);
                            i--;
                        }
                    }
                    refreshContacts();
                }
            }
        });

        // 获得设备好友列表
        deviceMessenger.registerUi(81, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                // Stores the list, then rebuilds with the method for this robot kind; each method
                // returns early while its other inputs are still missing.
                contactList = msg.getData().getParcelableArrayList("responseContactList");
                if (robotInfo.getIsAwsRobot()){
                    refreshAwsContacts();
                }else {
                    refreshContacts();
                }

            }
        });

        deviceMessenger.registerUi(53, this, msg -> {

            Bundle bundle = msg.getData();
            // Each reply replaces the list with a new one holding only the entries whose
            // getmType() is 1.
            ArrayList<ContactAndDeviceForRobot> alldevices = bundle.getParcelableArrayList("contactAndDev");
            contactAndDeviceList = new ArrayList<>();

            for (int i = 0; i < alldevices.size(); i++) {
                if (alldevices.get(i).getmType() == 1) {
                    contactAndDeviceList.add(alldevices.get(i));
                }
            }

            refreshContacts();

        });
    }

    /**
     * For AWS robots the add screen is started for a result under requestCode, with the door bean,
     * robotInfo and the current JIDs. For other robots it is started without a result, with the
     * device, the robot's JID and unboundContacts.
     */
    public void openAddFamily() {
        if(robotInfo.getIsAwsRobot()){

            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_bent_aws_door_magnic", doorMagnicBean);
            bundle.putParcelable("intent_bean2", robotInfo);
            bundle.putStringArrayList("intent_beans2", robotContactJids);
            startActivityForResult(new Intent(context, DoorLockAddFamilyActivity.class)
                    .putExtras(bundle),requestCode);
            overridePendingTransition(R.anim.slide_top, R.anim.slide_no);
        }else {

            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_bean", deviceContact);
            bundle.putString("intent_str", robotInfo.getContact().getJID());
            bundle.putParcelableArrayList("intent_beans", unboundContacts);
            startActivity(new Intent(context, DoorLockAddFamilyActivity.class).putExtras(bundle));
            overridePendingTransition(R.anim.slide_top, R.anim.slide_no);
        }




    }
}

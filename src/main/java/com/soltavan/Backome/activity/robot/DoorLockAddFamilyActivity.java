/*
 * Offers a checklist of family members to grant door-sensor rights and submits the checked ones.
 * The two paths split on robotInfo.getIsAwsRobot(). For other robots, the rows arrive in the
 * "intent_beans" extra, and submitSelection sends their JIDs to robotJid in a Msg built with 700,
 * then closes. For AWS robots, refreshList rebuilds the rows from the contact list delivered by
 * the code-80 dispatcher callback, merged with queryResults and filtered by accountFilters;
 * submission collects identity ids and shows a loading dialog. Each row's check state lives on its
 * item in displayList, which both the adapter and submitSelection read.
 */
package com.soltavan.Backome.activity.robot;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.AdminQueryResultInfo;
import com.soltavan.Backome.model.lambda.ResultQureyThingDoorMagnic;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;
import java.util.List;

public class DoorLockAddFamilyActivity extends BaseActivity {

    private ListView familyListView;

    /**
     * Backs contactAdapter; refreshList clears and refills it in place, so the adapter keeps
     * pointing at the same list object.
     */
    private ArrayList<ContactAndDeviceForRobot> displayList = new ArrayList<>();
    private BaseListAdapter<ContactAndDeviceForRobot> contactAdapter;



    private ContactAndDeviceForRobot contactDevice;
    private String robotJid;
    private List<AdminQueryResultInfo.RequestCotentBean> queryResults;
    /**
     * Accounts to leave out of the AWS list, read from the "intent_beans2" extra.
     */
    private List<String> accountFilters;

    private View errorGroup;
    private MessageDispatcher messageDispatcher;



    private RobotInfo robotInfo;
    private ResultQureyThingDoorMagnic.DoorMagnicsBean doorMagnicBean;

    @Override
    protected int getContentViewId() {
        return R.layout.a_door_add_family;
    }

    @Override
    public void ServiceConnected() {
        // Uses the same code, 80, that loadContacts registers its dispatcher callback under.
        if (null != mXmppFacade)
            mXmppFacade.setStatusCode(80);
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void findViews() {
        familyListView = (ListView) findViewById(R.id.doorAddFamily_lv);
        errorGroup = findViewById(R.id.errorRobot_group);
        ((TextView)findViewById(R.id.errorRobot_txt_hint)).setText(R.string.news_txt_zero);
    }

    @Override
    protected void init() {

        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }

        final Bundle intentData = getIntent().getExtras();
        robotJid = intentData.getString("intent_str");
        contactDevice = intentData.getParcelable("intent_bean");
        this.doorMagnicBean = intentData.getParcelable("intent_bent_aws_door_magnic");
        this.robotInfo = intentData.getParcelable("intent_bean2");

        accountFilters = intentData.getStringArrayList("intent_beans2");
        // The XMPP path (DoorLockRelationActivity) hands over the members not yet alerted to offer.
        if (intentData.getParcelableArrayList("intent_beans") != null) {
            displayList.addAll(intentData.<ContactAndDeviceForRobot>getParcelableArrayList("intent_beans"));
        }

        titleView.setLeftText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle(R.string.title_doorAddFamily);
        titleView.setRightText(getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        // Only the error view depends on this check; the braced block below runs in every case, so
        // the list gets an adapter even when it starts empty.
        if (displayList.isEmpty())
            errorGroup.setVisibility(View.VISIBLE);
        {
            contactAdapter = new BaseListAdapter<ContactAndDeviceForRobot>(context, displayList, R.layout.item_robot_del_family) {
                @Override
                public void bindView(int position, View view, final ContactAndDeviceForRobot item) {
                    ImageView headImg = (ImageView) findChildView(view, R.id.robotDelFamily_img_head), selectImg = (ImageView) findChildView(view, R.id.robotDelFamily_img_select);
                    TextView nikeTxt = (TextView) findChildView(view, R.id.robotDelFamily_txt_nike), phoneTxt = (TextView) findChildView(view, R.id.robotDelFamily_txt_phone);
                    headImg.setImageBitmap(RobotUtils.getAvatarBitmap(context.getResources(), item.getAvatar(), false, R.drawable.img_def_person));
                    nikeTxt.setText(RobotUtils.getDisplayName(item));
                    phoneTxt.setText(RobotUtils.getPhoneNumber(item));
                    // The icon is set from the item on each bind, so a recycled row view shows the
                    // right state.
                    selectImg.setImageResource(item.isSelect() ? R.drawable.select : R.drawable.unselect);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is stored on the item itself, which is how submitSelection
                            // later finds the checked rows; the icon is updated directly instead
                            // of redrawing the list.
                            item.setIsSelect(!item.isSelect());
                            selectImg.setImageResource(item.isSelect() ? R.drawable.select : R.drawable.unselect);
                        }
                    });
                }
            };


            familyListView.setAdapter(contactAdapter);
        }

        // The dispatcher callback is registered on both paths, but refreshList returns early
        // unless the robot is AWS.
        loadContacts();
        if (null !=robotInfo) {
            if (robotInfo.getIsAwsRobot()) {
                // AWS rows come only from refreshList, so a loading dialog is shown while the list
                // is still empty.
                showListLoading();
            }

        }
    }

    @Override
    public void finish() {
        // Routes every finish, including the cancel and complete buttons, through finishNoAnim so
        // the slide-down transition always plays.
        finishNoAnim();
    }

    @Override
    public void finishNoAnim() {
        super.finishNoAnim();
        // Called after super so this slide-to-bottom transition replaces the default one for the
        // closing screen.
        overridePendingTransition(R.anim.slide_no, R.anim.slide_bottom);
    }

    @Override
    protected void setListener() {
    }



    private void submitSelection() {
        ArrayList<String> selectList = new ArrayList<>();
        for (int i = 0; i < displayList.size(); i++) {
            if (displayList.get(i).isSelect()) {


                // AWS robots identify members by identity id and others by XMPP JID; the same
                // check later decides how the list is sent.
                if (null != robotInfo && robotInfo.getIsAwsRobot())
                    selectList.add(displayList.get(i).getIdentity_id());
                else
                    selectList.add(displayList.get(i).getmUserJid());
            }
        }
        // With nothing checked, nothing is sent, though the non-AWS path still closes the screen
        // below.
        if (selectList.size() > 0) {
            if (null != robotInfo && robotInfo.getIsAwsRobot()) {
                showSubmitLoading(selectList);

            } else {
                if (null != mXmppFacade) {
                    // The session id joins the list only when both it and robotJid are present.
                    if (TApplication.getSessionId() != null)
                        if (!RobotUtils.isEmpty(robotJid))
                            selectList.add(TApplication.getSessionId());

                    Msg msg = new Msg(robotJid,700);
                    // The device id comes from the "intent_bean" extra, so contactDevice must be
                    // non-null on this path.
                    msg.setBody(RobotJsonBuilder.setDoorMagnicRightsCmd(  selectList, this.contactDevice.getDeviceId(), 1 ));



                    mXmppFacade.sendMessage(msg);
                }
            }
        }
        // AWS submissions keep the screen open behind the loading dialog. Every other case closes
        // it, even when the facade is null or nothing was sent.
        if (null != robotInfo && robotInfo.getIsAwsRobot()) {

        } else {
            finish();
        }
    }


    private void showSubmitLoading(ArrayList<String> selectList) {
        LoadingDialogHelper.showLoading(this);
    }


    /**
     * Synchronized so overlapping calls cannot interleave the clearing and refilling of
     * displayList.
     */
    private synchronized void refreshList() {
        if (null != robotInfo && robotInfo.getIsAwsRobot()) {
        } else {
            return;
        }
        // Returns until both contacts and queryResults are set, so it can simply be called again
        // once the missing one arrives.
        if (contacts == null || queryResults == null) {
            return;
        }

        // Rebuilds from scratch, so any check marks set on the old rows are lost.
        displayList.clear();

        for (int i = 0; i < queryResults.size(); i++) {
            AdminQueryResultInfo.RequestCotentBean queryResult = queryResults.get(i);

            String account = queryResult.getUser_Account();

            // 过滤不要重复的
            boolean isFiltered = false;

            // An account is skipped only if it equals one of the filter strings.
            for (int j=0; j < accountFilters.size(); j++)      {
                String filterAccount = accountFilters.get(j);

                if ( account.equals(filterAccount )) {
                    isFiltered = true;
                    break;
                }
            }

            if (isFiltered)   continue;

            ContactAndDeviceForRobot bean = new ContactAndDeviceForRobot();

            // The first contact whose JID user part equals the account fills the row. With no match the
            // row carries only the identity id.
            for (Contact oneContact : contacts) {
                // Compares only the user part of the JID, e.g. "user@host" gives "user".
                if (!oneContact.getJID().split("@")[0].equals(queryResult.getUser_Account())) {
                    continue;
                }


                bean.setmUserJid(oneContact.getJID());
                bean.setmNickName(oneContact.getmNickName());
                bean.setAvatar(oneContact.getUserAvatar());

                Logger.printTagged("添加一个对象：", oneContact.getJID()  );


                break;
            }

            Logger.printTagged("添加到集合中：", queryResult.getUser_Account()  );
            // Set whether or not a contact matched, because submitSelection sends this id for AWS
            // robots.
            bean.setIdentity_id(  queryResult.getIdentity_Id());


            displayList.add(bean);
        }

        // The error view is only hidden here and never shown again by this method, even if the
        // rebuilt list is empty.
        if (!displayList.isEmpty())
            errorGroup.setVisibility(View.GONE);

        contactAdapter.notifyDataSetChanged();
    }



    private void showListLoading() {
        LoadingDialogHelper.showLoading(this);
    }



    ArrayList<Contact> contacts;
    private void loadContacts() {

        messageDispatcher = MessageDispatcher.getInstance();

        // # 清空之前的
        messageDispatcher.prune();

        // Messages with code 80 carry the contact list in their data under "responseContactList".
        messageDispatcher.registerUi(80, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message message) {
                // Each delivery replaces contacts and retries refreshList.
                contacts = message.getData().getParcelableArrayList("responseContactList");
                Logger.printTagged(" ArrayList<Contact>", contacts.size() + "");
                refreshList();
            }
        });
    }


}

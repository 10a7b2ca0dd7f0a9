/*
 * Lets the user pick family members from a list passed in the intent and sends one message to
 * remove their rights for a device. Each row toggles a selection flag stored on its own contact
 * object. The Delete title action gathers the selected user JIDs from that same list, so the
 * selection survives row recycling. It then builds a type-700 `Msg` to `targetJid` and sends it
 * over XMPP if the service facade is available. The screen closes whether or not anything was
 * sent.
 */
package com.soltavan.Backome.activity.zcopy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.xmpp.XmppFacade;

import java.util.ArrayList;

public class DoorLockDelFamilyActivity extends BaseActivity {

    private ListView listView;

    /**
     * Address of the robot that receives the delete command, read from the `intent_str` extra.
     */
    private String targetJid;
    /**
     * Device whose rights are changed; only its id goes into the command body.
     */
    private ContactAndDeviceForRobot device;
    /**
     * Replaced in `init` by the list from the intent; the adapter and `sendDeleteMessage` both
     * read the replacement.
     */
    private ArrayList<ContactAndDeviceForRobot> contacts = new ArrayList<ContactAndDeviceForRobot>();
    private MessageDispatcher robotManager;

    @Override
    protected int getContentViewId() {
        return R.layout.a_door_del_family;
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.doorDelFamily_lv);
    }

    @Override
    protected void init() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        targetJid = bundle.getString("intent_str");
        device = bundle.getParcelable("intent_bean");
        contacts = bundle.getParcelableArrayList("intent_beans");

        titleView.setBackBtn(getString(R.string.back));
        titleView.setTitle(R.string.title_doorDelFamily);
        titleView.setRightText(getString(R.string.del), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDeleteMessage();
            }
        });

        BaseListAdapter<ContactAndDeviceForRobot> adapter = new BaseListAdapter<ContactAndDeviceForRobot>(context, contacts, R.layout.item_robot_del_family) {
            @Override
            public void bindView(int position, View view, final ContactAndDeviceForRobot item) {
                ImageView headImage = (ImageView) findChildView(view, R.id.robotDelFamily_img_head);
                final ImageView selectImage = (ImageView) findChildView(view, R.id.robotDelFamily_img_select);
                TextView nickText = (TextView) findChildView(view, R.id.robotDelFamily_txt_nike);
                TextView phoneText = (TextView) findChildView(view, R.id.robotDelFamily_txt_phone);

                headImage.setImageBitmap(RobotUtils.getAvatarBitmap(context.getResources(),
                        item.getAvatar(), false, R.drawable.img_def_person));
                nickText.setText(RobotUtils.getDisplayName(item));
                phoneText.setText(RobotUtils.getPhoneNumber(item));

                selectImage.setImageResource(item.isSelect() ? R.drawable.select : R.drawable.unselect);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the item rather than the row view, so recycled rows
                        // redraw the right state in `bindView`.
                        item.setIsSelect(!item.isSelect());
                        selectImage.setImageResource(item.isSelect() ? R.drawable.select : R.drawable.unselect);
                    }
                });
            }
        };

        listView.setAdapter(adapter);
        connectRobotManager();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Nothing is sent when no row is selected. `finish` runs in every case, so a Delete tap with
     * no selection only closes the screen.
     */
    private void sendDeleteMessage() {
        ArrayList<String> users = new ArrayList<String>();
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).isSelect()) {
                users.add(contacts.get(i).getmUserJid());
            }
        }
        if(users.size()>0) {
            Msg msg = new Msg(targetJid, 700);
            // The body is built from the selected JIDs, the device id and the value 0.
            msg.setBody(RobotJsonBuilder.setDoorMagnicRightsCmd(users, device.getDeviceId(), 0));
            // The facade is copied to a local before the null check, so the check and the send use
            // the same reference.
            XmppFacade facade = mXmppFacade;
            if (facade != null) {
                facade.sendMessage(msg);
            }
        }
        finish();
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    /**
     * Stores the shared `MessageDispatcher` instance and calls `prune` on it once the list is set
     * up.
     */
    private void connectRobotManager() {
        robotManager = MessageDispatcher.getInstance();
        robotManager.prune();
    }
}

/*
 * Adds a family member by phone number. The entered number and the chosen place build a phone key;
 * after a check against the user's own JID, the key is sent in a check-phone IQ. Dispatcher
 * callbacks do the rest. Channel 7 supplies the roster operations and channel 65 the user's own
 * contact. Channel 55 delivers the lookup result, and handleLookupResult then adds the roster
 * entry unless the contact is already mutual.
 */
package com.soltavan.Backome.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.login.SelectPlaceActivity;
import com.soltavan.Backome.configs.ServerConfig;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.xmpp.roster.RosterOperations;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 添加家人界面
 */
public class PhoneAddActivity extends BaseActivity {
    private TextView placeNameText;
    private TextView placeNumText;
    private EditText phoneEdit;
    private RosterOperations rosterManager;
    private PlaceBean place;
    private Contact selfContact = null;
    private MessageDispatcher messageDispatcher;
    /**
     * Set on each submit and read later in handleLookupResult, so it always holds the last
     * submitted key.
     */
    private String formattedPhone;

    @Override
    public void ServiceConnected() {
        // Requests a roster update early, because handleLookupResult needs rosterManager, which
        // only the channel 7 callback sets.
        mXmppFacade.notifyRosterUpdate();
        mXmppFacade.resetSession();
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_phone_add;
    }

    private void addContact(String jid) {
        // The loading dialog is dismissed in the channel 55 callback, after the lookup result has
        // been handled.
        if (mXmppFacade != null)
            mXmppFacade.handleIq(RobotIqFactory.buildCheckPhoneIQ(jid));
        LoadingDialogHelper.showLoadingText(context,
                getString(R.string.process_hand), true);
    }

    private void registerListeners() {
        messageDispatcher = MessageDispatcher.getInstance();
        messageDispatcher.prune();
        // Stores the roster operations object that arrives as msg.obj.
        messageDispatcher.registerUi(7, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message msg) {
                rosterManager = (RosterOperations) msg.obj;
            }
        });
        messageDispatcher.registerUi(55, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message msg) {
                // The lookup result comes as a string list under "phone_number".
                ArrayList<String> phoneNumberExists = msg.getData()
                        .getStringArrayList("phone_number");
                handleLookupResult(phoneNumberExists);
                LoadingDialogHelper.dismissLoadingDialog();
            }
        });
        messageDispatcher.registerUi(65, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message msg) {
                // The user's own contact, used by the submit handler to reject adding oneself.
                selfContact = msg.getData().getParcelable("responseUserData");
            }
        });
    }

    private void handleLookupResult(ArrayList<String> phoneNumberExists) {
        // A non-empty list means the number was reported as not found, so only the toast is shown.
        if (phoneNumberExists.size() != 0) {
            ToastUtils.showResToast(context,
                    R.string.toast_user_not_exist);
            return;
        }
        // If the roster operations have not arrived yet, another update is requested and nothing
        // is added; the user has to submit again.
        if (rosterManager == null) {
            mXmppFacade.notifyRosterUpdate();
            return;
        }
        // For example, a key "123" with the default domain "d" gives the address "123@d".
        String address = formattedPhone.concat("@").concat(
                ServerConfig.getDefaultDomain());
        if (rosterManager.isMutual(address)) {
            ToastUtils.showResToast(context,
                    R.string.phoneAdd_is_family);
        } else {
            // Any existing entry is removed first. addEntry runs only if removal returns true,
            // because && short-circuits. The screen closes only when both calls succeed.
            if (rosterManager.removeEntry(address)
                    && rosterManager.addEntry(address, formattedPhone,
                    null)) {
                ToastUtils.showResToast(context,
                        R.string.phoneAdd_add_ok);
                finish();
            } else {
                ToastUtils.showResToast(context,
                        R.string.phoneAdd_add_error);
            }
        }
    }

    @Override
    protected void findViews() {
        phoneEdit = findViewById(R.id.phoneAdd_edit_phone);
        placeNameText = (TextView) findViewById(R.id.phoneAdd_txt_place);
        placeNumText = (TextView) findViewById(R.id.phoneAdd_txt_placeNum);

    }

    @Override
    protected void init() {
        // Starts with the application's current place; onActivityResult can replace it.
        place = TApplication.getPlaceBean();

        placeNameText.setText(place.getPlace_name());
        placeNumText.setText(place.getPlace_num());

        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.title_phoneAdd);
        registerListeners();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1000 matches the place picker started in setListener. The new place arrives
        // under "intent_bean".
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    place = intent.getParcelableExtra("intent_bean");
                    placeNameText.setText(place.getPlace_name());
                    placeNumText.setText(place.getPlace_num());
                }
            }
        }
    }

    @Override
    protected void setListener() {
        titleView.setRightText(
                getString(R.string.title_phoneAdd_right),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The key is built from the typed text and the place selected at that
                        // moment.
                        formattedPhone = PlaceUtils.buildPhoneKey(phoneEdit.getText().toString(), place);
                        // parseName takes the part of the own JID before "@", so a key equal to
                        // that part is treated as the user's own number.
                        if (selfContact != null
                                && StringUtils.parseName(selfContact.getJID())
                                .equals(formattedPhone)) {
                            ToastUtils.showResToast(context,
                                    R.string.phoneAdd_user_isMe);
                        } else {
                            addContact(formattedPhone);
                        }
                    }
                });
        findViewById(R.id.phoneAdd_rl_choose_place).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityNavigator.startForResult(context, SelectPlaceActivity.class, 1000);
            }
        });
    }
}

/*
 * Lists the phone's contacts and lets the user tick entries to add as XMPP roster entries. init
 * sets the adapter over the shared phones list and registers dispatcher callbacks. It then asks
 * for READ_CONTACTS and, once granted, runs a task that reads the contacts provider, builds Phone
 * items with sort letters taken from pinyin, sorts them and copies them into phones. Ticks from
 * the adapter and picks returned from SearchContactsActivity both go through updateSelection into
 * selectedPhones. The title's right button then adds every selected number that is neither the
 * user's own account nor already in the roster. The roster handle arrives later through message 7,
 * and until then adding only asks the facade for a roster update.
 */
package com.soltavan.Backome.activity.contacts;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.PhoneAdapter;
import com.soltavan.Backome.configs.ServerConfig;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.Phone;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.ListSorter;
import com.soltavan.Backome.utils.PinyinConverter;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.permit.PermissionCallbackAdapter;
import com.soltavan.Backome.utils.permit.PermitUtils;
import com.soltavan.Backome.xmpp.roster.RosterOperations;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Add family members from the phone contacts to the contact list
 */

public class ContactsAddActivity extends BaseActivity implements PhoneAdapter.OnPhoneCheckListener {


    /* UI */
    private ListView listView;

    /* Data */
    private PhoneAdapter phoneAdapter;
    /**
     * The user's own contact, set by the message 65 callback and used only to skip adding oneself;
     * it stays null until that message arrives, and then no entry is skipped on that ground.
     */
    private Contact contact = null;
    /**
     * Backing list shared with PhoneAdapter; it is always changed in place rather than reassigned,
     * so the adapter keeps seeing the same object.
     */
    private ArrayList<Phone> phones = new ArrayList<>();
    /**
     * Ticked entries in tick order; updateSelection checks contains before adding, so an entry is
     * never held twice.
     */
    private ArrayList<Phone> selectedPhones = new ArrayList<>();


    /**
     * Index of the entry picked in search, which onResume scrolls to; -1 means there is nothing to
     * scroll to.
     */
    private int pendingScrollPosition = -1;

    /* Xmpp-service */
    private RosterOperations rosterManager;

    /**
     * Confirm to add an operation
     */
    private void addSelectedContacts() {
        // Without a roster handle the request only triggers a roster update so that message 7 can
        // deliver one; the selection is kept, so the user can press add again.
        if (rosterManager == null) {
            mXmppFacade.notifyRosterUpdate();
        } else {
            PlaceBean place = TApplication.getPlaceBean();
            for (Phone p :
                    selectedPhones) {
                // The check mark is cleared on every selected phone, including skipped ones, so
                // after adding the whole list redraws unticked.
                p.setmIsChecked(0);
                // parseName takes the part of the own JID before "@", which is compared with the
                // phone's JID so the user never adds themselves.
                if (contact != null && StringUtils.parseName(contact.getJID()).equals(p.getJid(place)))
                    continue;
                // The full JID is jid@defaultDomain; an entry already in the roster is skipped, so
                // adding the same number twice creates no duplicate.
                if (rosterManager.hasEntry(p.getJid(place).concat("@").concat(ServerConfig.getDefaultDomain())))
                    continue;
                rosterManager.addEntry(p.getJid(place).concat("@").concat(ServerConfig.getDefaultDomain()), p.getJid(place), null);
            }
            // Clearing before notify makes the list redraw with no ticks, and the next press of
            // add starts from an empty selection.
            selectedPhones.clear();
            phoneAdapter.notifyDataSetChanged();
            ToastUtils.showResToast(context, R.string.phoneAdd_add_ok);
        }
    }

    /**
     * Confirm the click event of adding button
     */
    private void confirmAddSelection() {
        // An empty selection only shows a toast and never touches the roster.
        if (selectedPhones.size() <= 0) {
            ToastUtils.showResToast(context, R.string.toast_not_choose_family);
        } else {
            addSelectedContacts();
        }
    }

    /**
     * Load phone contact information: Get all contact information from contact list
     */
    private void loadPhoneContacts() {
        // request() builds the list, and onSuccess copies it into phones; onFailure leaves the
        // current list as it is.
        TaskPool.submitTask(new ResponseTask<ArrayList<Phone>>() {
                // The loading dialog is shown through showDialogFluent below.
            @Override
            public void onFailure(ResponseBean<ArrayList<Phone>> errorBean) {
                // do nothing
            }

            @Override
            public void onSuccess(ResponseBean<ArrayList<Phone>> okBean) {
                // clear plus addAll keeps the adapter's list reference valid.
                phones.clear();
                phones.addAll(okBean.getObject());
                phoneAdapter.notifyDataSetChanged();
            }

            @Override
            public ResponseBean<ArrayList<Phone>> request() {
                ArrayList<Phone> data = new ArrayList<>();
                // The bean is filled before the query, so a null cursor still returns OK with an
                // empty list, and the screen just shows no contacts.
                ResponseBean<ArrayList<Phone>> okBean = ResponseBean.getOkBean();
                okBean.setObject(data);

                Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                // The Phone content URI yields one row per number, so a contact with two numbers
                // appears twice under the same CONTACT_ID; onActivityResult therefore matches on
                // both id and number.
                final String projection[] = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.DATA1,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, "sort_key asc");
                if (cursor == null) {
                    return okBean;
                }
                // The finally block closes the cursor even if one row throws.
                try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    // The first letter of the pinyin is uppercased, e.g. pinyin "zhang" gives "Z";
                    // a name whose pinyin starts with a digit gives "1", fails [A-Z], and is filed
                    // under "#".
                    String sortKey = PinyinConverter.getInstance()
                            .getPinyin(name).substring(0, 1).toUpperCase();
                    Phone item = new Phone();
                    item.setmChineseName(name);
                    // Spaces and dashes are removed, e.g. "138-0013 8000" becomes "13800138000".
                    item.setmPhoneNumber(phone.replace(" ", "").replace("-", ""));
                    item.setmPinYinName(PinyinConverter.getInstance().getPinyin(name));
                    item.setmId(id);
                    if (sortKey.matches("[A-Z]")) {
                        item.setmSortLetters(sortKey.toUpperCase());
                    } else {
                        item.setmSortLetters("#");
                    }
                    data.add(item);
                }
                } finally {
                    cursor.close();
                }
                // The provider's sort_key order is only a first pass; the final order comes from
                // ListSorter.
                ListSorter.sortPhones(data);
                return okBean;
            }
        }.showDialogFluent(context, getString(R.string.process_loading), true));
    }

    /**
     * Registration callback
     */
    private void registerXmppCallbacks() {
        MessageDispatcher messageDispatcher = MessageDispatcher.getInstance();
        messageDispatcher.prune();
        //rosterEntry
        messageDispatcher.registerUi(7,
                this, new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // This stores the roster handle that addSelectedContacts needs in order to
                        // add entries.
                        rosterManager = (RosterOperations) msg.obj;
                    }
                });
        //selfinfo
        messageDispatcher.registerUi(65,
                this, new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // The own contact is read from the message bundle under
                        // "responseUserData".
                        contact = msg.getData()
                                .getParcelable("responseUserData");
                    }
                });
    }

    /**
     * Change the selected status according to the selection event
     */
    private void updateSelection(boolean isCheck, Phone phone, int position) {
        // indexOf gives -1 when the phone is not in the list, and then no replacement is made;
        // otherwise the element at that index is swapped for the given instance.
        if (position >= 0) {
            phones.remove(position);
            phones.add(position, phone);
        }
        // A phone with no name switches to single choice: every earlier pick is unticked and
        // rewritten in place, the selection becomes just this phone, and it is submitted at once.
        if (phone.getmChineseName() == null) {
            for (int i = 0; i < selectedPhones.size(); i++) {
                Phone p = selectedPhones.get(i);
                p.setmIsChecked(0);
                int index = phones.indexOf(p);
                phones.remove(index);
                phones.add(index, p);
            }
            selectedPhones.clear();
            selectedPhones.add(phone);
            confirmAddSelection();
        } else if (isCheck) {
            if (!selectedPhones.contains(phone))
                selectedPhones.add(phone);
        } else
            selectedPhones.remove(phone);
    }

    @Override
    public void onPhoneChecked(boolean isCheck, Phone phone) {
        // The position comes from indexOf, so it depends on how Phone defines equals.
        updateSelection(isCheck, phone, phones.indexOf(phone));
    }

    @Override
    public void ServiceConnected() {
        // Asking for a roster update on connect is what later fills rosterManager through message
        // 7.
        mXmppFacade.notifyRosterUpdate();
        mXmppFacade.resetSession();
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_contacts_add;
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.contactsAdd_lv);
    }

    @Override
    protected void init() {

        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.title_phoneAdd);

        registerXmppCallbacks();
        // The country codes let formatPhoneNumber split a number stored with its prefix.
        PlaceUtils.getInstance().loadPlaces(getString(R.string.lan_code), new PlaceUtils.PlaceListCallback() {
            @Override
            public void onPlacesLoaded(ArrayList<PlaceBean> place) {
            }
        });

        // The adapter is attached before the permission request, so the list exists, empty, until
        // loading finishes or stays empty if permission is denied.
        phoneAdapter = new PhoneAdapter(context, phones);
        listView.setAdapter(phoneAdapter);

        // 通讯录权限申请
        PermissionCallbackAdapter callbackAdapter = new PermissionCallbackAdapter() {
            @Override
            public void onAllGranted() {
                loadPhoneContacts();
            }
        };
        // Contacts load only when every requested permission is granted.
        PermitUtils.requestPermissions(ContactsAddActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, callbackAdapter);
    }

    @Override
    protected void setListener() {
        titleView.setRightText(getString(R.string.title_phoneAdd_right), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAddSelection();
            }
        });

        // phoneAdapter must already exist here; it is created in init.
        phoneAdapter.setOnPhoneCheckListener(this);

        findViewById(R.id.contactsAdd_rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only once contacts are loaded; the whole list goes under
                // "intent_beans", and request code 1000 ties the result back to onActivityResult.
                if (phones.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("intent_beans", phones);
                    Intent intent = new Intent(context, SearchContactsActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Phone selected = data.getParcelableExtra("intent_bean");
            for (int i = 0; i < phones.size(); i++) {
                // Matching on id alone would tick every number of a multi-number contact, so the
                // number must match as well.
                if (phones.get(i).getmId().equals(selected.getmId())
                        && phones.get(i).getmPhoneNumber().equals(selected.getmPhoneNumber())) {
                    // onActivityResult runs before onResume when returning, so onResume can scroll
                    // to this index right away.
                    pendingScrollPosition = i;
                    Phone phone = phones.get(pendingScrollPosition);
                    phone.setmIsChecked(1);
                    // The loop does not stop at the first match, so each matching entry is ticked
                    // and the last match decides the scroll position.
                    updateSelection(true, phone, pendingScrollPosition);
                    phoneAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingScrollPosition != -1) {
            listView.smoothScrollToPositionFromTop(pendingScrollPosition, 0);
            // The index is reset so a later resume does not scroll again.
            pendingScrollPosition = -1;
        }
    }
}

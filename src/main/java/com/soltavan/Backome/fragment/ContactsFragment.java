package com.soltavan.Backome.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.contacts.ContactsAddActivity;
import com.soltavan.Backome.activity.contacts.FamilyNoteActivity;
import com.soltavan.Backome.activity.contacts.InfoDetailActivity;
import com.soltavan.Backome.activity.contacts.NewFamilyActivity;
import com.soltavan.Backome.activity.contacts.PhoneAddActivity;
import com.soltavan.Backome.activity.deploy.BarcodeScan2Activity;
import com.soltavan.Backome.activity.robot.RobotDetailActivity;
import com.soltavan.Backome.activity.robot.RobotNoteActivity;
import com.soltavan.Backome.activity.simple.SRobotDetailActivity;
import com.soltavan.Backome.adapter.ContactsAdapter;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.LayoutLoadingView;
import com.soltavan.Backome.view.popup.AddContactPopup;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuListView;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenu;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuCreator;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment implements OnClickListener {
    private SwipeMenuListView listView;
    private TextView countText;
    private View headerView;
    private View dividerView;
    private LayoutLoadingView loadingView;
    private ContactsAdapter adapter;
    /**
     * Makes sure event 2005 is posted once, by whichever comes first: onResumeM with a facade, or
     * ServiceConnected.
     */
    private boolean needsInitialLoad = true;

    private ArrayList<Contact> contacts = new ArrayList<Contact>();
    private ArrayList<RobotInfo> robots = new ArrayList<RobotInfo>();

    private AddContactPopup addPopup = new AddContactPopup();

    @Override
    protected View getViews() {
        return View.inflate(context, R.layout.f_contacts, null);
    }

    @Override
    protected void findViews() {
        listView = findViewById(R.id.contacts_listView);
        headerView = View.inflate(context, R.layout.view_contacts_head, null);
        countText = headerView.findViewById(R.id.contacts_txt_num);
        dividerView = headerView.findViewById(R.id.contacts_view_line);
        loadingView = findViewById(R.id.all_view_loading);
    }

    @Override
    protected void init() {
        //标题栏
        titleView.setTitle(R.string.main_title_txt3);
        // Assumes the host is MainActivity. Any other activity makes this cast throw.
        titleView.setTopPaddingHeight(((MainActivity) getActivity()).getStatusBarHeight(), R.color.colorPrimaryDark);

        //创建ListView中每个Item的SwipeMenu创建器对象
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem remarkItem = new SwipeMenuItem(context);
                remarkItem.setBackground(new ColorDrawable(Color.rgb(0xfe, 0x72, 0x52)));
                // 68dp is converted to pixels for the current screen density.
                remarkItem.setWidth(CommonUtils.dpToPx(context, 68.0F));
                remarkItem.setTitle(R.string.contacts_txt_remark);
                remarkItem.setTitleSize(18);
                remarkItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(remarkItem);
            }
        };
        listView.addHeaderView(headerView);
        adapter = new ContactsAdapter(context, contacts, robots);
        listView.setAdapter(adapter);
        listView.setMenuCreator(creator);
        // The divider shows only while the adapter has no rows.
        dividerView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        //新家庭
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(context, NewFamilyActivity.class);
            }
        });

        //点击跳转至联系人详情或机器人详情
        listView.setOnListItemClickListener(new SwipeMenuListView.OnListItemClickListener() {
            @Override
            public boolean onListItemClick(int position) {
                // The code treats position 0 as the header (which has its own click listener) and
                // positions 1..robots.size() as robots. With robots, position robots.size()+1
                // opens nothing and contacts start at robots.size()+2. With 2 robots, position 4
                // maps to contacts[0]. Without robots, contacts start at 1.
                if (position != 0 || robots.size() == 0) {
                    if (position <= robots.size() && robots.size() != 0) {
                        RobotInfo robotinfo = robots.get(position - 1);
                        Bundle saveData = new Bundle();
                        saveData.putParcelable("intent_bean", robotinfo);

                        if (robotinfo.isSimpleWifi()) {
                            if (RobotUtils.hasSubType(robotinfo.getSub_type())) {
                                ActivityNavigator.start(context, SRobotDetailActivity.class, saveData);
                            } else if (RobotUtils.isRobotJid(robotinfo.getContact().getJID())) {
                                ActivityNavigator.start(context, SRobotDetailActivity.class, saveData);
                            } else {
                                ActivityNavigator.start(context, SRobotDetailActivity.class, saveData);
                            }

                        } else {
                            ActivityNavigator.start(context, RobotDetailActivity.class, saveData);
                        }
                    } else if ((robots.size() == 0 || position != robots.size() + 1) && (robots.size() != 0 || position != 0)) {
                        Contact contact;
                        if (robots.size() == 0) {
                            contact = contacts.get(position - 1);
                        } else {
                            contact = contacts.get(position - robots.size() - 2);
                        }
                        Bundle saveData = new Bundle();
                        saveData.putParcelable("intent_bean", contact);
                        ActivityNavigator.start(context, InfoDetailActivity.class, saveData);
                    }
                }
                return false;
            }
        });

        //备注家庭联系人or机器人
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Same position mapping as the item click above, but it opens the note screens.
                if (position != 0 || robots.size() == 0) {
                    if (position <= robots.size() && robots.size() != 0) {
                        RobotInfo robotInfo = robots.get(position - 1);
                        Bundle saveData = new Bundle();
                        saveData.putParcelable("intent_bean", robotInfo);
                        ActivityNavigator.start(context, RobotNoteActivity.class, saveData);
                    } else if ((robots.size() == 0 || position != robots.size() + 1) && (robots.size() != 0 || position != 0)) {
                        Contact contact;
                        if (robots.size() == 0) {
                            // robots.size() is 0 in this branch, so this is position - 1.
                            contact = contacts.get(position - robots.size() - 1);
                        } else {
                            contact = contacts.get(position - robots.size() - 2);
                        }
                        Bundle data = new Bundle();
                        data.putParcelable("intent_bean", contact);
                        ActivityNavigator.start(context, FamilyNoteActivity.class, data);
                    }
                }
                return false;
            }
        });

        titleView.setRightImage(R.drawable.img_title_add, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed in. Its onClick dismisses addPopup before each
                // navigation.
                addPopup.initPopup(context, ContactsFragment.this);
                if (!addPopup.isShowing()) {
                    // The y offset is the title height minus the status bar height. For example,
                    // 200px - 60px moves the popup 140px down.
                    addPopup.showAsDropDown(titleView.getRightView(), 0, titleView.getHeight() - ((MainActivity) getActivity()).getStatusBarHeight());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacts_txt_addForFamily:
                addPopup.dismiss();
                ActivityNavigator.start(context, ContactsAddActivity.class);
                break;

            case R.id.contacts_txt_addForPhone:
                addPopup.dismiss();
                ActivityNavigator.start(context, PhoneAddActivity.class);
                break;

            case R.id.contacts_txt_addRobot:
                addPopup.dismiss();
                ActivityNavigator.start(context, BarcodeScan2Activity.class);
                break;
        }
    }

    @Override
    protected void onResumeM(boolean hiddenchanged) {
        // Waits for a facade. ServiceConnected covers the case where the facade arrives after
        // resume.
        if (needsInitialLoad && mXmppFacade != null) {
            needsInitialLoad = false;

            EventBus.getDefault().post(new EventBean(2005));
        }

        // Runs on every resume and every show, so the badge stays current.
        updateUnreadCount();
    }

    @Override
    public void ServiceConnected() {

        if (needsInitialLoad) {
            needsInitialLoad = false;
            EventBus.getDefault().post(new EventBean(2005));
        }

    }

    @Override
    public void ServiceDisconnected() {

    }

    private void refreshViews() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            dividerView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }

        // The loading view is hidden only once. Clearing the field makes later refreshes skip it.
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            dividerView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The contacts list is cleared and refilled in place rather than reassigned. this.robots is
     * left unchanged.
     */
    public void updateContacts(List<RobotInfo> robots, List<Contact> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        refreshViews();
    }

    public void updateUnreadCount() {
        int count = 0;

        // With no facade, the count text is left untouched.
        if (mXmppFacade == null) {
            return;
        }
        List<DisplayNotifyMsg> msgs = mXmppFacade.getNotifyMsgs();
        for (int i = 0; i < msgs.size(); ++i) {
            // Only messages of type 0 are counted.
            if (msgs.get(i).getmMsgType() == 0) {
                count++;
            }
        }

        if (countText != null) {
            // INVISIBLE keeps the badge's layout space when the count is 0.
            countText.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
            countText.setText(String.valueOf(count));
        }
    }
}

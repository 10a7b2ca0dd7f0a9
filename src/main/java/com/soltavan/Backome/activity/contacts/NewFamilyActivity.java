/*
 * Lists incoming family requests and lets the user accept or reject them. The list is rebuilt from
 * the XMPP facade's notify messages, keeping only type 0. A rebuild happens on service connect, on
 * each dispatcher message for channel 72, and when an accept or refuse result reaches the handler.
 * On accept, the row listener sets pendingJid. A later EventBean with what 2007 whose address
 * matches pendingJid posts a delayed success dialog.
 */
package com.soltavan.Backome.activity.contacts;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.xmpp.XmppFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 新家人界面
 */
public class NewFamilyActivity extends BaseActivity {
    private ListView listView;
    private View emptyView;
    private TextView hintText;
    private BaseListAdapter<DisplayNotifyMsg> adapter;
    /**
     * This same instance is passed to the adapter, so refreshList clears and refills it instead of
     * replacing it.
     */
    private List<DisplayNotifyMsg> messages = new ArrayList<DisplayNotifyMsg>();
    /**当前正在添加的用户id|用户id*/
    String pendingJid = null;

    /**
     * The XMPP facade, for the row listeners of the request list.
     */
    XmppFacade getXmppFacade() {
        return mXmppFacade;
    }
    /**消息总线管理*/
    private MessageDispatcher messageDispatcher;
    /**同意添加家人*/
    private final int agreeWhat = 100;
    /**拒绝添加家人*/
    private final int refuseWhat = 101;
    /**添加成功*/
    private final int addSuccessWhat = 102;
    /**Handler*/
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case agreeWhat:
                    refreshList();
                    LoadingDialogHelper.dismissLoadingDialog();
                    // msg.obj carries the callback's Boolean result; false shows the error toast
                    // after the list is refreshed.
                    if (!(Boolean) msg.obj) {
                        //同意失败
                        ToastUtils.showResToast(context, R.string.toast_hand_error);
                    }
                    break;
                case refuseWhat:
                    LoadingDialogHelper.dismissLoadingDialog();
                    refreshList();
                    if (!(Boolean) msg.obj) {
                        //拒绝失败
                        ToastUtils.showResToast(context, R.string.toast_hand_error);
                    }
                    break;
                case addSuccessWhat:
                    //添加成功
                    CustomDialog successDialog = new CustomDialog(context) ;
                    successDialog.setTitleText(getString(R.string.dialog_title_add_success))
                            .setSingleButtonDismiss().show();
                    break;
            }
            return true;
        }
    }) ;

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Rebuilt from scratch each time. For example, five notify messages with types 0, 1, 0, 2,
        // 0 leave three rows.
        List<DisplayNotifyMsg> list = mXmppFacade.getNotifyMsgs();
        messages.clear();
        for (int i = 0; i < list.size(); i++) {
            DisplayNotifyMsg msg = list.get(i);
            if (msg.getmMsgType() == 0)
                messages.add(msg);
        }
        adapter.notifyDataSetChanged();
        // The empty view, which carries the news_txt_zero hint, shows only when no type-0 message
        // remains.
        if (messages.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 注册消息
     */
    private void registerListener() {
        messageDispatcher = MessageDispatcher.getInstance();
        messageDispatcher.prune();
        // Any dispatcher message on channel 72 simply triggers a full refreshList.
        messageDispatcher.registerUi(72, this,
                new MessageDispatcher.UiCallback() {

                    @Override
                    public void onMessage(Message msg) {
                        refreshList();
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_new_family;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void ServiceConnected() {
        // The first fill happens here, after the service connection, because refreshList reads
        // from mXmppFacade.
        refreshList();
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.newFamily_listView);
        emptyView = findViewById(R.id.errorRobot_group);
        hintText = (TextView) findViewById(R.id.errorRobot_txt_hint);
        hintText.setText(R.string.news_txt_zero);
    }

    @Override
    protected void init() {
        titleView.setBackBtn(R.string.back);
        titleView.setTitle(R.string.title_newFamily);
        // The adapter gets this activity so its row listeners can use handler, pendingJid and
        // getXmppFacade.
        adapter = new FamilyAdapter(this, context, messages, R.layout.item_new_family);
        listView.setAdapter(adapter);
    }
    /**
     *  新家人通知
     */
    public void onEventMainThread(EventBean event) {
        if (2007 == event.getWhat()) {
            Collection<String> addresses = (Collection<String>) event
                    .getObj();
            Iterator<String> it = addresses.iterator();
            while (it.hasNext()) {
                String address = it.next();
                // With no pending accept, any event returns right away.
                if (pendingJid == null)
                    return;
                // 只有通过添加家人提示
                if (address.contains(pendingJid)
                        || pendingJid.contains(address)) {
                    // The dialog is posted with a 100 ms delay. pendingJid is cleared so later
                    // roster events do not show it again.
                    handler.sendEmptyMessageDelayed(addSuccessWhat, 100);
                    pendingJid = null;
                    return;
                }
            }
        }
    }

    @Override
    protected void setListener() {
        registerListener();
    }

}

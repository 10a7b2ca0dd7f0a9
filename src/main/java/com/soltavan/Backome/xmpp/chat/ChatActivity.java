/*
 * Runs a one-contact chat screen. init reads the contact and online flag from the intent extras,
 * sets up switching between keyboard and function panel, and loads stored messages from
 * ChatDatabaseManager into the shared messages list, twenty at a time. Sending builds a
 * ChatMessage and a ChatRecord and appends the message to the list at once. Both are saved on the
 * SerialExecutor, and only then is the message handed to mXmppFacade, whose callback writes the
 * delivery result back. Incoming messages arrive as EventBus events and are appended when their
 * jid matches. updateTimeFlags recomputes timestamp visibility whenever messages are added.
 */
package com.soltavan.Backome.xmpp.chat;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.ChatBaseActivity;
import com.soltavan.Backome.database.ChatDatabaseManager;
import com.soltavan.Backome.executor.AsyncResultTask;
import com.soltavan.Backome.executor.SerialExecutor;
import com.soltavan.Backome.model.ChatEventBean;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.FileCacheManager;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.view.dialog.MoreSelectDialog;
import com.soltavan.Backome.view.pullview.PullToRefreshBase;
import com.soltavan.Backome.view.pullview.PullToRefreshSwipeMenuListView;

import callback.ResultCallback;
import listener.MessageActionListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class ChatActivity extends ChatBaseActivity implements MessageActionListener<ChatMessage>, View.OnClickListener {

    /**
     * Bare address parsed from the contact in init. It is the key for every database query and
     * update here and the filter for incoming events.
     */
    private String jid = "";
    /**
     * Comes from the intent extra. When true, the title becomes the online-service label and
     * timeHeader is inserted at the top of the list.
     */
    private boolean isOnline = false;
    private KPSwitchRootLinearLayout rootLayout;
    private KPSwitchPanelLinearLayout panelLayout;
    private EditText inputEdit;
    private ImageView emojiButton;
    private View functionView;
    private PullToRefreshSwipeMenuListView pullListView;
    private ListView listView;
    private ChatLongClickPopup longClickPopup;
    /**
     * Returned by KeyboardUtil.attach in init and handed back to KeyboardUtil.detach in onDestroy.
     * It stays null if init closed the activity early.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private ChatMessageAdapter adapter;
    private View sendView;
    private Contact contact;
    /**
     * Created on the first showClearDialog call and reused after that.
     */
    private MoreSelectDialog clearDialog;


    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_chat;
    }

    @Override
    protected void findViews() {
        rootLayout = findViewById(R.id.chat_root);
        panelLayout = findViewById(R.id.chat_root_panel);
        pullListView = findViewById(R.id.chat_content);
        listView = pullListView.getRefreshableView();
        inputEdit = findViewById(R.id.chat_edit);
        emojiButton = findViewById(R.id.chat_emoji);
        functionView = findViewById(R.id.chat_function);
        sendView = findViewById(R.id.chat_send);
    }

    @Override
    protected void init() {
        // Without extras there is no contact to chat with, so the activity closes without
        // animation.
        if (getIntent() != null && getIntent().getExtras() != null) {
            contact = getIntent().getExtras().getParcelable("intent_bean");
            // Smack's parseBareAddress drops any resource part after the slash, so stored and
            // incoming messages are matched on the bare address alone.
            jid = StringUtils.parseBareAddress(contact.getJID());
            isOnline = getIntent().getExtras().getBoolean("intent_bl");
            titleView.setBackBtn(R.string.cancel);
            titleView.setTitle(isOnline ? getString(R.string.mine_online) : RobotUtils.getDisplayName(contact));
            titleView.setRightTextWithColor(getString(R.string.clear), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClearDialog();
                }
            }, getResources().getColor(R.color.def_font_22));
            longClickPopup = new ChatLongClickPopup(context, this);
            globalLayoutListener = KeyboardUtil.attach(this, panelLayout, null);
            // When the function panel opens, focus leaves the input. When the panel closes, focus
            // is requested back on the input.
            KPSwitchConflictUtil.attach(panelLayout, functionView, inputEdit, new KPSwitchConflictUtil.SwitchClickListener() {
                @Override
                public void onClickSwitch(View v, boolean showing) {
                    if (showing) {
                        inputEdit.clearFocus();
                    } else {
                        inputEdit.requestFocus();
                    }
                }
            });

            // The adapter holds this same messages list, so every change to the list shows up
            // after notifyDataSetChanged.
            adapter = new ChatMessageAdapter(context, messages, this);
            pullListView.getRefreshableView().setAdapter(adapter);
            // Header entry shown at the top of the online service conversation
            timeHeader.showTime = false;
            timeHeader.setFrom("1");
            timeHeader.setContent(getString(R.string.online_service));
            timeHeader.setStatus(0);
            timeHeader.setDirection(1);
            timeHeader.setType(1);
            // Loads the first page before marking the chat read. Passing false makes the load
            // scroll to the bottom.
            loadHistory(false);
            markRead(jid);
        } else {
            finishNoAnim();
        }
    }

    /**
     * Confirming deletes all stored messages for jid on the SerialExecutor and then empties the
     * in-memory list. In online mode, timeHeader is put back at index 0 and timeHeaderAdded stays
     * true, so a later loadHistory does not insert it again.
     */
    private void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new MoreSelectDialog(this.context, getString(R.string.clear), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SerialExecutor.getInstance().execute(new AsyncResultTask<Boolean>() {
                        @Override
                        public Boolean compute() {
                            ChatDatabaseManager.getInstance().deleteMessages(jid);
                            return true;
                        }

                        @Override
                        public void onResult(Boolean bl) {
                            messages.clear();
                            if (isOnline) {
                                timeHeaderAdded = true;
                                messages.add(0, timeHeader);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            });
            clearDialog.getFirstText().setTextColor(getResources().getColor(R.color.colorAccent));
        }
        clearDialog.show();
    }

    private void onPullRefresh() {
        loadHistory(true);
    }

    // The system time needs to be displayed every five minutes
    private void updateTimeFlags() {
        // Walks the list from oldest to newest. A row shows its time only when its time is nonzero
        // and more than 300000 ms after the last row that showed one. Example: rows at T, T+200s,
        // T+301s and T+500s give show, hide, show, hide, because 301000 exceeds 300000 but 199000
        // does not. Rows with time 0, such as timeHeader, never show a time. A gap of exactly five
        // minutes does not count.
        long lastTime = 0;
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            long msgTime = message.getTime();
            if (msgTime != 0 && msgTime - lastTime > 300 * 1000) {
                lastTime = msgTime;
                message.showTime = true;
            } else {
                message.showTime = false;
            }
        }
    }

    /**
     * Does nothing for a null or empty jid. Otherwise it sets the chat record's flag to 0 on the
     * SerialExecutor, then posts a ChatEventBean with code 2202 and the jid.
     */
    private void markRead(final String jid) {
        if (CommonUtils.isNullOrEmpty(jid)) {
            return;
        }
        SerialExecutor.getInstance().execute(new AsyncResultTask<Boolean>() {
            @Override
            public Boolean compute() {
                ChatRecord record = new ChatRecord();
                record.setJid(jid);
                record.setFlag(0);
                ChatDatabaseManager.getInstance().updateChat(record);
                return true;
            }

            @Override
            public void onResult(Boolean bl) {
                EventBus.getDefault().post(new ChatEventBean(2202, jid));
            }
        });
    }

    /**
     * Backing list of the adapter, oldest first. loadHistory prepends pages at index 0, while
     * sends and incoming events append at the end. Its size is the database offset for the next
     * page.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<>();

    /**
     * Only the absolute path becomes the message content. The file itself is not read here.
     */
    private void sendImage(final String from, final File file) {
        addAndSend(from, file.getAbsolutePath());
    }

    /**
     * Blank input is ignored. The field is cleared before the send starts.
     */
    private void sendText() {
        String content = inputEdit.getText().toString();
        if (CommonUtils.isNullOrEmpty(content)) {
            return;
        }
        inputEdit.setText("");
        addAndSend("1", content);
    }

    /**
     * Returns with nothing shown or stored while the XMPP facade is not bound. Otherwise the
     * message is shown immediately with unread 0, and the send to the server starts only after
     * both database saves on the SerialExecutor have returned.
     */
    private void addAndSend(final String from, final String content) {
        if (mXmppFacade == null) {
            return;
        }
        final ChatMessage mess = new ChatMessage();
        mess.setJid(jid);
        mess.setTo(RobotUtils.getDisplayName(contact));
        mess.setFrom(from);
        mess.setContent(content);
        mess.setTime(System.currentTimeMillis());
        mess.setStatus(1);
        mess.setUnread(0);
        mess.setDirection(1);
        mess.setType(1);
        final ChatRecord record = new ChatRecord();
        record.setJid(jid);
        record.setType(0);
        record.setBody(jid);
        record.setFrom(jid);
        record.setThread(mess.getFrom());
        record.setTo(mess.getContent());
        record.setTime(mess.getTime());
        record.setState(mess.getStatus());
        record.setFlag(0);
        record.setExtra(0L);
        SerialExecutor.getInstance().execute(new AsyncResultTask<Boolean>() {
            @Override
            public Boolean compute() {
                ChatDatabaseManager.getInstance().saveMessage(mess);
                ChatDatabaseManager.getInstance().saveChat(record);
                return true;
            }

            @Override
            public void onResult(Boolean bl) {
                sendToServer(mess);
            }
        });
        // The row is appended before the asynchronous save finishes, so it appears at once.
        messages.add(mess);
        updateTimeFlags();
        adapter.notifyDataSetChanged();
        listView.requestLayout();
        listView.setSelection(messages.size());
    }

    /**
     * The facade callback passes success in bl. unread becomes 1 on success and 2 on failure and
     * is saved on the SerialExecutor before the list is redrawn. Without a facade, the message
     * gets 2 and is only redrawn, not saved.
     */
    private void sendToServer(final ChatMessage message) {
        if (mXmppFacade != null) {
            mXmppFacade.handleChatRecord(message, new ResultCallback<Boolean>() {
                @Override
                public void onResult(final Boolean bl, Boolean data) {
                    SerialExecutor.getInstance().execute(new AsyncResultTask<Boolean>() {
                        @Override
                        public Boolean compute() {
                            message.setUnread(bl ? 1 : 2);
                            ChatDatabaseManager.getInstance().updateMessage(message);
                            return true;
                        }

                        @Override
                        public void onResult(Boolean bl) {
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            });
        } else {
            message.setUnread(2);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The offset is read before the task is queued, so a pull with 20 rows already loaded queries
     * offset 20, limit 20. If 7 rows return, they are prepended and pull-to-refresh is disabled,
     * since a page under 20 rows ends the history. In online mode, timeHeader then goes on top and
     * size becomes 8.
     */
    public void loadHistory(final boolean pullRefresh) {
        final int offset = messages.size();
        SerialExecutor.getInstance().execute(new AsyncResultTask<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> compute() {
                return ChatDatabaseManager.getInstance().queryMessages(jid, offset, 20);
            }

            @Override
            public void onResult(List<ChatMessage> messages) {
                int size = messages.size();
                // The parameter shadows the field, so the activity's list is reached through
                // ChatActivity.this.
                ChatActivity.this.messages.addAll(0, messages);
                if (size < 20) {
                    pullListView.setPullToRefreshEnabled(false);
                }
                if (isOnline && !timeHeaderAdded && size < 20) {
                    timeHeaderAdded = true;
                    ChatActivity.this.messages.add(0, timeHeader);
                    size++;
                }
                updateTimeFlags();
                adapter.notifyDataSetChanged();
                listView.requestLayout();
                // A first load jumps to the end. A pull selects position size, which is the row
                // that sat at the top before the page was prepended.
                listView.setSelection(!pullRefresh ? ChatActivity.this.messages.size() : size);
                pullListView.onRefreshComplete();
            }
        });
    }

    /**
     * Action 1 asks to resend, action 2 opens the copy popup above the row, and action 3 copies
     * the content. The event is reported as handled in every case.
     */
    @Override
    public boolean onMessageMenuAction(int action, View v, ChatMessage message) {
        if (action == 1) { //重新发送
            new CustomDialog(context).setTitleText(getString(R.string.chat_resend)).setLeftButtonDismiss(getString(R.string.no), null).setRightButtonDismiss(getString(R.string.yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets unread to 0, the value a fresh send starts with, before sending
                    // again.
                    message.setUnread(0);
                    adapter.notifyDataSetChanged();
                    sendToServer(message);
                }
            }).show();
        } else if (action == 2) {
            longClickPopup.setMessage(message);
            longClickPopup.showAbove(v);
            // The row stays disabled while the popup is open, so it cannot start another action
            // until the dismiss listener re-enables it.
            v.setEnabled(false);
            longClickPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    v.setEnabled(true);
                }
            });

        } else if (action == 3) {
            CommonUtils.copyToClipboard(context, message.getContent());
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back released while the panel is visible is consumed after KPSwitchConflictUtil.hidePanelAndKeyboard;
        // otherwise default handling applies.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && panelLayout.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the layout listener that KeyboardUtil.attach returned in init.
        KeyboardUtil.detach(this, globalLayoutListener);
    }

    @Override
    protected void setListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // KPSwitchConflictUtil.hidePanelAndKeyboard runs once per gesture, on its first DOWN or MOVE. UP or CANCEL
        // rearms it. Returning false leaves scrolling and clicks to the list.
        pullListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            private boolean firstEvent = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (firstEvent) {
                        KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
                    }
                    firstEvent = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    firstEvent = true;
                }
                return false;
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        findViewById(R.id.chat_function_pick).setOnClickListener(this);
        findViewById(R.id.chat_function_take).setOnClickListener(this);
        CommonUtils.bindEnabledToTexts(sendView, inputEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_function_pick:
                sendImage("2", new File(FileCacheManager.getInstance().getImageDir() + "qr.jpg"));
                break;
            case R.id.chat_function_take:
                sendImage("2", new File(FileCacheManager.getInstance().getImageDir() + "qr.jpg"));
                break;
            default:
                break;
        }
    }

    /**
     * Guards against inserting the online-service header more than once across loadHistory calls.
     */
    private boolean timeHeaderAdded = false;
    private ChatMessage timeHeader = new ChatMessage();

    /**
     * Only events with code 2201 whose message jid matches this chat are appended. markRead then
     * sets the chat's flag back to 0, because the chat is open.
     */
    public void onEventMainThread(ChatEventBean bean) {
        if (2201 == bean.getWhat()) {
            ChatMessage message = (ChatMessage) bean.getObj();
            if (jid.equals(message.getJid())) {
                messages.add(message);
                updateTimeFlags();
                adapter.notifyDataSetChanged();
                markRead(jid);
            }
        }
    }
}

/*
 * Lets the user type a Wi-Fi name, choose its security type from a three-entry drop-down, and pick
 * earlier names from a history list loaded from the database. The history list is shown only while
 * the keyboard is up, and taps outside the name field or the drop-down close them in
 * dispatchTouchEvent. The OK title button posts event 2020 with the name and type, brings the
 * calling screen back with CLEAR_TOP, closes this screen and records the name in the history
 * table. Which screen comes back depends on the static sourceActivityName, which the calling
 * screen sets, as DeployWifiActivity does in getContentViewId.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.executor.AsyncResultTask;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.CommonUtils;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 添加Wifi页面
 */
public class DeployWriteWifiActivity extends CloseActivity implements KeyboardUtil.OnKeyboardShowingListener, BaseListAdapter.OnItemClickListener<String>, View.OnClickListener {

    /**
     * Compared with the simple name of DeployActivity; any other value brings DeployWifiActivity
     * back.
     */
    public static String sourceActivityName = "";

    /**
     * Starts as WPA, which matches the check mark put on the third item in findViews.
     */
    private WifiType wifiType = WifiType.WPA;//wifi加密类型
    private EditText wifiNameEdit;//wifi名称输入框
    private TextView wifiTypeText;//加密类型文本框
    private View wifiTypeLayout;//加密类型所在布局
    private ListView historyList;//WIFI历史列表View
    private LinearLayout wifiTypeItems;//加密类型items
    private ImageView item1Image, item2Image, item3Image, arrowImage;
    /**
     * Backs the history adapter; it is filled in place so the adapter created in init sees the new
     * rows.
     */
    private ArrayList<String> history = new ArrayList<>();

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    protected int getContentViewId() {
        return R.layout.a_deploy_write_wifi;
    }

    @Override
    protected void findViews() {
        wifiNameEdit = (EditText) findViewById(R.id.deploy_edit_phone);
        wifiTypeText = (TextView) findViewById(R.id.deploy_txt_wifiType);
        wifiTypeLayout = findViewById(R.id.deploy_rl_wifiType);
        historyList = (ListView) findViewById(R.id.history_list);

        wifiTypeItems = (LinearLayout) findViewById(R.id.wifiType_ll_items);
        arrowImage = (ImageView) findViewById(R.id.deploy_img_arrow);
        item1Image = (ImageView) findViewById(R.id.wifiType_img_select1);
        item2Image = (ImageView) findViewById(R.id.wifiType_img_select2);
        item3Image = (ImageView) findViewById(R.id.wifiType_img_select3);
        item3Image.setImageResource(R.drawable.img_wifi_select);
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_deployWriteWifi);
        titleView.setBackBtn(R.string.back);
        titleView.setRightText(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle uses the same keys DeployWifiActivity reads for event 2020: the type
                // under intent_type and the name under intent_str.
                final String ssid = wifiNameEdit.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_type", wifiType);
                bundle.putString("intent_str", ssid);
                EventBus.getDefault().post(new EventBean(2020, bundle));

                // Returns to DeployActivity only when it opened this screen; otherwise
                // DeployWifiActivity is brought back, and CLEAR_TOP drops the screens above it.
                if (sourceActivityName.equals(DeployActivity.class.getSimpleName())) {
                    startActivity(new Intent(context, DeployActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    startActivity(new Intent(context, DeployWifiActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

                finish();

                // Recording the SSID runs on a background thread after finish() has already been
                // requested.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseManager.getInstance(context).getSsidDao().recordSsid(ssid);
                    }
                });
            }
        });
        // Sets the initial state; the watcher in setListener keeps it current afterwards, so the
        // OK action is unavailable while the name is empty.
        titleView.setRightBtnEnable(!TextUtils.isEmpty(wifiNameEdit.getText().toString()));

        wifiTypeText.setText(wifiType.labelRes);
        historyList.setAdapter(new BaseListAdapter<String>(context, history, R.layout.item_history, this) {
            @Override
            public void bindView(int position, View convertView, String item) {
                setText(convertView, R.id.history_txt, item);
            }
        });

        // The listener is kept so it can be detached in onDestroy.
        // The library calls the panel target on the first layout; this screen has no panel to size.
        keyboardListener = KeyboardUtil.attach(this, new cn.dreamtobe.kpswitch.IPanelHeightTarget() {
            public void refreshHeight(int height) { }
            public int getHeight() { return 0; }
            public void onKeyboardShowing(boolean showing) { }
        }, this);
        // Loading starts after the adapter is set, because onResult notifies that adapter.
        loadHistory();
    }

    @Override
    protected boolean isHandKeyboard() {
        return false;
    }

    @Override
    protected void setListener() {
        wifiTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWifiTypeVisibility(View.GONE == wifiTypeItems.getVisibility() ? View.VISIBLE : View.GONE);
            }
        });
        wifiNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                titleView.setRightBtnEnable(!TextUtils.isEmpty(wifiNameEdit.getText().toString()));
            }
        });

        findViewById(R.id.wifiType_view_item1).setOnClickListener(this);
        findViewById(R.id.wifiType_view_item2).setOnClickListener(this);
        findViewById(R.id.wifiType_view_item3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three check marks are cleared first, so only the chosen one shows.
        item1Image.setImageBitmap(null);
        item2Image.setImageBitmap(null);
        item3Image.setImageBitmap(null);

        switch (v.getId()) {
            case R.id.wifiType_view_item1:
                wifiType = WifiType.NONE;
                item1Image.setImageResource(R.drawable.img_wifi_select);
                break;
            case R.id.wifiType_view_item2:
                wifiType = WifiType.WEP;
                item2Image.setImageResource(R.drawable.img_wifi_select);
                break;
            case R.id.wifiType_view_item3:
                wifiType = WifiType.WPA;
                item3Image.setImageResource(R.drawable.img_wifi_select);
                break;
        }

        // The label follows the new type, and the drop-down closes after any choice.
        wifiTypeText.setText(wifiType.labelRes);
        setWifiTypeVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener attached in init.
        KeyboardUtil.detach(this, keyboardListener);
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    private void loadHistory() {
        BackgroundExecutor.getInstance().execute(new AsyncResultTask<ArrayList<String>>() {
            @Override
            public ArrayList<String> compute() {
                return DatabaseManager.getInstance(context).getSsidDao().getSsids();
            }

            @Override
            public void onResult(ArrayList<String> list) {
                // Nothing changes if the screen is finishing or there is no history. Otherwise the
                // first stored name is put in the field and the list contents are replaced.
                if (isFinish || list.isEmpty())
                    return;
                wifiNameEdit.setText(list.get(0));
                history.clear();
                history.addAll(list);
                ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onKeyboardShowing(boolean keyboardVisibility) {
        // History is shown only while the keyboard is up, and showing it hides the drop-down; when
        // the keyboard goes, the name field also loses focus.
        if (keyboardVisibility) {
            historyList.setVisibility(View.VISIBLE);
            setWifiTypeVisibility(View.GONE);
        } else {
            historyList.setVisibility(View.GONE);
            wifiNameEdit.clearFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only, and the event is always passed on, so taps still reach the
        // views under them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!CommonUtils.isTouchInsideViews(ev, wifiNameEdit, historyList))
                closeKeyboard();
            // The header is excluded so a tap on it is left to its own toggle. Otherwise the
            // drop-down would close first and the toggle would reopen it.
            if (!CommonUtils.isTouchInsideViews(ev, wifiTypeItems, wifiTypeLayout))
                setWifiTypeVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onItemClick(int position, String item, View view) {
        // A history row fills the name field, drops its focus and closes the keyboard.
        wifiNameEdit.setText(item);
        wifiNameEdit.clearFocus();
        closeKeyboard();
    }

    private void setWifiTypeVisibility(int visibility) {
        // Skipping an unchanged state avoids re-rotating the arrow; the arrow sits at 90 degrees
        // while the drop-down is open and at 0 when it is closed.
        if (wifiTypeItems.getVisibility() == visibility)
            return;

        wifiTypeItems.setVisibility(visibility);
        arrowImage.setRotation(View.GONE == visibility ? 0.0F : 90.0F);
    }
}

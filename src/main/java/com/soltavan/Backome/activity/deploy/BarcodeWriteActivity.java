/*
 * Lets the user type a device number by hand, with earlier numbers from the database listed while
 * the keyboard is up. When started with intent_bl true, confirm returns the text to the caller
 * under intent_str2 with result code 1012. Otherwise the text is checked and routed: HXS codes
 * follow the scanner's C1, legacy and old-device rules, an ERC-284 model opens BootActivity, a BLE
 * model goes through Bluetooth permission and power checks, and everything else opens
 * HtmlDeployNewActivity. The bundle field carries the number from handleInput to the later
 * Bluetooth steps, which resume from onRequestPermissionsResult or onActivityResult.
 */
package com.soltavan.Backome.activity.deploy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.bluetooth.BleManager;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.AsyncResultTask;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.util.ArrayList;

public class BarcodeWriteActivity extends CloseActivity implements BaseListAdapter.OnItemClickListener<String>, KeyboardUtil.OnKeyboardShowingListener {

    private EditText editText;
    private ListView historyList;
    private String inputText = "";
    /**
     * Backing list for the history adapter; only loadHistory's result replaces its contents.
     */
    private ArrayList<String> historyItems = new ArrayList<>();

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private int spareValue = 0;

    private void loadHistory() {
        BackgroundExecutor.getInstance().execute(new AsyncResultTask<ArrayList<String>>() {
            @Override
            public ArrayList<String> compute() {
                // -1 is passed through to queryNumbers as is.
                return DatabaseManager.getInstance(context).getNumberDao().queryNumbers(-1);
            }

            @Override
            public void onResult(ArrayList<String> strings) {
                // The list is replaced only when the query returned something and the screen is
                // not finishing, so an empty result keeps the entries already shown.
                if (!isFinish && !strings.isEmpty()) {
                    historyItems.clear();
                    historyItems.addAll(strings);
                    ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * handleInput builds this bundle, and connectBluetooth, onActivityResult and the permission
     * result reuse it, so those steps rely on handleInput having run first.
     */
    private Bundle bundle;

    /**
     * The number is recorded before routing. An ERC-284 model opens BootActivity without closing
     * this screen. A BLE model continues at once only if permission is already granted; otherwise
     * onRequestPermissionsResult picks up. All other numbers go to the HTML deploy screen, which
     * finishes this one.
     */
    private void handleInput(String scanId) {
        saveHistory(scanId);
        bundle = new Bundle();
        bundle.putString("intent_str", scanId);
        if (RobotUtils.isModel(scanId, RobotModel.ROBOT_ERC_284)) {
            ActivityNavigator.start(context, BootActivity.class, bundle);
        } else if (RobotUtils.isBleModel(scanId)) {
            if (checkBluetoothPermission()) {
                connectBluetooth();
            }
        } else {
            openHtmlDeploy(bundle);
        }
    }

    private void openHtmlDeploy(Bundle bundle) {
        ActivityNavigator.start(context, HtmlDeployNewActivity.class, bundle);
        finishNoAnim();
    }

    /**
     * Applies the scanner's rules to the typed text: a C1 number must be hxs-c1- plus digits,
     * ignoring case, so "HXS-C1-7" passes and "hxs-c1-" fails. Legacy HXS codes, and non-HXS input
     * that isValidInput accepts, go to handleInput. Any other HXS code is saved and opens
     * OldUseActivity, and all remaining input shows the hint dialog.
     */
    private void confirmInput() {
        inputText = editText.getText().toString();
        if (RobotUtils.isHxsCode(inputText)) {
            if (RobotUtils.isModel(inputText, RobotModel.ROBOT_HXS_C1)) {
                if (!inputText.toLowerCase().matches("hxs-c1-[\\d]+")) {
                    new CustomDialog(context).setMessage(R.string.barcodeWrite_hint3).setSingleButtonDismiss().show();
                } else {
                    handleInput(inputText);
                }
            } else if (RobotUtils.isLegacyCode(inputText)) {
                handleInput(inputText);
            } else {
                saveHistory(inputText);
                ActivityNavigator.start(context, OldUseActivity.class);
            }
        } else if (RobotUtils.isValidInput(inputText)) {
            handleInput(inputText);
        } else {
            new CustomDialog(context).setMessage(R.string.barcodeWrite_hint3).setSingleButtonDismiss().show();
        }
    }

    /**
     * The save is queued on the background executor, and loadHistory is queued right after it to
     * refresh the list.
     */
    private void saveHistory(final String scanId) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance(context).getNumberDao().saveNumber(scanId);
            }
        });
        loadHistory();
    }

    /**
     * Marks the bundle for BLE. If the adapter is off, enabling is requested, and onActivityResult
     * with REQUEST_ENABLE_CODE then opens the deploy screen whatever the user answered.
     */
    private void connectBluetooth() {
        bundle.putBoolean("support_ble", true);
        if (BleManager.getInstance(context).isPoweredOn()) {
            openHtmlDeploy(bundle);
        } else {
            BleManager.getInstance(context).requestEnable(context);
        }
    }

    /**
     * Set from the intent_bl extra in init; when true, confirm returns the text to the caller
     * instead of routing it.
     */
    private boolean returnResult = false;

    @Override
    protected boolean isHandKeyboard() {
        return false;
    }

    /**
     * A history tap only fills the edit box; nothing is submitted until confirm is pressed.
     */
    @Override
    public void onItemClick(int position, String item, View view) {
        editText.setText(item);
        editText.clearFocus();
        closeKeyboard();
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_barcode_write;
    }

    @Override
    protected void findViews() {
        editText = findViewById(R.id.barcodeWrite_edit_num);
        historyList = findViewById(R.id.history_list);
    }

    @Override
    protected void init() {
        returnResult = getIntent().getBooleanExtra("intent_bl", false);
        titleView.setTitle(R.string.title_barcodeWrite);
        titleView.setBackBtn(R.string.back);
        titleView.setRightText(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnResult) {
                    String text = editText.getText().toString();
                    if (RobotUtils.isValidInput(text)) {
                        Intent intent = new Intent();
                        intent.putExtra("intent_str2", text);
                        setResult(1012, intent);
                        finish();
                    } else {
                        new CustomDialog(context).setMessage(R.string.barcodeWrite_hint3).setSingleButtonDismiss().show();
                    }
                } else {
                    confirmInput();
                }
            }
        });
        // The confirm button starts disabled when the box is empty; the TextWatcher in setListener
        // keeps it in step afterwards.
        titleView.setRightBtnEnable(!TextUtils.isEmpty(editText.getText().toString()));

        historyList.setAdapter(new BaseListAdapter<String>(context, historyItems, R.layout.item_history, this) {
            @Override
            public void bindView(int position, View root, String data) {
                setText(root, R.id.history_txt, data);
            }
        });

        // Attached here and detached in onDestroy.
        // The library calls the panel target on the first layout; this screen has no panel to size.
        keyboardListener = KeyboardUtil.attach(this, new cn.dreamtobe.kpswitch.IPanelHeightTarget() {
            public void refreshHeight(int height) { }
            public int getHeight() { return 0; }
            public void onKeyboardShowing(boolean showing) { }
        }, this);
        loadHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BleManager.REQUEST_ENABLE_CODE) {
            openHtmlDeploy(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtil.detach(this, keyboardListener);
    }

    /**
     * From Android 12 (API S), the connect permission is checked. If it is missing, connect, scan
     * and advertise are requested with code 1, and false is returned so the caller waits. Older
     * versions get true here without any runtime request.
     */
    boolean checkBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE
                }, 1);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only BLUETOOTH_CONNECT decides the outcome, whatever became of the other two requested
        // permissions; a denial shows the permission failure dialog.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                connectBluetooth();
            } else {
                new CustomDialog(context)
                        .setSingleButtonDismissAndRun(null)
                        .setMessage(R.string.permission_message_permission_failed)
                        .show();
            }
        }
    }

    @Override
    protected void setListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                titleView.setRightBtnEnable(!TextUtils.isEmpty(editText.getText().toString()));
            }
        });
    }

    @Override
    public void onKeyboardShowing(boolean visible) {
        // The history list is shown only while the keyboard is up. INVISIBLE keeps the list's
        // space so the layout does not shift, and the edit box loses focus when the keyboard
        // hides.
        if (visible) {
            historyList.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(View.INVISIBLE);
            editText.clearFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The keyboard closes on a press for which isTouchInsideViews returns false for the
            // edit box and list. The event is always passed on afterwards.
            if (!CommonUtils.isTouchInsideViews(ev, editText, historyList)) {
                closeKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

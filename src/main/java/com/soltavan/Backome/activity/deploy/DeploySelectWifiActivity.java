/*
 * Lists nearby Wi-Fi networks for the user to pick, posts the chosen one on the EventBus and
 * closes. getContentViewId registers scanReceiver before the layout is set. init then builds the
 * adapter over the shared scanResults list, obtains the WifiManager and calls checkWifiAndScan.
 * Scanning either shows cached results or starts a scan, whose completion broadcast triggers
 * updateWifiList. The dialogs for turning on Wi-Fi or location report back through
 * onActivityResult under the two request codes, and the receiver is unregistered in onDestroy.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.ListSorter;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.WifiConnectUtils;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeploySelectWifiActivity extends CloseActivity implements BaseListAdapter.OnItemClickListener<ScanResult> {

    /**
     * The two request codes tell onActivityResult which settings dialog the user is returning
     * from.
     */
    private final int enableWifiRequestCode = 100;
    private final int locationRequestCode = 101;
    private ListView wifiListView;
    private CustomDialog loadingDialog;
    /**
     * This is the backing list handed to wifiAdapter in init. updateWifiList clears and refills it
     * in place, so the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private BaseListAdapter<ScanResult> wifiAdapter;
    private View footerView;
    private WifiManager wifiManager;
    /**
     * A scan-completion broadcast rebuilds the list. Connectivity changes are only logged.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                updateWifiList();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Logger.logInfoObject("onReceive:CONNECTIVITY_ACTION");
            }
        }
    };

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    private void startWifiScan() {

        // This local list shadows the field. It holds whatever results the system has cached from
        // an earlier scan.
        List<ScanResult> scanResults = wifiManager.getScanResults();

        // On API 23 and above, an empty cache with location services off shows the location
        // dialog. A scan is still started here, and its results arrive later through scanReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (scanResults == null || scanResults.isEmpty())) {
            if (!WifiQrUtils.isLocationEnabled(context)) {

                WifiConnectUtils.showLocationServiceDialog(this, loadingDialog, locationRequestCode);

                wifiManager.startScan();

                return;
            }
        }

        // A non-empty cache is displayed at once and no new scan is requested.
        if (scanResults != null && !scanResults.isEmpty()) {
            updateWifiList();

            return;
        }

        wifiManager.startScan();
    }

    /**
     * When Wi-Fi is off, the settings dialog is shown and scanning resumes from onActivityResult
     * under enableWifiRequestCode.
     */
    private void checkWifiAndScan() {
        if (!wifiManager.isWifiEnabled()) {
            WifiConnectUtils.showWifiSettingsDialog(this, loadingDialog, enableWifiRequestCode);

        } else {
            startWifiScan();
        }
    }

    /**
     * Rebuilds scanResults from the latest system results. It drops every result that
     * WifiQrUtils.is24GHz rejects, keeps the first result seen for each SSID, sorts, and refreshes
     * the adapter. A null result leaves the displayed list unchanged.
     */
    private void updateWifiList() {
        List<ScanResult> latestResults = wifiManager.getScanResults();
        if (latestResults == null) return;
        this.scanResults.clear();

        // Removing at index i shifts later items down, so i is stepped back to examine the item
        // that moved into slot i. Example: with [A, B, C] where B fails, B is removed, i returns
        // to 1 and C is checked next.
        for (int i = 0; i < latestResults.size(); i++) {
            if (!WifiQrUtils.is24GHz(latestResults.get(i))) {
                latestResults.remove(i);
                i--;
            }
        }

        // SSIDs are compared exactly. If two access points share an SSID, only the one appearing
        // first in latestResults is kept, and its BSSID is the one passed on when tapped.
        for (int i = 0; i < latestResults.size(); i++) {
            boolean isContained = false;

            for (int j = 0; j < scanResults.size(); j++) {
                if (latestResults.get(i).SSID.equals(scanResults.get(j).SSID)) {
                    isContained = true;
                    break;
                }
            }

            if (!isContained) {
                scanResults.add(latestResults.get(i));
            }
        }

        // Sorting happens after de-duplication, so only unique entries are ordered.
        ListSorter.sortScanResults(scanResults);

        wifiAdapter.notifyDataSetChanged();
    }

    @Override
    protected void findViews() {
        wifiListView = (ListView) findViewById(R.id.deploySelect_lv_wifi);
        footerView = View.inflate(context, R.layout.item_deploy_wifi_foot, null);
        wifiListView.addFooterView(footerView);
    }

    /**
     * Registering here ties the receiver to activity creation. The matching unregisterReceiver
     * call is in onDestroy.
     */
    @Override
    protected int getContentViewId() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // On API 26 and above, the three-argument overload is used with the not-exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(scanReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(scanReceiver, intentFilter);
        }

        return R.layout.a_deploy_select_wifi;
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_deploySelectWifi);
        titleView.setBackBtn(R.string.back);


        wifiAdapter = new BaseListAdapter<ScanResult>(context, scanResults, R.layout.item_deploy_wifi, this) {
            @Override
            public void bindView(int positon, View convertView, ScanResult item) {
                TextView name = (TextView) findChildView(convertView, R.id.deployWifi_txt_wifiName);
                ImageView typeLock = (ImageView) findChildView(convertView, R.id.deployWifi_img_lock);
                ImageView level = (ImageView) findChildView(convertView, R.id.deployWifi_img_icon);

                name.setText(item.SSID);
                // INVISIBLE, rather than GONE, keeps the lock icon's space in the row, so names
                // stay aligned for open networks.
                typeLock.setVisibility(WifiQrUtils.getScanSecurityType(item) == WifiType.NONE ? View.INVISIBLE : View.VISIBLE);
                level.setImageResource(WifiQrUtils.getWifiLevelIcon(item));
            }
        };
        wifiListView.setAdapter(wifiAdapter);

        loadingDialog = new CustomDialog(context);
        loadingDialog.setCancelable(false);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // This must run after loadingDialog and wifiManager are assigned, because checkWifiAndScan
        // and its dialogs use both.
        checkWifiAndScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If Wi-Fi is still off on return, the dialog stays up and nothing else happens. The
        // return stops the location branch from also being checked.
        if (requestCode == enableWifiRequestCode) {
            if (wifiManager.isWifiEnabled()) {
                loadingDialog.dismiss();

                startWifiScan();
            }
            return;
        }

        if (requestCode == locationRequestCode) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // The dialog is dismissed and the list refreshed if location is now on, or if results
            // have already arrived. Otherwise the dialog remains.
            if (WifiQrUtils.isLocationEnabled(context) || (scanResults != null && !scanResults.isEmpty())) {
                loadingDialog.dismiss();

                updateWifiList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void setListener() {
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DeployWriteWifiActivity without finishing this screen.
                ActivityNavigator.start(context, DeployWriteWifiActivity.class);
            }
        });
    }

    /**
     * Packs the security type, SSID and BSSID under the intent_type, intent_str and intent_bssid
     * keys. It posts them as event code 2020 and then closes. Subscribers must read the same keys.
     */
    @Override
    public void onItemClick(int position, ScanResult item, View convertView) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_type", WifiQrUtils.getScanSecurityType(item));
        bundle.putString("intent_str", item.SSID);
        bundle.putString("intent_bssid", item.BSSID);
        EventBus.getDefault().post(new EventBean(2020, bundle));

        finish();
    }
}

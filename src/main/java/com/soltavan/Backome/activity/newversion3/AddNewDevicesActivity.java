/*
 * Lists device makers in a five-column grid and opens device setup for the tapped entry. init
 * fills a FactoryAdapter with two hard-coded entries that differ in model and in the simple-Wi-Fi
 * flag. setListener registers the click handler, which passes the tapped entry's model to
 * BootActivity.
 */
package com.soltavan.Backome.activity.newversion3;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.deploy.BootActivity;
import com.soltavan.Backome.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class AddNewDevicesActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private FactoryAdapter adapter;

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_new_devices_activiy;
    }

    @Override
    protected void findViews() {
        recyclerView = findViewById(R.id.factory_recycler_view);
    }

    @Override
    protected void setListener() {

        // Needs the adapter already built in init. It must also run before the grid creates its
        // item views, because FactoryAdapter attaches click handlers only to holders created after
        // a listener is set.
        adapter.setOnItemClickListener(new FactoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, FactoryInfo factoryInfo) {

                Bundle extra = new Bundle();
                // BootActivity is started with type 0, the model string and an empty third string.
                extra.putInt("intent_type", 0);
                extra.putString("intent_str", factoryInfo.getModel());
                extra.putString("intent_str3", "");

                ActivityNavigator.start(context, BootActivity.class, extra);
            }
        });
    }

    @Override
    protected void init() {

        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));

        List<FactoryInfo> items = new ArrayList<>();

        FactoryInfo simpleWifiInfo = new FactoryInfo();
        simpleWifiInfo.setBrand("示例厂商");
        simpleWifiInfo.setWifiType("简易wifi");
        simpleWifiInfo.setModel("hb-j320-ddd");
        simpleWifiInfo.setSimpleWifi(true);

        FactoryInfo nonSimpleWifiInfo = new FactoryInfo();
        nonSimpleWifiInfo.setBrand("示例厂商");
        nonSimpleWifiInfo.setWifiType("非简易wifi");
        nonSimpleWifiInfo.setModel("lamp-br-sss");
        nonSimpleWifiInfo.setSimpleWifi(false);

        items.add(simpleWifiInfo);
        items.add(nonSimpleWifiInfo);

        adapter = new FactoryAdapter(items);
        recyclerView.setAdapter(adapter);
    }

}

/*
 * Shows a static page inflated from f_dcrp1. Every setup and service hook is empty, so the page
 * has no lookups, listeners or XMPP use.
 */
package com.soltavan.Backome.fragment;

import android.view.View;

import com.soltavan.Backome.R;

public class DeployPageOneFragment extends ContentFragment{

    @Override
    protected View getViews() {
        return View.inflate(context,R.layout.f_dcrp1,null);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}

/*
 * Base for fragments that build their view once, in onCreate, and return that same view from
 * onCreateView each time. Subclasses supply the view, then findViews, init and setListener run in
 * that order, so lookups are ready before init uses them. Resume, stop and hide changes are routed
 * into onResumeM and onStopM.
 */
package com.soltavan.Backome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltavan.Backome.R;
import com.soltavan.Backome.view.TitleView;
import com.soltavan.Backome.xmpp.XmppFacade;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {
    protected View view_Parent;
    protected Context context;
    protected TitleView titleView;
    protected ViewGroup contentView;

    private boolean isHidden = false;
    protected XmppFacade mXmppFacade = null;

    /**
     * Stores the facade first so the subclass hook can already use it.
     */
    public final void ServiceConnected (XmppFacade xmppFacade) {
        this.mXmppFacade = xmppFacade;
        ServiceConnected();
    }

    public final void ServiceDisconnect() {
        this.mXmppFacade = null;
        ServiceDisconnected();
    }

    abstract public void ServiceConnected();
    abstract public void ServiceDisconnected();

    abstract protected View getViews();
    abstract protected void findViews();
    abstract protected void init();
    abstract protected void setListener();

    /**
     * The flag is true when called from onResume or onStop and false when called from
     * onHiddenChanged.
     */
    protected void onResumeM(boolean hiddenchanged) {

    }

    protected void onStopM(boolean hiddenchanged) {

    }

    /**
     * Searches inside the view built in onCreate and returns null before that. The result is cast
     * unchecked to whatever type the caller assigns it to.
     */
    public <T extends View> T findViewById(int id) {
        return view_Parent != null ? (T) view_Parent.findViewById(id) : null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        view_Parent = getViews();
        titleView = findViewById(R.id.view_title);
        contentView = findViewById(R.id.contentView);

        // A layout may lack the loading view, so it is only shown when present.
        if(findViewById(R.id.all_view_loading) != null){
            findViewById(R.id.all_view_loading).setVisibility(View.VISIBLE);
        }

        findViews();
        init();
        setListener();

        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    // 调用顺序 onCreate() -> onCreateView() -> onActivityCreated()

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the cached view from its previous parent, because a view that still has a
        // parent cannot be added to the new container.
        if (view_Parent.getParent() != null) {
            ((ViewGroup) view_Parent.getParent()).removeView(view_Parent);
        }
        return view_Parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so a subclass that returns true is removed from
        // the bus when destroyed.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    //当Fragment隐藏+显示改变的时候调用，需要OnCreate()完成调用
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.isHidden = hidden;
        if (this.isHidden) {
            onStopM(false);
        } else {
            onResumeM(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        onResumeM(true);
    }

    @Override
    public final void onStop() {
        super.onStop();

        onStopM(true);
    }

    protected boolean useEventBus(){
        return false;
    }

    public final void setXmppFacade(XmppFacade facade) {
        this.mXmppFacade = facade;
    }
}

/*
 * Base for fragments: inflates the layout from getLayout, binds views with ButterKnife, then runs
 * initView, initData and initListener in that order, so every hook sees bound views. It acts as
 * its own HttpCallBack and CommonDialog listener, with empty defaults for subclasses to override,
 * and hooks a pull-down refresh to onRefresh.
 */
package com.talmefen.deliver.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmefen.deliver.mode.bean.UserInfo;
import com.talmefen.deliver.mode.utils.PreferencesHelper;
import com.talmefen.deliver.presenter.net.HttpCallBack;
import com.talmefen.deliver.view.dialog.CommonDialog;

public abstract class BaseFragment extends Fragment implements HttpCallBack, CommonDialog.DialogClickListener {

    protected abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    public void initView() { }
    public void initData() { }
    public void initListener() { }
    public void onRefresh() { }
    @Override
    public void dialogSure() { }
    @Override
    public void dataBack(Object data, int method) { }
    @Override
    public void finishBack() { }

    /**
     * Both return the host activity, which is null while the fragment is not attached.
     */
    public Context getMContext() { return getActivity(); }
    public Activity getMActivity() { return getActivity(); }
    /**
     * Reads the stored user anew on each call, so it is null after logout or before any save.
     */
    public UserInfo getUserInfo() { return PreferencesHelper.getInstance().getUserInfo(); }
    public HttpCallBack getCallBack() { return this; }

    public void setOnRefreshListener(SmartRefreshLayout refreshLayout) {
        // Each accepted pull calls onRefresh; subclasses end the refresh through
        // setRefreshComplete.
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    public void setRefreshComplete(SmartRefreshLayout refreshLayout) { refreshLayout.finishRefresh(); }

    public void showInfo(String info) { Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show(); }
}

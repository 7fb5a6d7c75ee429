/*
 * Base fragment that wraps every subclass screen in a DecorLayout, which holds loading, error and
 * content layers plus a title bar. onCreateView inflates the shared all_ex layout, finds the
 * DecorLayout and then runs a fixed setup order: getExtra, initData, initView, findViews,
 * setViewToDo, getDataFromNet. The default initView adds the subclass's content layout and shows
 * it, so findViews can only find content widgets after that step. The helpers send title bar
 * changes, view lookups, visibility changes and dialogs through the decor or the host activity.
 */
package com.ralvavo.lib.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralvavo.lib.R;
import com.ralvavo.lib.expand.OnRetryClickListener;
import com.ralvavo.lib.expand.OtherEx;
import com.ralvavo.lib.expand.ViewState;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;
import com.ralvavo.lib.util.ToastUtil;
import com.ralvavo.lib.util.ViewUtil;
import com.ralvavo.lib.view.DecorLayout;

public abstract class ExFragment extends Fragment implements ViewState, OtherEx, View.OnClickListener, OnRetryClickListener {
    /**
     * This is set in init from the runtime subclass name, so it is null until onCreateView runs.
     */
    protected String TAG;
    protected DecorLayout layout_decor;
    /**
     * Holds the dialog from the latest showLoadingDialog call. dismissLoadingDialog dismisses it
     * and sets the field back to null.
     */
    public SweetAlertDialog progressDialog;


    public DecorLayout getLayoutDecor() {
        return layout_decor;
    }

    /**
     * Builds a new Gson instance on every call; nothing is cached.
     */
    public Gson getGson(){
        return new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        View view = inflater.inflate(R.layout.all_ex, container, false);
        // This must be assigned before init runs, because every setup step that touches the decor
        // reads this field.
        layout_decor = (DecorLayout) view.findViewById(R.id.layout_decor);
        init();
        return view;
    }


    private void init() {
        TAG = getClass().getSimpleName();
        getExtra();
        initData();
        initView();
        findViews();
        setViewToDo();
        getDataFromNet();
    }

    @Override
    public void initView() {
        // If a subclass overrides this without calling super or setContentId, the decor gets no
        // content layout, and findViewById in findViews returns null for content widgets.
        setContentId(getContentViewId());
    }

    public void setTitleBarBackgroundColor(int id) {
        getLayoutDecor().setTitleBarBackgroundColor(id);
    }

    public void setTitleBarMiddle(String titlemiddle) {
        getLayoutDecor().addTitleBarMiddle(titlemiddle);
    }

    public void setTitleBarMiddle(String titlemiddle, int colorId) {
        getLayoutDecor().addTitleBarMiddle(titlemiddle, colorId);
    }

    /**
     * Unlike the one-argument form, this lets the screen start in the loading or error state. It
     * also registers this fragment for retry taps, and the default onRetryClick switches back to
     * loading.
     */
    public void setContentId(int viewId, DecorLayout.ShowState state) {
        layout_decor.addContentView(viewId);
        layout_decor.showState(state);
        layout_decor.setOnRetryClickListener(this);
    }
    /**
     * This form registers no retry listener, so tapping retry in the error layer does nothing
     * unless a listener is set elsewhere.
     */
    public void setContentId(int viewId) {
        layout_decor.addContentView(viewId);
        layout_decor.showState(DecorLayout.ShowState.showContent);
    }
    public void setState(DecorLayout.ShowState state) {
        layout_decor.showState(state);
    }

    @Override
    public void startNewActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public void startNewService(Class<? extends Service> clazz) {
        getActivity().startService(new Intent(getActivity(), clazz));
    }

    /**
     * Looks the id up inside the decor and skips ids that are not found without any error. Clicks
     * go to this fragment's onClick.
     */
    public void setOnClickListener(int resid) {
        View view = findViewById(resid);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onRetryClick() {
        // The default only switches to the loading layer; subclasses override this to start a new
        // load.
        setState(DecorLayout.ShowState.loading);
    }


    public void showTitle() {
        visibleView(layout_decor.getTitlebar());
    }

    public void hideTitle() {
        goneView(layout_decor.getTitlebar());
    }

    public void showToast(String textstr) {
        ToastUtil.showToast(getActivity(), textstr);
    }

    /**
     * Uses the host activity's inflater, so the fragment must be attached when this is called.
     */
    protected LayoutInflater getLayoutInflater() {
        return getActivity().getLayoutInflater();
    }

    /**
     * Searches only the decor's tree, which covers the title bar slots and the added content
     * layout.
     */
    public View findViewById(int viewId) {
        return layout_decor.findViewById(viewId);
    }

    public void showDialog(String title, String content){
        new SweetAlertDialog(getActivity())
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .show();
    }

    public void showLoadingDialog(String message){
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(message);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }
    public void showLoadingDialog(){
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        // Same as the message form, but with a fixed default title.
        progressDialog.setTitleText("正在努力加载中...");
        progressDialog.show();
        progressDialog.setCancelable(false);
    }
    public void dismissLoadingDialog(){
        // Does nothing when no dialog is held. Nulling the field makes a second call a no-op.
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
            progressDialog = null;
        }
    }

    @Override
    public void visibleView(View view) {
        ViewUtil.visibleView(view);
    }

    @Override
    public void invisibleView(View view) {
        ViewUtil.invisibleView(view);
    }

    @Override
    public void goneView(View view) {
        ViewUtil.goneView(view);
    }

}

/*
 * Shows the user's exchange records in a pull-to-refresh list fetched page by page from
 * UrlData.URL_USEPOINTLIST, and lets the user delete one record by long press or every record from
 * the title-bar button. getPointList(1) runs on start, on pull-down and on retry; it replaces
 * mPointList and the adapter. Pull-up requests later pages, which are appended to the same list.
 * currentNo holds the next page to ask for, and the list mode is switched so pull-up is only
 * offered while pages remain. pointDel edits mPointList in place after the server confirms, so it
 * needs a first page to have loaded.
 */
package com.ixvino.car.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.adapter.PointAdapter;
import com.ixvino.car.base.BaseListActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.BaseEntity;
import com.ixvino.car.entity.PointListEntity;
import com.ixvino.car.model.Point;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.sweetalert.SweetAlertDialog;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Description : 兑换列表
 */
public class PointListActivity extends BaseListActivity implements AdapterView.OnItemLongClickListener {

    private ListView thisListView;
    /**
     * Next page number for pull-up. It is reset to 1 when page 1 is requested and advanced only
     * after a successful page that is not the last one.
     */
    private int currentNo = 1;
    private PointAdapter mPointAdapter;
    /**
     * Owned by the adapter built in getPointList: page 1 replaces it, later pages and deletions
     * change it in place, and then the adapter is notified.
     */
    private ArrayList<Point> mPointList;

    @Override
    public void initView() {
        super.initView();
        setTitleBarMiddle("兑换列表");
        getLayoutDecor().setContentBackground(R.color.c_e6e6e6);
        getLayoutDecor().addTitleBarRight("全部清除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPointList is null until the first page succeeds, so this guard also covers a
                // tap before any data arrives.
                if (mPointList == null || mPointList.isEmpty()) {
                    showToast("没有兑换记录");
                } else {
                    new SweetAlertDialog(self).setTitleText("温馨提示").setContentText("是否删除所有记录")
                            .setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // -1 is the marker pointDel reads as "delete all"; real rows
                                    // are passed as list indexes from 0 upward.
                                    pointDel(-1);
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void setViewToDo() {
        // The pull listeners and the retry listener all end in getPointList, so these three
        // registrations are the only paths that reload data after the first load.
        listView.setOnRefreshListener(this);
        thisListView = listView.getRefreshableView();
        thisListView.setOnItemLongClickListener(this);
        getLayoutDecor().setOnRetryClickListener(this);
    }

    @Override
    public void getDataFromNet() {
        getPointList(1);
    }

    /**
     * 获取兑换列表
     *
     * @param pageNo
     */
    private void getPointList(final int pageNo) {
        // Only a first-page request resets paging and shows the full-screen loading state; a
        // pull-up keeps the current content visible.
        if (pageNo == 1) {
            currentNo = 1;
            setState(DecorLayout.ShowState.loading);
        }
        RequestParams params = new RequestParams();
        params.put("plm", "android");
        params.put("sessionId", InfoSp.getString("sessionId"));
        params.put("areaId", InfoSp.getInt("areaId"));
        params.put("pageSize", UrlData.PAGESIZE);
        params.put("pageNo", pageNo);
        HttpUtil.post(UrlData.URL_USEPOINTLIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The refresh spinner is stopped on both outcomes; otherwise a failed pull would
                // leave it running.
                listView.onRefreshComplete();
                showToast(getString(R.string.no_network));
                // A failed later page only shows a toast and keeps the rows already shown; only a
                // failed first page switches to the error view with retry.
                if (pageNo == 1) {
                    setState(DecorLayout.ShowState.error);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(TAG, "s = " + s);
                PointListEntity entity = getGson().fromJson(s, PointListEntity.class);
                listView.onRefreshComplete();
                if (entity.getCode() == 200) {
                    // Example: pageCount 3. Page 1 arrives with currentNo 1, so the mode becomes
                    // BOTH and currentNo becomes 2. Page 2 makes it 3. When page 3 arrives, 3
                    // equals pageCount, so pull-up is switched off and currentNo stays 3.
                    if (entity.getPageCount() == currentNo) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        currentNo++;
                    }
                    // Page 1 builds a new adapter over the returned list; later pages reuse
                    // mPointAdapter, so its list must be the same object as mPointList.
                    if (pageNo == 1) {
                        setState(DecorLayout.ShowState.showContent);
                        mPointList = entity.getBody();
                        // An empty first page still gets an adapter, so the list shows empty and a
                        // later delete-all or append has a list to act on.
                        if (mPointList.isEmpty()) {
                            showDialog("温馨提示", "暂时没有订单");
                        }
                        mPointAdapter = new PointAdapter(self, mPointList);
                        listView.setAdapter(mPointAdapter);

                    } else {
                        mPointList.addAll(entity.getBody());
                        mPointAdapter.notifyDataSetChanged();
                    }

                } else {
                    showToast(entity.getMessage());
                    if (pageNo == 1) {
                        setState(DecorLayout.ShowState.error);
                    }
                }
            }
        });
    }

    /**
     * 删除记录
     *
     * @param position
     */
    private void pointDel(final int position) {
        RequestParams params = new RequestParams();
        params.put("plm", "android");
        params.put("sessionId", InfoSp.getString("sessionId"));
        // The server gets either delAll or a single delId, never both.
        if (position == -1) {
            params.put("delAll", "all");
        } else {
            // The id is read from the local list, so the index must match what the adapter
            // currently shows.
            params.put("delId", mPointList.get(position).getId());
        }
        HttpUtil.post(UrlData.URL_USEPOINTDEL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showToast(getString(R.string.no_network));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BaseEntity entity = getGson().fromJson(s, BaseEntity.class);
                // The local list is changed only on a 200 code, so a rejected delete leaves the
                // rows as they are; the server message is shown in both cases.
                if (entity.getCode() == 200) {
                    if (position == -1) {
                        mPointList.clear();
                    } else {
                        mPointList.remove(position);
                    }
                    mPointAdapter.notifyDataSetChanged();
                }
                showToast(entity.getMessage());
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getPointList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // currentNo already points one past the last loaded page, for example 2 after page 1, so
        // pull-up fetches the next unseen page.
        getPointList(currentNo);
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        getPointList(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new SweetAlertDialog(self).setTitleText("温馨提示").setContentText("是否删除该条记录")
                .setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The row position is shifted down by one before it is used as an index
                        // into mPointList; for example, a long press at position 3 deletes list
                        // element 2.
                        pointDel(position - 1);
                    }
                }).show();
        // Returning false leaves the long press unconsumed, so the list's own long-press handling
        // still runs after the dialog is shown.
        return false;
    }
}

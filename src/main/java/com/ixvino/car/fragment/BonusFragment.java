/*
 * Shows the bonus list as a paged pull-to-refresh list, and a tap on a row claims that bonus.
 * getBonusList posts the area, session and page number, then replaces the list on page 1 or
 * appends to it on later pages. currentNo records which page a pull-up fetches next. getBonus
 * reads the same mBonusList and mBonusAdapter, so both must already be set by a successful page-1
 * load.
 */
package com.ixvino.car.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.adapter.BonusAdapter;
import com.ixvino.car.base.BaseListFragment;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.BaseEntity;
import com.ixvino.car.entity.BonusListEntity;
import com.ixvino.car.model.Bonus;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.pulltorefresh.PullToRefreshBase;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;
import com.ralvavo.lib.view.DecorLayout;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 描述：红包列表。<br/>
 */
public class BonusFragment extends BaseListFragment {
    /**
     * Rows shown by the list; replaced on each page-1 load, and the adapter is notified after
     * appends and removals.
     */
    private ArrayList<Bonus> mBonusList;
    private BonusAdapter mBonusAdapter;
    /**
     * Next page a pull-up requests; reset to 1 by a page-1 load and advanced only when the reply
     * shows more pages remain.
     */
    private int currentNo = 1;


    @Override
    public void initView() {
        super.initView();
        hideTitle();
    }


    @Override
    public void setViewToDo() {
        getLayoutDecor().setOnRetryClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void getDataFromNet() {
        getBonusList(1);
    }

    private void getBonusList(final int pageNo) {
        // Only the first page drives the full-screen loading and error states; later pages rely on
        // the pull-up indicator alone.
        if (pageNo == 1) {
            currentNo = 1;
            setState(DecorLayout.ShowState.loading);
        }
        RequestParams params = new RequestParams();
        params.put("areaId", InfoSp.getInt("areaId"));
        params.put("plm", "android");
        params.put("sessionId", InfoSp.getString("sessionId"));
        params.put("pageNo", pageNo);
        params.put("pageSize", UrlData.PAGESIZE);
        HttpUtil.post(UrlData.URL_BONUSLIST, params,
                new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // The refresh indicator is stopped on both outcomes so the list is not left
                // spinning.
                listView.onRefreshComplete();
                if (pageNo == 1) {
                    setState(DecorLayout.ShowState.error);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(TAG, "s = " + s);
                BonusListEntity entity = getGson().fromJson(s,
                        BonusListEntity.class);
                listView.onRefreshComplete();
                if (entity.getCode() == 200) {
                    // With a page count of 3: page 1 moves currentNo to 2, a pull-up fetches 2 and
                    // moves it to 3, the next fetches 3, which matches, so pull-up is switched
                    // off.
                    if (entity.getPageCount() == currentNo) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        currentNo += 1;
                    }
                    // Page 1 builds a new adapter over the fresh list; later pages append in place
                    // and only notify the existing adapter.
                    if (pageNo == 1) {
                        mBonusList = entity.getBody();
                        setState(DecorLayout.ShowState.showContent);
                        // An empty first page still shows the content state, plus a dialog saying
                        // no bonuses are left.
                        if (mBonusList.isEmpty()) {
                            showDialog("温馨提示", "您已领完红包");
                        }
                        mBonusAdapter = new BonusAdapter(getActivity(), mBonusList);
                        listView.setAdapter(mBonusAdapter);
                    } else {
                        mBonusList.addAll(entity.getBody());
                        mBonusAdapter.notifyDataSetChanged();
                    }
                } else if (pageNo == 1) {
                    // A non-200 code is treated as an error only for page 1; a failed later page
                    // leaves the shown rows untouched.
                    setState(DecorLayout.ShowState.error);
                }
            }
        });
    }

    /**
     * position indexes mBonusList directly, already shifted for the header row by onItemClick.
     */
    private void getBonus(final int position) {
        showLoadingDialog("正在领取中....");
        RequestParams params = new RequestParams();
        params.put("plm", "android");
        params.put("sessionId", InfoSp.getString("sessionId"));
        params.put("bonusId", mBonusList.get(position).getId());
        params.put("point", mBonusList.get(position).getPoint());
        HttpUtil.post(UrlData.URL_GETBONUS, params,
                new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                showToast("领取失败，请重试");
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(TAG, "s = " + s);
                BaseEntity entity = getGson().fromJson(s, BaseEntity.class);
                // The server's message is shown whatever the code, so the user sees refusal text
                // as well as success text.
                showToast(entity.getMessage());
                dismissLoadingDialog();
                if (entity.getCode() == 200) {
                    // Removing the row by its captured index drops the claimed bonus without
                    // reloading the list.
                    mBonusList.remove(position);
                    mBonusAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pull-down reloads from page 1, discarding appended pages and turning pull-up back on if
        // more pages exist.
        getBonusList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // currentNo already names the next unfetched page, advanced by the last successful reply.
        getBonusList(currentNo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list's header row takes position 0
        getBonus(position - 1);
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        getBonusList(1);
    }
}

/*
 * Daily check-in screen: shows a message and a grid of days, and lets the user claim only the cell
 * for the current day. Both values come from the launching bundle, as MESSAGE and todaySigned.
 * Tapping the cell whose 1-based index equals todaySigned picks the bonus points for that day and
 * posts bonusId and point to the check-in URL. After a 200 reply the screen closes one second
 * later.
 */
package com.ixvino.car.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.adapter.SignInAdapter;
import com.ixvino.car.base.BaseActivity;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.BaseEntity;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;

import org.apache.http.Header;

/**
 * Description : 签到页
 */
public class SignInActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView tv_signin_message;
    private GridView gridView;
    private SignInAdapter mAdapter;
    /**
     * Stays 1 unless onItemClick picks a milestone day.
     */
    private int point = 1;//奖励积分，默认第一天签到
    /**
     * 1-based day number; it is both the grid cell that can be tapped and the bonusId sent to the
     * server.
     */
    private int todaySigned;//今天是第几天
    private String message;

    @Override
    public int getContentViewId() {
        return R.layout.activity_signin;
    }

    @Override
    public void getExtra() {
        super.getExtra();
        message = getBundle().getString("MESSAGE");
        todaySigned = getBundle().getInt("todaySigned");
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarMiddle("签到");
    }

    @Override
    public void findViews() {
        tv_signin_message = (TextView) findViewById(R.id.tv_signin_message);
        gridView = (GridView) findViewById(R.id.gridView);
    }

    @Override
    public void setViewToDo() {
        tv_signin_message.setText(message);
        mAdapter = new SignInAdapter(self, todaySigned);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 签到
     */
    private void saveSignin() {
        // bonusId and point are added to the URL as query pairs that begin with '&', while
        // sessionId goes in the post body.
        String url = UrlData.URL_SAVESIGNIN
                + "&bonusId=" + todaySigned + "&point=" + point;
        RequestParams params = new RequestParams();
        params.put("sessionId", InfoSp.getString("sessionId"));
        showLoadingDialog("正在提交数据中...");
        HttpUtil.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showToast(getString(R.string.no_network));
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(TAG, "s = " + s);
                dismissLoadingDialog();
                BaseEntity entity = getGson().fromJson(s, BaseEntity.class);
                if (entity.getCode() == 200) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
                showToast(entity.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions are 0-based, so position + 1 is the day number. Taps on any other day do
        // nothing.
        if ((position + 1) == todaySigned) {
            // Days 5, 10, 15, 20 and 25 give 2 to 6 points. For example, with todaySigned 10,
            // tapping position 9 posts bonusId=10 and point=3; any other day keeps the default 1.
            if (position == 4) {
                point = 2;
            } else if (position == 9) {
                point = 3;
            } else if (position == 14) {
                point = 4;
            } else if (position == 19) {
                point = 5;
            } else if (position == 24) {
                point = 6;
            }
            saveSignin();
        }
    }
}

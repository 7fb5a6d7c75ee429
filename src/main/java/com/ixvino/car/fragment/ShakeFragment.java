/*
 * Runs a shake-for-points game. getDataFromNet fetches how many shakes are left, and setShake
 * starts the accelerometer listener only while that count is above zero. A strong enough reading
 * vibrates the phone and sends a message to handler, which calls shake() unless a request is
 * already running. shake() posts a random point value from 1 to 5 with the current round number.
 * On success it updates the result views, decrements the count, advances the round and calls
 * setShake again, which unregisters the listener once no shakes are left. onDestroyView also
 * unregisters it.
 */
package com.ixvino.car.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvino.car.R;
import com.ixvino.car.base.BaseFragment;
import com.ixvino.car.data.UrlData;
import com.ixvino.car.entity.BaseEntity;
import com.ixvino.car.entity.ShakeEntity;
import com.ixvino.car.sp.InfoSp;
import com.ralvavo.lib.util.HttpUtil;
import com.ralvavo.lib.util.LogUtil;

import java.util.Random;

import org.apache.http.Header;

/**
 * 功能:摇一摇
 */

public class ShakeFragment extends BaseFragment {
    // 从系统服务中获得加速度感应器
    private SensorManager sensorManager;
    // 获取震动
    private Vibrator vibrator;
    //震动标识
    private final static int SENSOR_SHAKE = 10;
    /**
     * This is sent as bonusId and goes up after each accepted shake, so the first request sends 1
     * and the second sends 2.
     */
    private int shakeTime = 1;
    /**
     * Set from the server on load, then counted down locally after each accepted shake and not
     * fetched again.
     */
    private int limtShakeCount;

    private ImageView iv_shake_hand;
    private TextView tv_shake_state;
    private TextView tv_shake_limtShakeCount;
    private LinearLayout layout_shake_result;
    private TextView tv_shake_shakeTime;

    /**
     * This flag guards shake(), so extra sensor readings during a pending request do not start
     * more requests.
     */
    private boolean isShaking;

    @Override
    public void initData() {
        super.initData();
        // 获取系统服务（SENSOR_SERVICE),返回一个 SensorManager 对象
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // setShake and onDestroyView null-check sensorManager before using it.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shake;
    }

    @Override
    public void initView() {
        super.initView();
        hideTitle();
    }

    @Override
    public void findViews() {
        iv_shake_hand = (ImageView)findViewById(R.id.iv_shake_hand);
        tv_shake_state = (TextView)findViewById(R.id.tv_shake_state);
        tv_shake_limtShakeCount = (TextView)findViewById(R.id.tv_shake_limtShakeCount);
        layout_shake_result = (LinearLayout)findViewById(R.id.layout_shake_result);
        tv_shake_shakeTime = (TextView)findViewById(R.id.tv_shake_shakeTime);
    }

    @Override
    public void setViewToDo() {

    }

    @Override
    public void getDataFromNet() {
        showLoadingDialog("正在努力加载中...");
        RequestParams params = new RequestParams();
        params.put("plm", "android");
        params.put("sessionId", InfoSp.getString("sessionId"));
        HttpUtil.post(UrlData.URL_LOADSHAKEGAMBLE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(getString(R.string.no_network));
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissLoadingDialog();
                LogUtil.e(TAG, "s = " + responseString);
                ShakeEntity entity = null;
                try {
                    entity = getGson().fromJson(responseString, ShakeEntity.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A JSON parse error is caught above and leaves entity null, so a bad body shows
                // the same toast as a network failure.
                if (entity == null) {
                    showToast(getString(R.string.no_network));
                } else if (entity.getCode() == 200) {
                    limtShakeCount = entity.getLimtShakeCount();
                    tv_shake_limtShakeCount.setText("" + limtShakeCount);
                    // The listener is registered only after the remaining count is known.
                    setShake();
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    /**
     * 摇一摇
     */
    private void shake() {
        // The flag is set before the request starts and cleared in both callbacks.
        isShaking = true;
        goneView(layout_shake_result);
        visibleView(iv_shake_hand);
        // nextInt(5) returns 0 to 4, so point ranges from 1 to 5: a draw of 0 sends 1 and a draw
        // of 4 sends 5.
        final int point = new Random().nextInt(5) + 1;
        showLoadingDialog("正在获取积分中....");
        RequestParams params = new RequestParams();
        params.put("plm", "android");
        params.put("sessionId", InfoSp.getString("sessionId"));
        params.put("bonusId", shakeTime);
        params.put("point", point);
        HttpUtil.post(UrlData.URL_SHAKE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(getString(R.string.no_network));
                dismissLoadingDialog();
                isShaking = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                isShaking = false;
                dismissLoadingDialog();
                LogUtil.e(TAG, "s = " + responseString);
                BaseEntity entity = null;
                try {
                    entity = getGson().fromJson(responseString, BaseEntity.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (entity == null) {
                    showToast(getString(R.string.no_network));
                } else if (entity.getCode() == 200) {
                    visibleView(layout_shake_result);
                    goneView(iv_shake_hand);
                    // The value shown is the locally drawn point that was sent, not a value from
                    // the reply.
                    tv_shake_shakeTime.setText("" + point);
                    // For example, 3 becomes 2. When it reaches 0, the setShake call below takes
                    // the else branch and unregisters the sensor.
                    limtShakeCount--;
                    tv_shake_limtShakeCount.setText("" + limtShakeCount);
                    tv_shake_state.setText("再去摇");
                    shakeTime++;
                    setShake();
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    /**
     * 根据剩余次数注册或注销摇一摇监听；视图已销毁时不再注册
     */
    private void setShake() {
        // The getView check stops a reply that arrives after the view is destroyed from
        // registering the listener again.
        if (limtShakeCount > 0 && getView() != null) {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorEventListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorEventListener);
            }
        }
    }

    // 重写sensorEventListener接口
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = values[0]; // x轴方向的重力加速度，向右为正
            float y = values[1]; // y轴方向的重力加速度，向前为正
            float z = values[2]; // z轴方向的重力加速度，向上为正

            Log.i(TAG, "x轴方向的重力加速度" + x + "；y轴方向的重力加速度" + y + "；z轴方向的重力加速度" + z);

            //这里的数值可以根据实际情况调整
            int medumValue = 19;
            // Any single axis above 19 counts as a shake, using absolute values so both directions
            // count. Gravity alone, about 9.8 m/s², does not pass this at rest.
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                vibrator.vibrate(200);
                Message msg = new Message();
                msg.what = SENSOR_SHAKE;
                // Work is handed off to handler, so shake() runs from handleMessage and not inside
                // the sensor callback.
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SENSOR_SHAKE:
                    // Messages that arrive while a request is pending are dropped; only the
                    // isShaking flag is checked.
                    if (!isShaking) {
                        shake();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sensorManager != null) {
            // Unregisters the sensor when the view goes away, and the getView check in setShake
            // keeps it unregistered.
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * No views are registered for clicks in setViewToDo, so this method is empty.
     */
    @Override
    public void onClick(View v) {

    }
}

package com.pingplusplus.android;

// Stand-in for the Ping++ payment SDK (billing stand-in): it has no payment
// channel, so it always answers unpaid: RESULT_OK with pay_result "fail",
// error_msg saying why and extra_msg naming the charge it was given.

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String extraMsg;
        try {
            JSONObject object = new JSONObject(charge);
            extraMsg = "charge " + object.optString("id") + ", channel " + object.optString("channel");
        } catch (JSONException e) {
            extraMsg = "unreadable charge: " + e.getMessage();
        }
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "no payment channel: this is a payment stand-in, nothing was charged");
        data.putExtra("extra_msg", extraMsg);
        setResult(RESULT_OK, data);
        finish();
    }
}

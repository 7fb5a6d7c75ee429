/*
 * Shows three intro images in a pager tied to a page indicator, and swallows the back key so that
 * back does not leave the intro.
 */
package com.ixvino.car.activity;

import android.view.KeyEvent;

import com.ixvino.car.R;
import com.ixvino.car.adapter.IntroAdapter;
import com.ixvino.car.base.BaseViewPagerActivity;

import java.util.ArrayList;

public class IntroActivity extends BaseViewPagerActivity {

    private ArrayList<Integer> list;
    private IntroAdapter adapter;

    @Override
    public void initData() {
        // The drawables appear in the pager in this order.
        list = new ArrayList<Integer>();
        list.add(R.drawable.image_intro_0);
        list.add(R.drawable.image_intro_1);
        list.add(R.drawable.image_intro_2);
    }

    @Override
    public void setViewToDo() {
        adapter = new IntroAdapter(this, list);
        mPager.setAdapter(adapter);
        indicator.setViewPager(mPager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the activity's default back handling never
        // starts on this press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

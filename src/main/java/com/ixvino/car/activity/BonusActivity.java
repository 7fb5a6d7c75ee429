/*
 * Builds a two-tab screen whose title bar holds a back button and two tab labels. The left label
 * shows ShakeFragment and the right label shows BonusFragment. Each fragment is created and added
 * through BaseTabActivity's add the first time its tab is chosen, and later taps only call show on
 * it.
 */
package com.ixvino.car.activity;

import android.view.View;
import android.widget.TextView;

import com.ixvino.car.R;
import com.ixvino.car.base.BaseTabActivity;
import com.ixvino.car.fragment.BonusFragment;
import com.ixvino.car.fragment.ShakeFragment;

public class BonusActivity extends BaseTabActivity {
	
	private ShakeFragment mShakeFragment;
	private BonusFragment mBonusFragment;
	private TextView tv_tab_title_left;
	private TextView tv_tab_title_right;

	@Override
	public void initView() {
		super.initView();
		getLayoutDecor().addTitleBarLeft(R.layout.view_layout_back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The tab header is inflated without a parent, its two labels are looked up, and only then
		// is it placed in the middle of the title bar.
		View view = getLayoutInflater().inflate(R.layout.view_tab_title_middle, null, false);
		tv_tab_title_left = (TextView) view.findViewById(R.id.tv_tab_title_left);
		tv_tab_title_right = (TextView) view.findViewById(R.id.tv_tab_title_right);
		getLayoutDecor().addTitleBarMiddle(view);
	}
	
	@Override
	public void setViewToDo() {
		tv_tab_title_left.setOnClickListener(this);
		tv_tab_title_right.setOnClickListener(this);
		// The shake tab is the one shown when the screen opens.
		showShake();
	}
	
	private void showShake() {
		// The null check means each fragment is built and added at most once and is reused on
		// later taps.
		if (mShakeFragment == null) {
			mShakeFragment = new ShakeFragment();
			// add is given the tab label's id, the same id that onClick switches on.
			add(mShakeFragment, R.id.tv_tab_title_left);
		}
		show(mShakeFragment);
	}
	
	private void showBonus() {
		if (mBonusFragment == null) {
			mBonusFragment = new BonusFragment();
			add(mBonusFragment, R.id.tv_tab_title_right);
		}
		show(mBonusFragment);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through without effect.
		switch (v.getId()) {
		case R.id.tv_tab_title_left:
			showShake();
			break;
		case R.id.tv_tab_title_right:
			showBonus();
			break;
		}
	}

}

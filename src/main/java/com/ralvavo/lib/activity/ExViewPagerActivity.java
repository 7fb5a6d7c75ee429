/*
 * Base for pager screens. It supplies the activity_viewpager layout, hides the title bar, and
 * binds the ViewPager and its icon indicator in findViews. initData and setViewToDo are not
 * implemented here.
 */
package com.ralvavo.lib.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvavo.lib.R;
import com.ralvavo.lib.view.viewpageIndicator.IconPageIndicator;

/**
 * viewPager基类
 * 
 */
public abstract class ExViewPagerActivity extends ExActvitiy {
	protected ViewPager mPager;
	protected IconPageIndicator indicator;

	@Override
	public int getContentViewId() {
		return R.layout.activity_viewpager;
	}

	@Override
	public void getExtra() {
	}

	@Override
	public void findViews() {
		// The title bar exists once setBase has bound the decor, so it can be hidden here before
		// any pager content is set.
		hideTitle();
		mPager = (ViewPager) findViewById(R.id.viewPager);
		indicator = (IconPageIndicator) findViewById(R.id.indicator);
	}

	@Override
	public void getDataFromNet() {
	}

	@Override
	public void onClick(View v) {
	}

}

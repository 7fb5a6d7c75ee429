/*
 * Manages tabbed fragments. A subclass inflates its tab bar with addChanger, registers each
 * fragment with its tab view id through add, then switches tabs with show. Added fragments stay
 * visible until the first show hides the others, and the parallel lists tie each fragment to its
 * tab by index.
 */
package com.ralvavo.lib.activity;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.ralvavo.lib.R;

/**
 * tab基类: 上方放fragment, 下方放切换栏
 * 
 */
public abstract class ExTabActivity extends ExActvitiy {
	private List<Fragment> fragments = new ArrayList<Fragment>();
	// Tab view id of each added fragment, at the same index as in fragments.
	private List<Integer> tabViewIds = new ArrayList<Integer>();

	@Override
	public int getContentViewId() {
		return R.layout.activity_extab;
	}

	@Override
	public void getExtra() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void findViews() {
	}

	@Override
	public void getDataFromNet() {
	}

	/**
	 * 切换栏布局, 放入底部
	 */
	public void addChanger(int layoutId) {
		ViewGroup changer = (ViewGroup) findViewById(R.id.extab_layout_changer);
		getLayoutInflater().inflate(layoutId, changer, true);
	}

	/**
	 * 添加fragment, tabViewId为对应的tab视图
	 */
	public void add(Fragment f, int tabViewId) {
		fragments.add(f);
		tabViewIds.add(tabViewId);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.extab_layout_container, f).commit();
	}

	/**
	 * 显示f并隐藏其他fragment, 选中f的tab
	 */
	public void show(Fragment f) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Every tab view id must exist in the current layout, usually through addChanger, or
		// findViewById returns null here. A fragment that was never added leaves every tab
		// unselected and every fragment hidden.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment == f) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			findViewById(tabViewIds.get(i)).setSelected(fragment == f);
		}
		ft.commit();
	}

	/**
	 * 显示第index个添加的fragment
	 */
	public void show(int index) {
		// The index follows add order, with 0 as the first fragment added; an out-of-range index
		// throws.
		show(fragments.get(index));
	}
}

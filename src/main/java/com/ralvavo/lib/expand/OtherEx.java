package com.ralvavo.lib.expand;

import android.app.Activity;
import android.app.Service;

/**
 * Hooks that ExFragment.init calls in this order: getExtra, initData, initView, findViews,
 * setViewToDo, getDataFromNet.
 */
public interface OtherEx {
    /**
     * 绑定布局文件
     *
     * @return
     */
    public int getContentViewId();

    /**
     * 初始化额外的intent extra数据, 在initData之前执行
     */
    public void getExtra();

    /**
     * 初始化常量数据, 在initView之前执行
     */
    public void initData();

    /**
     * 初始化界面内容, 在init方法中第三个调用，先把总体的UI显示出来
     */
    public void initView();

    /**
     * 初始化页面的widget, 在init方法中第四个调用
     */
    public void findViews();


    /**
     * 初始化页面的行为, 在init方法中第五个被调用
     */
    public void setViewToDo();


    /**
     * 从网络获取数据，在init方法的最后执行
     */
    public void getDataFromNet();

    /**
     * 跳转Activity
     *
     * @param clazz
     */
    public void startNewActivity(Class<? extends Activity> clazz);

    /**
     * 开启Service
     *
     * @param clazz
     */
    public void startNewService(Class<? extends Service> clazz);



}

/*
 * Frame container that stacks three full-size layers: a loading spinner, an error page with a
 * retry control, and a content page with a title bar. Every constructor inflates all three layers
 * at once, so the title bar and content slots exist before any caller uses them. showState makes
 * one layer visible and sets the other two to gone. Retry taps go to an OnRetryClickListener if
 * one is set. The add methods inflate or take views and append them to the left, middle, right or
 * content slot inside the content layer.
 */
package com.ralvavo.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvavo.lib.R;
import com.ralvavo.lib.expand.OnRetryClickListener;
import com.ralvavo.lib.util.ViewUtil;

public class DecorLayout extends FrameLayout implements View.OnClickListener {
    private static final String TAG = DecorLayout.class.getSimpleName();
    //标题部分
    private FrameLayout layout_titlebar;
    /**
     * The left, middle and right title bar slots, all found inside the content layer's layout
     * during initContent.
     */
    private FrameLayout layout_left;
    private FrameLayout layout_middle;
    private FrameLayout layout_right;

    /**
     * Slot that receives the screen's own layout through addContentView.
     */
    private FrameLayout layout_content;

    private TextView tv_retry;

    /**
     * The three stacked layers. init creates each one only while it is still null.
     */
    private View loadingView;
    private View errorView;
    private View contentView;

    /**
     * Spinner in the loading layer. It is started as soon as that layer is built, even if the
     * layer is later hidden.
     */
    private WhorlView whorlView;

    /**
     * Receives retry taps; while it is null, taps are ignored.
     */
    private OnRetryClickListener listener;

    /**
     * Label of the latest text title added by addTitleBarMiddle with a String.
     * changeTitleBarMiddle updates only this label.
     */
    private TextView tv_titlebar_middle;

    /**
     * The states showState accepts, one for each layer.
     */
    public enum ShowState {
        loading,
        error,
        showContent
    }

    public FrameLayout getTitlebar() {
        return layout_titlebar;
    }

    public DecorLayout(Context context) {
        super(context);
        init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DecorLayout(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public DecorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DecorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //初始化各部分视图
    private void init() {
        // The order of adding sets the z-order: loading first, then error, then content on top.
        // While all three are visible, the content layer is drawn over the others. The null checks
        // stop a repeated init from adding layers twice.
        if (loadingView == null) {
            initLoading();
        }
        if (errorView == null) {
            initError();
        }
        if (contentView == null) {
            initContent();
        }
    }

    /**
     * 切换显示加载、错误或内容视图
     */
    public void showState(ShowState showState) {
        // A null state matches no branch and leaves visibility unchanged. For example, error makes
        // errorView visible and sets loading and content to GONE.
        if (showState == ShowState.loading) {
            ViewUtil.visibleView(loadingView);
            ViewUtil.goneView(errorView);
            ViewUtil.goneView(contentView);
        } else if (showState == ShowState.error) {
            ViewUtil.visibleView(errorView);
            ViewUtil.goneView(loadingView);
            ViewUtil.goneView(contentView);
        } else if (showState == ShowState.showContent) {
            ViewUtil.visibleView(contentView);
            ViewUtil.goneView(loadingView);
            ViewUtil.goneView(errorView);
        }
    }

    private void initLoading() {
        // Inflated without a parent, so addView supplies the layout params.
        loadingView = inflate(getContext(), R.layout.view_loading, null);
        // The spinner starts at once, before any state has been shown.
        whorlView=(WhorlView)loadingView.findViewById(R.id.whorlView);
        whorlView.start();
        addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void initError() {
        errorView = inflate(getContext(), R.layout.view_error, null);
        tv_retry = (TextView) errorView.findViewById(R.id.tv_retry);
        // Only the retry text is clickable. Its tap reaches onClick, which forwards it to the
        // retry listener.
        tv_retry.setOnClickListener(this);
        addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void initContent() {
        contentView = inflate(getContext(), R.layout.view_content, null);
        // Every title bar and content slot comes from this one layout, so all of them exist as
        // soon as the constructor returns.
        layout_titlebar = (FrameLayout) contentView.findViewById(R.id.layout_titlebar);
        layout_left = (FrameLayout) contentView.findViewById(R.id.layout_left);
        layout_middle = (FrameLayout) contentView.findViewById(R.id.layout_middle);
        layout_right = (FrameLayout) contentView.findViewById(R.id.layout_right);

        layout_content = (FrameLayout) contentView.findViewById(R.id.layout_content);

        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置标题栏背景色
     */
    public void setTitleBarBackgroundColor(int id) {
        // Takes a color resource id, not a color value; the resource is resolved here.
        layout_titlebar.setBackgroundColor(getContext().getResources().getColor(id));
    }

    /**
     * 设置标题栏背景图片
     */
    public void setTitleBarBackgroundResouce(int id) {
        // Takes a drawable resource id, unlike the color setter above.
        layout_titlebar.setBackgroundResource(id);
    }

    /**
     * 左侧添加布局
     */
    public void addTitleBarLeft(int viewId) {
        View inflateView = inflate(getContext(), viewId, null);
        // Each call appends another view to this FrameLayout slot. Earlier views stay and overlap
        // the new one.
        layout_left.addView(inflateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 左侧添加设置
     */
    public void addTitleBarLeft(int viewId, OnClickListener listener) {
        View inflateView = inflate(getContext(), viewId, null);
        layout_left.addView(inflateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With a null listener the view is added but no click handler is set.
        if (listener != null) {
            inflateView.setOnClickListener(listener);
        }
    }

    public void addTitleBarLeft(View contentView, OnClickListener listener) {
        // This parameter shadows the contentView field, so the caller's view is what gets added,
        // not the content layer.
        layout_left.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (listener != null) {
            contentView.setOnClickListener(listener);
        }
    }

    /**
     * 标题栏中间部分
     *
     * @param viewId
     */
    public void addTitleBarMiddle(int viewId) {
        View inflateView = inflate(getContext(), viewId, null);
        layout_middle.addView(inflateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 中间添加视图
     *
     * @param contentView
     */
    public void addTitleBarMiddle(View contentView) {
        layout_middle.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void addTitleBarMiddle(String middletext) {
        View contentView = inflate(getContext(), R.layout.view_titlebar_middle, null);
        // Remembers this TextView for changeTitleBarMiddle. Calling the method twice stacks two
        // labels, and only the second one is tracked.
        tv_titlebar_middle = (TextView) contentView.findViewById(R.id.tv_titlebar_middle);
        tv_titlebar_middle.setText(middletext);
        layout_middle.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void addTitleBarMiddle(String middletext, int colorId) {
        View contentView = inflate(getContext(), R.layout.view_titlebar_middle, null);
        tv_titlebar_middle = (TextView) contentView.findViewById(R.id.tv_titlebar_middle);
        tv_titlebar_middle.setText(middletext);
        // colorId is a color resource id, resolved through the context's resources.
        tv_titlebar_middle.setTextColor(getContext().getResources().getColor(colorId));
        layout_middle.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void changeTitleBarMiddle(String middletext) {
        // This is a no-op until a text title has been added through addTitleBarMiddle with a
        // String.
        if (tv_titlebar_middle != null) {
            tv_titlebar_middle.setText(middletext);
        }
    }

    /**
     * 标题栏右侧部分
     */
    public void addTitleBarRight(String rightString, OnClickListener listener) {
        View contentView = inflate(getContext(), R.layout.view_titlebar_text_right, null);
        TextView tv_right = (TextView) contentView.findViewById(R.id.tv_titlebar_text_right);
        tv_right.setText(rightString);
        layout_right.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (listener != null) {
            // The listener goes on the whole inflated root, not just the TextView, so the root's
            // full area responds to taps.
            contentView.setOnClickListener(listener);
        }
    }
    public void addTitleBarRight(String rightString,int colorid, OnClickListener listener) {
        View contentView = inflate(getContext(), R.layout.view_titlebar_text_right, null);
        TextView tv_right = (TextView) contentView.findViewById(R.id.tv_titlebar_text_right);
        tv_right.setText(rightString);
        // Same as above, but tints the label with a color resource.
        tv_right.setTextColor(getResources().getColor(colorid));
        layout_right.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (listener != null) {
            contentView.setOnClickListener(listener);
        }
    }

    public void addTitleBarRight(int viewId) {
        View inflateView = inflate(getContext(), viewId, null);
        layout_right.addView(inflateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void addTitleBarRight(int viewId, OnClickListener listener) {
        View inflateView = inflate(getContext(), viewId, null);
        layout_right.addView(inflateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (listener != null) {
            inflateView.setOnClickListener(listener);
        }
    }

    public void setContentBackground(int id) {
        // Colors only the content slot, not the title bar; id is a color resource.
        layout_content.setBackgroundColor(getContext().getResources().getColor(id));
    }

    /**
     * 设置内容部分视图
     */
    public void addContentView(int viewId) {
        View contentLayout = inflate(getContext(), viewId, null);
        // Appends the layout to the content slot. A second call adds another layout on top instead
        // of replacing the first.
        layout_content.addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // This fires only from the error layer's retry text. Without a listener the tap is
        // dropped.
        if (listener != null) {
            listener.onRetryClick();
        }
    }
}

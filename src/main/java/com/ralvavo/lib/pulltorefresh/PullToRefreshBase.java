/*
 * Places a subclass-made view between two loading panels and turns a vertical drag at its edges
 * into a refresh request. onInterceptTouchEvent watches moves over children and takes over the
 * gesture once startDragIfPulled sees a pull past the touch slop. onTouchEvent then updates the
 * panel label and, on release past the threshold, calls startRefresh. While mRefreshing is set,
 * both handlers decline every event until the owner calls onRefreshComplete. isReadyForPullStart
 * and isReadyForPullEnd tell when the content sits at an edge.
 */
package com.ralvavo.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavo.lib.R;

/**
 * 下拉刷新/上拉加载基类。在顶部下拉(或Mode为BOTH时在底部上拉)超过阈值后松开, 即调用监听器,
 * 头部(底部)显示刷新中, 直到onRefreshComplete。
 * Children: [header] refreshable view, footer. Subclasses may put the header elsewhere
 * (PullToRefreshListView makes it the list's header row).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START,
        BOTH
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase<?> refreshView);
    }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase<?> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<?> refreshView);
    }

    // 松开即刷新的拖动距离(dp)
    private static final int THRESHOLD_DP = 60;

    private T mRefreshableView;
    private FrameLayout mHeaderLayout;
    private FrameLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener mOnRefreshListener;
    private OnRefreshListener2 mOnRefreshListener2;

    private int mTouchSlop;
    private int mThreshold;
    private float mInitialY;
    private boolean mIsBeingDragged;
    // Direction of the current drag: true for pull down at the start, false for pull up at the end.
    private boolean mPullFromStart;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 60 dp scaled to pixels; at density 2.0 it is 120 px. It is the drag distance at
        // which the label switches to release and at which letting go starts a refresh.
        mThreshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);

        // createRefreshableView and addHeaderLayout run inside this constructor, so a subclass
        // override runs before that subclass's own field initialisers.
        mRefreshableView = createRefreshableView(context);
        mHeaderLayout = createLoadingLayout();
        mFooterLayout = createLoadingLayout();
        addHeaderLayout(mHeaderLayout);
        // A height of 0 with weight 1 gives the refreshable view all the height left over by the
        // header and footer.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts with both panels hidden.
        onRefreshComplete();
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * 默认头部放在刷新视图上方
     */
    protected void addHeaderLayout(View header) {
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * 刷新完成, 收起头部和底部
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        setLoadingState(mHeaderLayout, 0, false);
        setLoadingState(mFooterLayout, 0, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            // While a refresh is running nothing is intercepted, so children receive every touch.
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
        }
        // Once this is true, the parent takes the rest of the gesture: the child receives a cancel
        // and later events go to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event (for example before layout).
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                // Claiming the down event only at an edge makes later moves come here; away from
                // the edges they are ignored.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfPulled(ev.getY());
                }
                if (mIsBeingDragged) {
                    showPullLabel(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A cancel never starts a refresh. With a 120 px threshold and a start at y
                    // 100, lifting at y 250 (150 px) refreshes, while lifting at y 200 (100 px)
                    // only hides the panel.
                    if (ev.getAction() == MotionEvent.ACTION_UP
                            && Math.abs(ev.getY() - mInitialY) >= mThreshold) {
                        startRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void startDragIfPulled(float y) {
        float dy = y - mInitialY;
        // dy is positive for a downward move. A pull from the end is only possible in Mode.BOTH.
        // Once a drag is set, mIsBeingDragged stays true until up, cancel or the next down.
        if (dy > mTouchSlop && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mPullFromStart = true;
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mPullFromStart = false;
        }
        if (mIsBeingDragged) {
            showPullLabel(y);
        }
    }

    private void showPullLabel(float y) {
        boolean release = Math.abs(y - mInitialY) >= mThreshold;
        // Only the panel for the drag direction is updated; the other is left as it was.
        if (mPullFromStart) {
            setLoadingState(mHeaderLayout, release ? R.string.pull_to_refresh_release_label
                    : R.string.pull_to_refresh_pull_label, false);
        } else {
            setLoadingState(mFooterLayout, release ? R.string.pull_to_refresh_from_bottom_release_label
                    : R.string.pull_to_refresh_from_bottom_pull_label, false);
        }
    }

    private void startRefresh() {
        // Setting this first makes both touch handlers ignore input until onRefreshComplete. The
        // listener's owner must call it, or further pulls stay blocked.
        mRefreshing = true;
        if (mPullFromStart) {
            setLoadingState(mHeaderLayout, R.string.pull_to_refresh_refreshing_label, true);
        } else {
            setLoadingState(mFooterLayout, R.string.pull_to_refresh_from_bottom_refreshing_label, true);
        }
        // OnRefreshListener2 takes precedence over OnRefreshListener. With neither set, the panel
        // is hidden again at once.
        if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else {
            onRefreshComplete();
        }
    }

    /**
     * The inflated header sits in a FrameLayout, so hiding it collapses the wrapper to zero height.
     */
    private FrameLayout createLoadingLayout() {
        FrameLayout layout = new FrameLayout(getContext());
        // Each call inflates a fresh copy of the same layout, so the header and footer have
        // separate views carrying the same ids.
        inflate(getContext(), R.layout.pull_to_refresh_header_vertical, layout);
        return layout;
    }

    /**
     * labelId 0 hides the layout.
     */
    private void setLoadingState(FrameLayout layout, int labelId, boolean refreshing) {
        View content = layout.getChildAt(0);
        if (labelId == 0) {
            content.setVisibility(GONE);
            return;
        }
        content.setVisibility(VISIBLE);
        ((TextView) content.findViewById(R.id.pull_to_refresh_text)).setText(labelId);
        content.findViewById(R.id.pull_to_refresh_progress).setVisibility(refreshing ? VISIBLE : GONE);
    }
}

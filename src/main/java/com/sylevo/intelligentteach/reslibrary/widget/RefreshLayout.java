/*
 * Pull-to-refresh container that stacks its children vertically and moves them by scrolling
 * itself. A Header child sits just above the top edge and a Footer after the content, so a
 * negative scrollY reveals the header and a positive scrollY the footer. A drag is intercepted
 * only when the content child is already at its top (finger moving down) or its bottom (finger
 * moving up). onTouchEvent then scrolls with damping and, on release, either snaps back or holds
 * the header or footer open and calls the listener. In REFRESHING or LOADING all drags are ignored
 * until refreshFinished or loadMoreFinished is called.
 */
package com.sylevo.intelligentteach.reslibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.widget.footer.CustomFooter;
import com.sylevo.intelligentteach.reslibrary.widget.footer.Footer;
import com.sylevo.intelligentteach.reslibrary.widget.header.CustomHeader;
import com.sylevo.intelligentteach.reslibrary.widget.header.Header;

public class RefreshLayout extends ViewGroup {

    /**
     * Index of the last child as inflated, taken before any header or footer is added; the
     * intercept code uses it to locate the content child.
     */
    private int lastChildIndex;
    private boolean refreshEable = true;
    private boolean loadEable = true;
    /**
     * Running bottom edge while onLayout places content children; the footer starts at its current
     * value.
     */
    private int mLayoutContentHeight;
    private int mlastMoveY;
    /**
     * Last y seen by onInterceptTouchEvent, kept apart from mlastMoveY, which onTouchEvent uses
     * for dy; this one only tells downward moves from upward ones.
     */
    private int mLastYIntercept;
    /**
     * 当前的状态
     */

    private Status mStatus = Status.NORMAL;

    private Header mHeader;
    /**
     * Header and footer heights after layout; each is both the drag distance needed to trigger its
     * action and the scroll offset held while that action runs.
     */
    private int mEffectiveHeaderHeight;
    private int mEffictiveFooterHeight;
    private Footer mFooter;

    private OnRefreshListener mRefreshListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout);
        refreshEable = typedArray.getBoolean(R.styleable.RefreshLayout_rlrefreshenable, true);
        loadEable = typedArray.getBoolean(R.styleable.RefreshLayout_rlloadenable, true);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        lastChildIndex = getChildCount() - 1;

        // An inflated Header is recognised only as the first child and a Footer only as the last;
        // otherwise one is created when its switch is on.
        if (getChildAt(0) instanceof Header) {
            mHeader = (Header) getChildAt(0);
        }
        if (getChildAt(lastChildIndex) instanceof Footer) {
            mFooter = (Footer) getChildAt(lastChildIndex);
        }

        if (!(getChildAt(0) instanceof Header) && refreshEable == true) {
            addHeader();
        }
        if (!(getChildAt(lastChildIndex) instanceof Footer) && loadEable == true) {
            addFooter();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLayoutContentHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);

            if (childAt instanceof Header) {
                // The header spans from minus its height to 0, so it stays hidden until scrollY
                // goes negative; a 120 pixel header is laid out from -120 to 0.
                childAt.layout(0, 0 - childAt.getMeasuredHeight(), childAt.getMeasuredWidth(), 0);
                mEffectiveHeaderHeight = childAt.getHeight();
            } else if (childAt instanceof Footer) {
                childAt.layout(0, mLayoutContentHeight, childAt.getMeasuredWidth(), mLayoutContentHeight + childAt.getMeasuredHeight());
                mEffictiveFooterHeight = childAt.getHeight();
            } else {
                childAt.layout(0, mLayoutContentHeight, childAt.getMeasuredWidth(), mLayoutContentHeight + childAt.getMeasuredHeight());

                if (index < getChildCount()) {
                    // A ScrollView advances the running bottom by this layout's own measured
                    // height rather than the ScrollView's, so the next child starts that far down.
                    if (childAt instanceof ScrollView) {
                        mLayoutContentHeight += getMeasuredHeight();
                    } else {
                        mLayoutContentHeight += childAt.getMeasuredHeight();
                    }
                }
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;

        int y = (int) event.getY();

        // During a refresh or load nothing is intercepted, and onTouchEvent likewise consumes
        // events without moving anything.
        if (mStatus == Status.REFRESHING || mStatus == Status.LOADING) {
            return false;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mlastMoveY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (y > mLastYIntercept) {
                    // Finger moving down: the content child is child 1 when child 0 is a Header,
                    // else child 0. If it is at its top, the drag is taken and the state becomes
                    // TRY_REFRESH.
                    intercept = getRefreshIntercept(getChildAt(getChildAt(0) instanceof Header ? 1 : 0));
                    if (intercept) {
                        updateStatus(Status.TRY_REFRESH);
                    }
                } else if (y < mLastYIntercept) {
                    // Finger moving up: the content child is the one before a trailing Footer,
                    // else the last child. If it is at its bottom, the drag is taken as
                    // TRY_LOADMORE.
                    intercept = getLoadMoreIntercept(getChildAt(getChildAt(lastChildIndex) instanceof Footer ? lastChildIndex - 1 : lastChildIndex));
                    if (intercept) {
                        updateStatus(Status.TRY_LOADMORE);
                    }
                }
                break;
            default:
                break;
        }

        mLastYIntercept = y;
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int y = (int) event.getY();

        if (mStatus == Status.REFRESHING || mStatus == Status.LOADING) {
            return true;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mlastMoveY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is negative when the finger moves down, and a negative scrollBy pulls the
                // content down to reveal the header.
                int dy = mlastMoveY - y;

                // Finger distance is divided by 3, or by 100 when the drag runs opposite to the
                // current TRY state. Integer division drops the remainder, so dy -30 scrolls by
                // -10 at /3 but by 0 at /100.
                if (getScrollY() <= 0 && dy <= 0) {
                    if (mStatus == Status.TRY_LOADMORE) {
                        // 正在上拉加载的时候， 阻尼更大一些
                        scrollBy(0, dy / 100);
                    } else {
                        scrollBy(0, dy / 3);
                    }
                } else if (getScrollY() >= 0 && dy >= 0) {
                    if (mStatus == Status.TRY_REFRESH) {
                        // 正在下拉刷新的时候， 阻尼更大一些
                        scrollBy(0, dy / 100);
                    } else {
                        scrollBy(0, dy / 3);
                    }
                } else {
                    scrollBy(0, dy / 3);
                }
                // Called on every move; each passes the current scrollY and its own height, so the
                // header or footer can show how far the pull has gone.
                beforeRefreshing();
                beforeLoadMore();

                break;
            // A cancelled gesture always snaps back; the second call scrolls by 0 because the
            // first has already reset scrollY.
            case MotionEvent.ACTION_CANCEL:
                releaseWithStatusTryRefresh();
                releaseWithStatusTryLoadMore();
                break;
            case MotionEvent.ACTION_UP:

                // Release past the full header height starts a refresh. With a 120 pixel header,
                // scrollY -130 holds the view at -120 and calls onRefresh, while -80 reaches the
                // last branch and snaps back. With refreshing switched off, it snaps back as well.
                if (getScrollY() <= -mEffectiveHeaderHeight) {
                    if (refreshEable == true) {
                        releaseWithStatusRefresh();
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh(this);
                        }
                    } else {
                        releaseWithStatusTryRefresh();
                    }
                } else if (getScrollY() >= mEffictiveFooterHeight) {
                    if (loadEable == true) {
                        releaseWithStatusLoadMore();
                        if (mRefreshListener != null) {
                            mRefreshListener.onLoadMore(this);
                        }
                    } else {
                        releaseWithStatusTryLoadMore();
                    }
                } else {
                    releaseWithStatusTryRefresh();
                    releaseWithStatusTryLoadMore();
                }

                break;
            default:
                break;
        }

        mlastMoveY = y;
        return super.onTouchEvent(event);
    }

    /**
     * Only AdapterView, ScrollView and RecyclerView content is checked; any other kind of child
     * never lets a pull start.
     */
    private boolean getRefreshIntercept(View childAt) {
        if (childAt instanceof AdapterView) {
            return adapterViewRefreshIntercept(childAt);
        } else if (childAt instanceof ScrollView) {
            return scrollViewRefreshIntercept(childAt);
        } else if (childAt instanceof RecyclerView) {
            return recyclerViewRefreshIntercept(childAt);
        }
        return false;
    }

    private boolean getLoadMoreIntercept(View childAt) {
        if (childAt instanceof AdapterView) {
            return adapterViewLoadMoreIntercept(childAt);
        } else if (childAt instanceof ScrollView) {
            return scrollViewLoadMoreIntercept(childAt);
        } else if (childAt instanceof RecyclerView) {
            return recyclerViewLoadMoreIntercept(childAt);
        }
        return false;
    }

    private boolean adapterViewRefreshIntercept(View childAt) {
        AdapterView adapterView = (AdapterView) childAt;
        boolean interceptEvent = false;

        // Top means item 0 is the first visible one and its view's top is at 0.
        View firstView = adapterView.getChildAt(0);

        // 列表为空时没有子View，视为已在顶部
        if (adapterView.getFirstVisiblePosition() == 0 && (firstView == null || firstView.getTop() == 0)) {
            interceptEvent = true;
        }
        return interceptEvent;
    }


    private boolean adapterViewLoadMoreIntercept(View childAt) {
        AdapterView adapterView = (AdapterView) childAt;
        boolean interceptEvent = false;

        int lastVisiblePosition = adapterView.getLastVisiblePosition();
        View lastView = adapterView.getChildAt(adapterView.getChildCount() - 1);

        // Bottom means the last item is visible and its view reaches at least this layout's
        // measured height, not the AdapterView's own height.
        if (lastVisiblePosition == adapterView.getCount() - 1
                && lastView != null && lastView.getBottom() >= getMeasuredHeight()) {
            interceptEvent = true;
        }
        return interceptEvent;
    }

    private boolean scrollViewRefreshIntercept(View childAt) {
        boolean interceptEvent = false;
        if (childAt.getScrollY() <= 0) {
            interceptEvent = true;
        }
        return interceptEvent;
    }

    private boolean scrollViewLoadMoreIntercept(View childAt) {
        ScrollView scrollView = (ScrollView) childAt;
        boolean interceptEvent = false;

        // Bottom is reached when scrollY is at least the single content child's height minus the
        // ScrollView's own height; content 1500 and viewport 600 means a scrollY of 900 or more.
        int scrollViewMeasuredHeight = scrollView.getChildAt(0).getHeight();

        if (scrollView.getScrollY() >= scrollViewMeasuredHeight - scrollView.getHeight()) {
            interceptEvent = true;
        }

        return interceptEvent;
    }

    private boolean recyclerViewRefreshIntercept(View childAt) {
        RecyclerView recyclerView = (RecyclerView) childAt;

        boolean interceptEvent = false;

        if (recyclerView.computeVerticalScrollOffset() <= 0) {
            interceptEvent = true;
        }
        return interceptEvent;
    }

    private boolean recyclerViewLoadMoreIntercept(View childAt) {
        RecyclerView recyclerView = (RecyclerView) childAt;

        boolean interceptEvent = false;

        // Bottom when extent plus offset covers the range: range 2000, extent 800 and offset 1200
        // gives 2000, so a push up is taken.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange()) {
            interceptEvent = true;
        }
        return interceptEvent;
    }

    public void beforeRefreshing() {
        if (mHeader != null) {
            mHeader.pullToRefresh(getScrollY(), mEffectiveHeaderHeight);
        }
    }

    public void beforeLoadMore() {
        if (mFooter != null) {
            mFooter.pullToLoad(getScrollY(), mEffictiveFooterHeight);
        }
    }

    /**
     * Scrolling by minus the current scrollY brings it back to 0 before the header resets and the
     * state returns to NORMAL.
     */
    private void releaseWithStatusTryRefresh() {
        scrollBy(0, -getScrollY());

        if (mHeader != null) {
            mHeader.tryRefresh();
        }

        updateStatus(Status.NORMAL);
    }

    private void releaseWithStatusTryLoadMore() {
        scrollBy(0, -getScrollY());

        if (mFooter != null) {
            mFooter.tryLoad();
        }

        updateStatus(Status.NORMAL);
    }

    private void releaseWithStatusRefresh() {
        // Holds scrollY at exactly minus the header height, so the whole header stays visible
        // during REFRESHING; loading does the same with the footer.
        scrollTo(0, -mEffectiveHeaderHeight);
        if (mHeader != null) {
            mHeader.refreshing();
        }

        updateStatus(Status.REFRESHING);
    }

    private void releaseWithStatusLoadMore() {
        scrollTo(0, mEffictiveFooterHeight);

        if (mFooter != null) {
            mFooter.loading();
        }

        updateStatus(Status.LOADING);
    }

    /**
     * Callers end a refresh with this. It scrolls back to 0 before telling the header to finish,
     * whereas loadMoreFinished tells the footer first.
     */
    public void refreshFinished() {
        scrollTo(0, 0);
        if (mHeader != null) {
            mHeader.finish();
        }
        updateStatus(Status.NORMAL);
    }

    public void loadMoreFinished() {

        if (mFooter != null) {
            mFooter.finish();
        }
        scrollTo(0, 0);
        updateStatus(Status.NORMAL);
    }

    public boolean isRefreshing() {
        return mStatus == Status.REFRESHING;
    }

    public boolean isLoading() {
        return mStatus == Status.LOADING;
    }

    private void updateStatus(Status status) {
        this.mStatus = status;
    }

    /**
     * Refresh listener
     */
    public interface OnRefreshListener {

        /**
         * Called once per release past the header with refreshing enabled; onLoadMore matches it
         * for the footer. Each must be followed by its finish method.
         */
        void onRefresh(RefreshLayout refreshLayout);

        void onLoadMore(RefreshLayout refreshLayout);
    }

    /**
     * Set refresh listener
     *
     * @param refreshListener
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    private void addHeader() {
        mHeader = new CustomHeader(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView((View) mHeader, layoutParams);
    }

    private void addFooter() {
        mFooter = new CustomFooter(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView((View) mFooter, layoutParams);
    }

    /**
     * The TRY states mark a drag heading toward refresh or load; REFRESHING and LOADING last until
     * the matching finish method is called.
     */
    private enum Status {
        NORMAL, TRY_REFRESH, REFRESHING, TRY_LOADMORE, LOADING
    }
}

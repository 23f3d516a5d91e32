/*
 * Builds one tab view per page of a ViewPager adapter inside a horizontal LinearLayout, and a tab
 * click moves the pager to that page. A page listener added to the pager calls select on every
 * page change. select recolours the titles, scrolls the chosen tab toward the centre and
 * invalidates, so onDraw paints the underline under the child at selectedPosition.
 * setCustomTabView only affects tabs built by a later setViewPager call. Outside code hears page
 * events through InternalPageListener, which forwards them.
 */
package com.sylevo.intelligentteach.widget.tabindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.intelligentteach.R;

/**
 * Scrollable strip of tabs, one per page of a ViewPager (titles from the adapter's page titles).
 * Tapping a tab shows its page; the current page's tab is selected and underlined.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child. Tab indexes in it match page indexes, which select and onDraw
     * rely on.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * Zero means no custom layout, and createTabView then builds a plain TextView tab.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int selectedPosition;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnTabClickListener onTabClickListener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the strip to at least the scroll view's width, so weighted tabs
        // can share the spare space when they all fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Makes sure onDraw runs for this view, since onDraw is where the underline is painted.
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.tab_indicator_color));
        // Converted once to pixels: at density 3.0, 2dp gives 6.5 truncated to 6 pixels.
        indicatorHeight = dp(2);
    }

    /** Tabs are inflated from layoutResId and their title goes into the TextView textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.tabViewLayoutId = layoutResId;
        this.tabViewTextViewId = textViewId;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /** Hears the bound ViewPager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /** Builds one tab per page of the pager's adapter (set the adapter first). */
    public void setViewPager(ViewPager pager) {
        // Removes existing tabs first, so a second call rebuilds the strip instead of appending to
        // it.
        tabStrip.removeAllViews();
        viewPager = pager;
        // With a null pager or adapter the strip stays empty.
        if (pager == null || pager.getAdapter() == null) return;
        pager.addOnPageChangeListener(new InternalPageListener());
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click listener captures its own copy of the index, not the loop variable.
            final int position = i;
            View tab = createTabView();
            getTitleView(tab).setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outside tab listener is told before the pager moves, and the move then
                    // reaches select through the page listener.
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClicked(position);
                    }
                    viewPager.setCurrentItem(position);
                }
            });
            // Weight 1 with wrap-content width gives every tab an equal share of the width left
            // over after their own content.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // The pager's already-current page produces no page-selected event, so the first selection
        // is applied here.
        select(pager.getCurrentItem());
    }

    private View createTabView() {
        if (tabViewLayoutId != 0) {
            return LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private TextView getTitleView(View tab) {
        // With a custom layout, the layout must contain a TextView under textViewId; the default
        // tab is the TextView itself.
        return tabViewLayoutId != 0 ? (TextView) tab.findViewById(tabViewTextViewId) : (TextView) tab;
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            // setSelected lets state-list drawables in custom tab layouts react to selection.
            tab.setSelected(i == position);
            getTitleView(tab).setTextColor(getResources().getColor(
                    i == position ? R.color.tab_indicator_color : R.color.tab_text_normal));
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // The scroll target centres the tab: with tab left 400, tab width 100 and view width
            // 300, x is 300, so the visible range 300 to 600 holds the tab at 400 to 500.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Redraws so onDraw moves the underline to the new selectedPosition.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(selectedPosition);
        if (tab != null) {
            // The underline fills the bottom indicatorHeight pixels between the tab's left and
            // right edges. It jumps on selection, because onPageScrolled is only forwarded.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 16dp at density 1.5 gives 24.5 truncated to 24.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The strip is updated before the outside listener is called, so it already sees the
            // new tab state.
            select(position);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }
}

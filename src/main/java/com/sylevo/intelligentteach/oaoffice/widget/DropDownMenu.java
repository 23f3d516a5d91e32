/*
 * Vertical layout with a tab row above a frame. The frame stacks the caller's content view and one
 * hidden menu view per tab. Tapping a tab shows its menu over the content and highlights that tab,
 * and tapping the open tab hides the menu again. At most one menu is open at a time.
 * setDropDownMenu needs a popup view for every tab text.
 */
package com.sylevo.intelligentteach.oaoffice.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：一行标签，点击标签在内容上方展开对应的菜单视图，再点或 closeMenu() 收起
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabLayout;
    private final FrameLayout containerView;
    private final List<View> menuViews = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * -1 means no menu is open; each tab compares its own position with this to decide whether to
     * open or close.
     */
    private int currentPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The content is added first, so the menus added after it in the same FrameLayout draw on
        // top of it.
        containerView.addView(contentView);
        for (int i = 0; i < tabTexts.size(); i++) {
            // Captured so each listener keeps its own tab index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentPosition == position) {
                        closeMenu();
                    } else {
                        openMenu(position);
                    }
                }
            });
            // Zero width with weight 1 shares the row equally among the tabs.
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            View menu = popupViews.get(i);
            menu.setVisibility(GONE);
            containerView.addView(menu);
            menuViews.add(menu);
        }
    }

    private void openMenu(int position) {
        // Closing everything first leaves exactly one menu visible and resets every tab colour
        // before the chosen tab is highlighted.
        closeMenu();
        menuViews.get(position).setVisibility(VISIBLE);
        tabs.get(position).setTextColor(Color.parseColor("#007AFF"));
        currentPosition = position;
    }

    public void closeMenu() {
        for (int i = 0; i < menuViews.size(); i++) {
            menuViews.get(i).setVisibility(GONE);
            tabs.get(i).setTextColor(Color.parseColor("#333333"));
        }
        // Reset so the next tap on any tab opens its menu instead of closing one.
        currentPosition = -1;
    }
}

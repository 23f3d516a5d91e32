/*
 * Builds a row of tab-style radio buttons from a caller-chosen list of menu name resources and
 * keeps their checked state in step with an optional ViewPager. showNavigationMenu must run first:
 * it sizes the button array that getMenuView fills and setMenuChecked reads. Each button's id is
 * its position in the requested list, and the same number is used as the array slot and the pager
 * page. A click checks that one button and, if a pager has been bound by then, moves the pager to
 * the page with the same number.
 */
package com.sylevo.intelligentteach.config

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.support.v4.view.ViewPager
import android.widget.RadioButton
import com.sylevo.intelligentteach.R

class NavigationMenuConfig{

    /**
     * One slot per requested menu entry, indexed by position; a slot stays null when its entry
     * matched no known name.
     */
    private var rbtnMenus : Array<RadioButton?>? = null
    private var viewPager : ViewPager? = null

    /**
     * Parallel to menuIconIds: the name at index i pairs with the icon at the same index, so both
     * arrays must keep the same order and length.
     */
    private var menuNameIds = arrayOf(R.string.menu_inprojection,R.string.menu_classname,R.string.menu_classevaluation,
            R.string.menu_moralevaluation,R.string.menu_emanage,R.string.menu_stumanager,R.string.menu_reslibrary,
            R.string.menu_contacts,R.string.menu_service,R.string.menu_message,R.string.menu_approval,R.string.menu_repair,
            R.string.menu_reserve,R.string.menu_leave,R.string.menu_class_schedule,R.string.menu_schedule,R.string.menu_notification,
            R.string.menu_news,R.string.menu_me)

    private var menuIconIds = arrayOf(R.drawable.selector_main_tab_inprojection,R.drawable.selector_main_tab_classname,
            R.drawable.selector_main_tab_class_evaluation,R.drawable.selector_main_tab_deyu,R.drawable.selector_main_tab_device_manager,
            R.drawable.selector_main_tab_student_manager,R.drawable.selector_main_tab_reslibrary,R.drawable.selector_main_tab_contact,
            R.drawable.selector_main_tab_service,R.drawable.selector_main_tab_message,R.drawable.selector_main_tab_approval,
            R.drawable.selector_main_tab_repair,R.drawable.selector_main_tab_order,R.drawable.selector_main_tab_leave,
            R.drawable.selector_main_tab_course_table,R.drawable.selector_main_tab_schedule,R.drawable.selector_main_tab_notification,
            R.drawable.selector_main_tab_news,R.drawable.selector_main_tab_me)

    /**
     * For example, menu = [menu_contacts, menu_me] matches name indexes 7 and 18 and produces
     * buttons with ids 0 and 1; an id not in menuNameIds adds no view but still uses up a
     * position.
     */
    fun showNavigationMenu(context: Context, menu: Array<Int>, container: LinearLayout){
        rbtnMenus = arrayOfNulls(menu.size)
        for(position in menu.indices){
            for (i in menuNameIds.indices){
                if(menu[position] == menuNameIds[i]){
                    container.addView(getMenuView(context,position,i))
                    break
                }
            }
        }
    }

    /**
     * position gives the button's id, array slot and pager page, while menuIndex picks its label
     * and icon.
     */
    private fun getMenuView(context: Context, position: Int,menuIndex: Int): RadioButton {
        val rbtn_menu = View.inflate(context, R.layout.item_rbtn_menu, null) as RadioButton
        rbtn_menu.text = context.getResources().getString(menuNameIds[menuIndex])
        rbtn_menu.id = position    //为了点击事件作准备

        val drawable = context.getResources().getDrawable(menuIconIds[menuIndex])
        // setCompoundDrawables draws the icon using its own bounds, so the bounds are set here
        // from its minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        rbtn_menu.setCompoundDrawables(null, drawable, null, null)      //左 上 右 下
        // A weight of 1 gives every button an equal share of the container's extra space.
        rbtn_menu.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)

        rbtnMenus!![position] = rbtn_menu

        // The first requested entry starts checked.
        if (position == 0) {
            rbtn_menu.isChecked = true
        }
        rbtn_menu.setOnClickListener { v ->
            setMenuChecked(v.id)
            // viewPager is read when the click happens, so a pager bound after the buttons are
            // built is still followed; if none is bound, only the checked state changes.
            viewPager?.run {
               currentItem = v.id
            }
        }
        return rbtn_menu
    }

    /**
     * 设置菜单被选中状态
     * @param index 选中的菜单
     */
    fun setMenuChecked(index: Int) {
        // Throws if showNavigationMenu has not run yet; index must lie within the requested list's
        // size.
        for (i in rbtnMenus!!.indices) {
            if (rbtnMenus!![i] != null) {
                rbtnMenus!![i]!!.isChecked = false
            }
        }
        if (rbtnMenus!![index] != null) {
            rbtnMenus!![index]!!.isChecked = true
        }
    }

    /**
     * 绑定菜单对应的碎片ViewPager
     * @param viewPager 碎片ViewPager
     */
    fun setFragmentViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
    }
}

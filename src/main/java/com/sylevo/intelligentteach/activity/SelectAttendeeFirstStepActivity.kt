/*
 * First step of choosing attendees: offers three ways to choose (by department, grade or group) as
 * a list with icons, and any item opens SelectAttendeeSecondStepActivity. names and icons are
 * parallel arrays, paired by index into Menu entries.
 */
package com.sylevo.intelligentteach.activity

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.SelectAttendeeFirstAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.entity.Menu
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.oaoffice.widget.PaddingLineItemDecoration
import kotlinx.android.synthetic.main.activity_select_attendee_first_step.*

class SelectAttendeeFirstStepActivity : TitlebarActivity() {

    // Labels for the menu; each one takes the icon at the same index, so both arrays must stay the
    // same length.
    private val names = arrayOf("按部门选择", "按年级选择", "按分组选择")

    private val icons = arrayOf(R.drawable.ic_department, R.drawable.ic_grade, R.drawable.ic_group)

    override fun initView() {
        super.initView()
        // Adds a divider decoration with 16dp padding between rows.
        rvSelectAttendeeFirst.addItemDecoration(PaddingLineItemDecoration(DensityUtil.dip2px(16, this)))
    }

    override fun initData() {
        super.initData()
        var menuList = ArrayList<Menu>()
        // Pairs each label with icons[index]; a names array longer than icons would throw an index
        // error here.
        names.forEachIndexed { index, name -> menuList.add(Menu(icons[index],name)) }
        var selectAttendeeFirstAdapter = SelectAttendeeFirstAdapter(R.layout.list_item_select_attendee_first_step, menuList)
        rvSelectAttendeeFirst.adapter = selectAttendeeFirstAdapter
        // Every row opens the same screen, and the clicked position is not passed to it.
        selectAttendeeFirstAdapter.setOnItemClickListener { baseAdapter, clickedView, position ->
            ActivityHelper.jumpToActivity(this, SelectAttendeeSecondStepActivity::class.java)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_select_attendee_first_step
    }

}

/*
 * Lets the user walk down a department tree one level at a time and mark members, keeping the
 * whole selection in DepartMemberUtils. pid is the id whose children are listed, and
 * departMembeList is refilled from getChildDepart(pid), so every change to pid has to be followed
 * by initListData. The folder_name_pub row holds one tab per level, each tagged with that entry's
 * getpId(). onItemView appends a tab, while a tab click or the back key trims tabs and moves pid
 * back up. The confirm button finishes with result code 2 only when at least one member is
 * selected.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.Intent
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ScheduleAdapter
import com.sylevo.intelligentteach.oaoffice.entity.GeneralDepartEntity
import com.sylevo.intelligentteach.oaoffice.utils.DepartMemberUtils
import com.sylevo.intelligentteach.oaoffice.widget.PaddingLineItemDecoration
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.LogUtil
import com.sylevo.intelligentteach.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_select_attendee_second_step.*

class SelectAttendeeSecondStepActivity : TitlebarActivity(), ScheduleAdapter.DepartItemClick  {

    // Flipped by title bar actions 3 and 4. onSelect also sets it to true when an item is marked
    // with state 0.
    private var allSelect = false
    private var adapter: ScheduleAdapter? = null
    private var currentDepart: GeneralDepartEntity? = null
    // Starts from the "pid" extra. It is then replaced by onItemView, by tab clicks and by the
    // back key.
    private var pid : String = ""
    // This same instance goes to the adapter and is cleared and refilled in place, so the adapter
    // and this field always share one list.
    private var departMembeList = ArrayList<GeneralDepartEntity>()

    override fun getLayoutResID(): Int {
        return R.layout.activity_select_attendee_second_step
    }

    override fun initView() {
        super.initView()
        rvSelectAttendeeSecond.addItemDecoration(PaddingLineItemDecoration(DensityUtil.dip2px(16, this)))
    }

    override fun initData() {
        super.initData()

        // The caller should supply "pid". A missing extra leaves it as an empty String.
        pid = intent.getStringExtra("pid") ?: ""
        LogUtil.e("pid", "$pid")

        // The first entry of generalDepartlist becomes the root breadcrumb tab. No tab is added
        // while that list is empty.
        val generalDepartEntity = DepartMemberUtils.generalDepartlist.getOrNull(0)
        if (generalDepartEntity != null) {
            addinitTab(generalDepartEntity)
        }

        departMembeList.clear()
        departMembeList.addAll(DepartMemberUtils.getChildDepart(pid))

        // Passing this as the DepartItemClick routes item taps to onItemView and checkbox changes
        // to onSelect.
        adapter = ScheduleAdapter(R.layout.list_item_select_attendee_second_step, departMembeList, this)
        rvSelectAttendeeSecond.adapter = adapter

        val selectSize: String = "已选择：" + DepartMemberUtils.getSelectMember().size + "人"
        val selectSizeSS = SpannableString(selectSize)
        // The underline runs from index 4 to length-1, so it covers only the count. For example, 3
        // selected gives "已选择：3人" (length 6), and the span 4..5 underlines just "3". The
        // 4-character prefix and the trailing "人" stay plain.
        selectSizeSS.setSpan(UnderlineSpan(), 4, selectSize.length - 1, 0)
        select_member_tv.text= selectSizeSS

        select_member_tv.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 1 is the one that onActivityResult matches.
                ActivityHelper.jumpActivityResult(this@SelectAttendeeSecondStepActivity, SelectAttendMemberActivity::class.java, 1)
            }
        })

        mTitlebar.setListener(object: CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                when(action) {
                // 返回
                    2, 1 -> finish()
                // 全选
                    3, 4 -> {
                        // The flag is flipped first, and the new value picks the state. Becoming
                        // true sends 0 and sets the label "全选", while becoming false sends 1 and
                        // sets "取消全选". Both apply to the children of the current pid only.
                        if (!allSelect) {
                            mTitlebar.rightTextView.text = "全选"
                            allSelect = true
                        } else {
                            mTitlebar.rightTextView.text = "取消全选"
                            allSelect = false
                        }
                        if (!allSelect) {
                            DepartMemberUtils.changeDepartAllItemState(pid, 1)
                        } else {
                            DepartMemberUtils.changeDepartAllItemState(pid, 0)
                        }
                        initListData()

                        // The label is set here as plain text, without the underline span used in
                        // initData and onSelect.
                        select_member_tv.text= "已选择：" + DepartMemberUtils.getSelectMember().size + "人"
                    }
                    else -> {}
                }
            }

        })

        val viewBgBtnSure = member_sure_btn.background
        // An alpha of 80 out of 255 dims the button until onSelect sees a non-empty selection. The
        // click handler still checks the selection size itself, whatever the alpha.
        viewBgBtnSure.alpha=80
        member_sure_btn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (DepartMemberUtils.getSelectMember().size == 0) {
                    ToastUtil.toastShort(this@SelectAttendeeSecondStepActivity, "您还未选接收人")
                } else {
                    // No data Intent is attached, so the selected members stay only in
                    // DepartMemberUtils.
                    setResult(2, null)
                    finish()
                }
            }

        })

    }

    /**
     * 添加部门文件夹
     */
    fun addinitTab(bean: GeneralDepartEntity) {
        // Builds one breadcrumb tab. Its tag holds the entry's getpId() and is read back as an Int
        // by the tab-click and back-key trimming loops.
        val textView = TextView(this)
        textView.text = bean.name
        val drawable = resources.getDrawable(R.drawable.ic_right_arrow)
        // setCompoundDrawables uses the drawable's own bounds, so the arrow is sized here to 30×45
        // px.
        drawable.setBounds(10, 0, 40, 45)
        textView.setCompoundDrawables(null, null, drawable, null)
        textView.textSize = 12f
        textView.tag = bean.getpId()
        textView.setPadding(10, 0, 0, 0)
        textView.setTextColor(resources.getColor(R.color.text_grey_depart_color))

        textView.setOnClickListener {
            if (folder_name_pub.childCount > 1) {
                // The test is on text, not numbers. The click does nothing when the string form of
                // the tab's getpId() ends with the current pid, and it is also ignored while only
                // the root tab exists.
                if (!("" + bean.getpId()).endsWith(pid)) {
                    val count = folder_name_pub.childCount
                    // count is taken once, but the row shrinks as tabs are removed. Re-checking i
                    // < childCount - 1 stops the tag cast from running on removed positions. The
                    // last tab is never compared, and a match removes every tab after the matching
                    // one.
                    for (i in 0 until count) {
                        val tempView = folder_name_pub.getChildAt(i)
                        if (i < folder_name_pub.childCount - 1) {
                            val childTag = tempView.tag as Int
                            if (childTag == bean.getpId()) {
                                folder_name_pub.removeViewsInLayout(
                                    i + 1,
                                    folder_name_pub.childCount - i - 1
                                )
                            }
                        }
                    }
                    pid = bean.id
                    initListData()
                }
            }
        }

        folder_name_pub.addView(textView)

    }

    // Drilling into an entry appends its tab before pid changes, so the breadcrumb and the listed
    // level stay in step.
    override fun onItemView(entity: GeneralDepartEntity) {
        currentDepart = entity
        addinitTab(entity)
        pid = "" + entity.id
        initListData()
    }

    // Stores the new state, then rebuilds the current level and the count label. The confirm
    // button is drawn at full alpha only while something is selected.
    override fun onSelect(entity: GeneralDepartEntity, state: Int) {
        DepartMemberUtils.changeDepartItemState(entity.id, state)
        departMembeList.clear()
        departMembeList.addAll(DepartMemberUtils.getChildDepart(pid))
        this.adapter!!.setNewData(departMembeList)

        val selectSize: String = "已选择：" + DepartMemberUtils.getSelectMember().size + "人"
        val selectSizeSS = SpannableString(selectSize)
        selectSizeSS.setSpan(UnderlineSpan(), 4, selectSize.length - 1, 0)
        select_member_tv.text= selectSizeSS

        //全选时更改titlebar文字
        if (state == 0) {
            allSelect = true
            mTitlebar.rightTextView.text = "全选"
        }

        if (DepartMemberUtils.getSelectMember().size > 0) {
            val viewBgBtnSure = member_sure_btn.background
            viewBgBtnSure.alpha=255
        } else {
            val viewBgBtnSure = member_sure_btn.background
            viewBgBtnSure.alpha=80
        }
    }

    // 监听返回事件
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (folder_name_pub.childCount > 1) {
                // The first lookup resolves pid to an item and reads its getpId(). The second
                // looks that id up again, and the result becomes the level to return to.
                currentDepart = DepartMemberUtils.getParentDepartItem("" + DepartMemberUtils.getParentDepartItem(pid).getpId())

                val count = folder_name_pub.childCount
                for (i in 0 until count) {
                    val tempView = folder_name_pub.getChildAt(i)
                    if (i < folder_name_pub.childCount - 1) {
                        val childTag = tempView.tag as Int

                        if (currentDepart != null) {
                            if (childTag == currentDepart!!.getpId()) {
                                folder_name_pub.removeViewsInLayout(
                                    i + 1,
                                    folder_name_pub.childCount - i - 1
                                )
                            }
                        }
                    }
                }

                pid = "" + currentDepart!!.id
                initListData()
            } else {
                finish()
            }
            // super is not called for the back key, so the default back handling never runs. The
            // activity closes only from the root tab, and otherwise the tree moves up one level.
            return false
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // Only result code 1 from SelectAttendMemberActivity refreshes the list and count. Any
            // other code leaves the screen as it is.
            1-> when(resultCode){
                1-> {
                    initListData()
                    select_member_tv.text= "已选择：" + DepartMemberUtils.getSelectMember().size + "人"
                }
            }
        }
    }

    // Reloads the children of pid into the shared list and hands it to the adapter with
    // setNewData.
    fun initListData() {
        departMembeList.clear()
        departMembeList.addAll(DepartMemberUtils.getChildDepart(pid))
        this.adapter!!.setNewData(departMembeList)
    }

}

/*
 * Shows one week of schedule tasks in a list. initData sets sdate to today, then loadWeekDate asks
 * OAApi.getWeeks for a week, moves sdate to that week's first returned day, shows the date range
 * and calls loadWeekWork. loadWeekWork fetches that week's tasks through AppApi and flattens every
 * item's events into taskList. The adapter and the item click handler both read that one list, so
 * it is refilled in place and the adapter is told to redraw. The arrow buttons page back or
 * forward from whatever sdate the last successful load left.
 */
package com.sylevo.intelligentteach.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.activity.ScheduleDetailActivity
import com.sylevo.intelligentteach.adapter.WeekScheduleAdapter
import com.sylevo.intelligentteach.api.AppApi
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.entity.TaskEntity
import com.sylevo.intelligentteach.entity.WeekTaskEntity
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.WeekEntity
import com.sylevo.intelligentteach.oaoffice.param.GetWeeksParam
import com.sylevo.intelligentteach.param.WeekTaskParam
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DateUtil
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.widget.SpaceItemDecoration

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.fragment_week_schedule.*

/**
 * 周日程安排
 */
class WeekScheduleFragment: BaseFragment() {
    // Today's date until a week loads, then the first day of the shown week; loadWeekDate does
    // nothing while it is null.
    private var sdate:String?=null
    // Used both as the paging offset in days and, minus one, as the index of the week's last day.
    private var weekDayCount=7
    // The adapter holds this same instance, so it is cleared and refilled, never replaced.
    private var taskList=ArrayList<TaskEntity>()

    override fun initView() {
        super.initView()

        rvWeekSchedule.layoutManager= LinearLayoutManager(activity)
        rvWeekSchedule.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12,activity)))
        val adapter= WeekScheduleAdapter(R.layout.list_item_schedule,taskList)
        rvWeekSchedule.adapter=adapter
        adapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?,
                                     position: Int) {
                val bundle = Bundle()
                // The position indexes taskList directly, which lines up because the adapter
                // displays that same list.
                bundle.putSerializable("task",taskList[position])
                ActivityHelper.jumpToActivityWithBundle(activity,ScheduleDetailActivity::class.java,bundle)

            }

        })

        ivScheduleDateLeft.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                loadWeekDate(-1)
            }
        })

        ivScheduleDateRight.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                loadWeekDate(1)
            }
        })
    }

    override fun initData() {
        super.initData()
        // Seeds sdate in yyyy/MM/dd, for example 2024/05/09.
        sdate = DateUtil.getTime(Date(), SimpleDateFormat("yyyy/MM/dd"))
        loadWeekDate(0)
    }

    private fun loadWeekDate(direction:Int) {
        val sdate=this.sdate?:return
        val weekDate: String
        // -1 gives -7 days, 0 gives 0, and any other value, not just 1, gives +7.
        val dayOffset = if (direction == -1) {//上一周
            -weekDayCount
        } else if (direction == 0) {//获取当前周
            0
        } else {//下一周
            weekDayCount
        }
        // For example, a week starting 2024/05/06 with direction -1 passes that date and -7.
        weekDate = DateUtil.getWeekDate(sdate, dayOffset)

        val param= GetWeeksParam(weekDate)
        OAApi.getInstance().getWeeks(param,object : ResponseRetrofitCallBack<List<WeekEntity>?>(context,true) {

            override fun onSuccess(t: List<WeekEntity>?) {
                // A null or empty reply leaves sdate, the header and the task list unchanged.
                if (t!=null&&t.size>0){
                    // The next arrow press pages from this first returned day, not from the
                    // originally chosen date.
                    this@WeekScheduleFragment.sdate=t!![0].date
                    // Index 6 is the seventh entry, so the reply is expected to hold at least
                    // seven days.
                    val edate=t!![weekDayCount-1].date
                    tvSelectedDate.text="${this@WeekScheduleFragment.sdate} ~ $edate"

                    Log.e("sdate",this@WeekScheduleFragment.sdate+"")
                    loadWeekWork(this@WeekScheduleFragment.sdate+"")
                }
            }
        })



    }

    private fun loadWeekWork(date:String){
        val param=WeekTaskParam(date)
        AppApi.getInstance().getWeekTask(param,object : ResponseRetrofitCallBack<List<WeekTaskEntity>?>(context,true) {

            override fun onSuccess(t: List<WeekTaskEntity>?) {
                Log.e("task",""+OAApi.reqParams(t))

                // Clearing first keeps the previous week's events from staying in the list.
                taskList.clear()
                for (item in t!!){
                    Log.e("task1",item.events.size.toString())
                    if (item.events.size>0){
                        taskList.addAll(item.events)
                    }
                }

                // An empty result hides the list and shows the no-data text instead.
                if (taskList.size>0){
                    rvWeekSchedule.visibility=View.VISIBLE
                    tvNoData.visibility=View.GONE
                }else{
                    rvWeekSchedule.visibility=View.GONE
                    tvNoData.visibility=View.VISIBLE
                }
                Log.e("task1",""+taskList.size)
                rvWeekSchedule.adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_week_schedule
    }
}

/*
 * Shows a list of statistics records, either per student or per class depending on the "index"
 * argument. initData picks which backing list to give the adapter, then starts the matching fetch.
 * Each fetch observes LiveData from StatisticsModel and refills that same list in place before
 * notifying the RecyclerView's adapter. A RecordParam posted on the default EventBus stores a new
 * filter on the model and repeats the fetch. The fragment is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.sylevo.intelligentteach.classname.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle

import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.activity.StatisticsReportDetailActivity
import com.sylevo.intelligentteach.classname.adapter.StatisticsReportAdapter
import com.sylevo.intelligentteach.classname.api.ClassNameApi
import com.sylevo.intelligentteach.classname.api.request.RecordParam
import com.sylevo.intelligentteach.classname.entity.ClassStatisticsEntity
import com.sylevo.intelligentteach.classname.entity.StuStatisticsEntity
import com.sylevo.intelligentteach.classname.model.StatisticsModel
import com.sylevo.intelligentteach.classname.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.LogUtil

import kotlinx.android.synthetic.main.classname_fragment_statistics_report.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StatisticsReportFragment : BaseFragment() {

    /**
     * 0 selects student statistics and any other value selects class statistics; set once from the
     * arguments in initData.
     */
    private var index: Int = 0
    private var mStatisticsModel: StatisticsModel? = null
    private var reportAdapter: StatisticsReportAdapter? = null
    /**
     * The adapter holds these list instances, so observers must clear and refill them rather than
     * assign new lists, or the adapter would keep showing stale data.
     */
    private var mStuStatisticsList = ArrayList<StuStatisticsEntity>()
    private var mClassStatisticsList = ArrayList<ClassStatisticsEntity>()

    override fun getLayoutResID(): Int {
        return R.layout.classname_fragment_statistics_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        rvStatisticsReport.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(7, activity)))
    }

    override fun initData() {
        super.initData()
        // The !! throws if the fragment was created without arguments; a missing "index" key reads
        // as 0, which selects the student view.
        index = arguments!!.getInt("index")
        reportAdapter = if (index == 0) {
            StatisticsReportAdapter(R.layout.classname_list_item_statistics_report, mStuStatisticsList, true)
        } else {
            StatisticsReportAdapter(R.layout.classname_list_item_statistics_report, mClassStatisticsList, false)
        }
        rvStatisticsReport.adapter = reportAdapter
        reportAdapter?.setOnItemClickListener { adapter, view, position ->
            //点击跳转详情页面
            ActivityHelper.jumpToActivity(activity, StatisticsReportDetailActivity::class.java)
        }
        // Obtained through ViewModelProviders with this fragment as owner, so later calls in this
        // fragment get the same StatisticsModel instance.
        mStatisticsModel = ViewModelProviders.of(this).get(StatisticsModel::class.java)
        if (index == 0) {
            //获取学生统计数据
            getStuStatistics("10")
        } else {
            //获取班级统计数据
            getClassStatistics()
        }
    }

    private fun getStuStatistics(clazzId: String) {
        // Each call adds an observer bound to this fragment's lifecycle to the LiveData the model
        // returns; a null emission clears the list, so the list shows empty.
        mStatisticsModel?.getStuStatisticsData(activity!!, clazzId)?.observe(this, Observer {
            mStuStatisticsList.clear()
            if (it != null) {
                mStuStatisticsList.addAll(it)
            }
            rvStatisticsReport.adapter.notifyDataSetChanged()
        })
    }

    private fun getClassStatistics() {
        mStatisticsModel?.getClassStatisticsData(activity!!)?.observe(this, Observer {
            mClassStatisticsList.clear()
            if (it != null) {
                mClassStatisticsList.addAll(it)
            }
            rvStatisticsReport.adapter.notifyDataSetChanged()
        })
    }

    @Subscribe
    fun onEvent(recordParam: RecordParam) {
        LogUtil.e("筛选数据", ClassNameApi.reqParams(recordParam))
        // The filter is stored on the model before the reload below is issued.
        mStatisticsModel?.filter = recordParam
        if (index == 0) {
            //获取学生统计数据
            getStuStatistics("10")
        } else {
            //获取班级统计数据
            getClassStatistics()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

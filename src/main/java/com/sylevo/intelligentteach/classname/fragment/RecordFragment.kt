/*
 * Lists attendance records for one optional status and reloads whenever a RecordParam is posted on
 * the default EventBus. The status comes from the arguments bundle. initData creates the view
 * model and makes the first request. Every later EventBus request is forced to that same status
 * when one is set. Results arrive through LiveData bound to this fragment's lifecycle and are
 * copied into the list the adapter already holds.
 */
package com.sylevo.intelligentteach.classname.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.activity.RecordDetailActivity
import com.sylevo.intelligentteach.classname.adapter.RecordAdapter
import com.sylevo.intelligentteach.classname.api.request.RecordParam
import com.sylevo.intelligentteach.classname.entity.RecordEntity
import com.sylevo.intelligentteach.classname.model.AttendRecordModel
import com.sylevo.intelligentteach.classname.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.LogUtil
import kotlinx.android.synthetic.main.fragment_record.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RecordFragment : BaseFragment() {
    /**
     * The adapter keeps this exact list, so it is refilled in place and never reassigned.
     */
    private var mRecordList = ArrayList<RecordEntity>()
    private var status = ""
    private var mAttedRecordModel: AttendRecordModel?=null

    override fun getLayoutResID(): Int = R.layout.fragment_record

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Arguments must be non-null here. The stored status is read later by initData and
        // onEvent.
        status = args!!.getString("status")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is registered for its whole life and unregistered in onDestroy, so an event
        // can arrive before initData has created the view model; getRecordList then does nothing
        // because of the safe calls.
        EventBus.getDefault().register(this)
    }


    override fun initView() {
        super.initView()
        //记录条数
        tv_record_sum.text = "共0条记录"
        rvRecord.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, activity)))
        rvRecord.adapter = RecordAdapter(R.layout.classname_list_item_record, mRecordList)
        (rvRecord.adapter as RecordAdapter).setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // position indexes mRecordList directly, which holds because the adapter shows that
            // same list; isAdd is passed as the string false, not a boolean.
            bundle.putSerializable("record", mRecordList[position])
            bundle.putString("isAdd", "false")
            ActivityHelper.jumpActivityWithBundle(activity,RecordDetailActivity::class.java,bundle)
        }
    }

    override fun initData() {
        super.initData()
        mAttedRecordModel=ViewModelProviders.of(this).get(AttendRecordModel::class.java)
        // An empty status means no filter, so only the first constructor argument is passed.
        if (status == "") {
            getRecordList(RecordParam("10"))
        } else {
            getRecordList(RecordParam("10", status))
        }
    }

    @Subscribe()
    fun onEvent(recordParam: RecordParam) {
        LogUtil.e("筛选数据", "")
        // A non-empty status from the arguments overrides whatever status the event carried.
        if (status != "") {
            recordParam.status = status
        }
        getRecordList(recordParam)
    }

    //获取考勤列表
    fun getRecordList(recordParam:RecordParam){
        mAttedRecordModel?.getRecordListObservable(activity!!, recordParam)?.observe(this, Observer {
            // A null result leaves the list empty, so the header reads 共0条记录.
            mRecordList.clear()
            if(it!=null)
                mRecordList.addAll(it)
            tv_record_sum.text = "共${mRecordList.size}条记录"
            rvRecord.adapter.notifyDataSetChanged()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

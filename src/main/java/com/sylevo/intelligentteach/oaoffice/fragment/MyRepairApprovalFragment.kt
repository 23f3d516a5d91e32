/*
 * Shows a paged list of repair applications awaiting approval, filtered by a status and a repair
 * type that the user picks from two option pickers. Every load goes through
 * loadMyApprovalRepairList, which reads the shared page, type and status fields. bindData then
 * replaces dataList when page is 1 and appends to it otherwise. Pull-to-refresh, a picker choice
 * and a posted RepairApplyEntity event all reset page to 1 before loading. Load-more increments
 * page, and a failed load rolls it back. The fragment is an EventBus subscriber from onCreate
 * until onDestroy.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.RepairApprovalDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.MyApplyRepairAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.Option
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyListEntity
import com.sylevo.intelligentteach.oaoffice.entity.RepairTypeEntity
import com.sylevo.intelligentteach.oaoffice.param.MyRepairApprovalParam
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description：报修审批
 */
class MyRepairApprovalFragment : BaseFragment(), View.OnClickListener{



    private var adapter : MyApplyRepairAdapter ?=null
    private var approvalViewModel : ApprovalViewModel?=null
    /**
     * Repair type id sent with each request; 0 matches the placeholder entry that
     * loadRepairTypeList puts at index 0 of repairTypeList.
     */
    private var type = 0
    /**
     * One-based page number shared by refresh, load-more, both pickers and the event handler;
     * bindData reads it again to choose between replacing and appending.
     */
    private var page=1
    private var pageSize =10
    private var dataList =ArrayList<RepairApplyEntity>()
    /**
     * Status id sent with each request; it is replaced by the id of the option picked in
     * showStatusOptionPicker.
     */
    private var status="0"
    /**
     * Options for the type picker: the placeholder at index 0, followed by whatever the server
     * returns.
     */
    private var repairTypeList=ArrayList<RepairTypeEntity>()

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_apply

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, including while its view is gone.
        EventBus.getDefault().register(this)
    }
    override fun initView() {
        super.initView()
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_start_time).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.approval_llyt_end_time).visibility = View.GONE


        // These initial labels are set directly, not derived from status or type; a picker choice
        // overwrites them.
        requireView().findViewById<TextView>(R.id.approval_tv_status).text = "待处理"


        requireView().findViewById<TextView>(R.id.approval_tv_type).text = "不限"

        adapter = MyApplyRepairAdapter(R.layout.oa_list_item_my_repair_apply, dataList)

        requireView().findViewById<RecyclerView>(R.id.rvMyApply).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10,activity)))

        requireView().findViewById<LinearLayout>(R.id.approval_llyt_type).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.approval_llyt_status).setOnClickListener(this)

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val intent = Intent(activity,RepairApprovalDetailActivity::class.java)
                // The position indexes dataList, which bindData fills with the rows the adapter
                // shows.
                intent.putExtra("item",dataList[position])
                startActivity(intent)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances before the request; onFailure steps it back so the same page is
                // requested again next time.
                page++
                loadMyApprovalRepairList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadMyApprovalRepairList()

            }
        })
    }

    override fun initData() {
        super.initData()
        // The view model supplies the status options read by showStatusOptionPicker.
        approvalViewModel = ViewModelProviders.of(this)[ApprovalViewModel::class.java]

        loadRepairTypeList()
        loadMyApprovalRepairList()

    }

    /**
     * 获取维修分类
     */
    private fun loadRepairTypeList() {
        // The placeholder is added before the asynchronous request, so it stays at index 0 and the
        // picker has this entry even before the response arrives.
        repairTypeList.add(RepairTypeEntity(0,"不限"))
        // A null result leaves only the placeholder in the list.
        OAApi.getInstance().getRepairTypeList("{\"code\":\"repairType\"}",object : ResponseRetrofitCallBack<List<RepairTypeEntity>>(activity,true){
            override fun onSuccess(t: List<RepairTypeEntity>?) {
                if(t!=null){
                    repairTypeList.addAll(t)
                }
            }
        })
    }


    private fun loadMyApprovalRepairList() {

        // page and pageSize are sent as they stand, for example page 3 with size 10; the last
        // argument is always an empty string.
        var param = MyRepairApprovalParam(page,pageSize,type,status,"")
        OAApi.getInstance().getRepairProcessList(param,object : ResponseRetrofitCallBack<RepairApplyListEntity>(activity,true){

            override fun onSuccess(t: RepairApplyListEntity?) {
                // The response can arrive after the view is destroyed, and requireView would then
                // throw, so this returns first.
                if (this@MyRepairApprovalFragment.view == null) return
                // Both indicators are stopped because the same method serves refresh and
                // load-more.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                bindData(t?.list)
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // Example: load-more moved page from 2 to 3 and the request failed, so page goes
                // back to 2 and the next load-more asks for 3 again. Page 1 is never lowered, and
                // the rollback runs even when the view is gone.
                if (page > 1) page--
                if (this@MyRepairApprovalFragment.view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

            }
        })

    }

    private fun bindData(list: List<RepairApplyEntity>?) {
        // Page 1 means a refresh, filter change or event, so earlier rows are dropped; later pages
        // append.
        if(page==1){
            dataList.clear()
        }
        // A null or empty page appends nothing, so a load-more past the end leaves the list
        // unchanged.
        if(list!=null&&list.isNotEmpty()){
            dataList.addAll(list)
        }
        // The no-data layout replaces the list only when no rows are held from any loaded page.
        if(dataList.size==0){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutNoData).visibility = View.VISIBLE
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutNoData).visibility = View.GONE
        }
        // A full notify is used because rows may have been cleared as well as appended.
        adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        // Compares the clicked view by equality with the filter rows looked up again from the
        // layout; any other view is ignored.
        when(v){
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_type)->{
                showTypeOptionPicker()
            }
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_status)->{
                showStatusOptionPicker()

            }
            else->{
            }
        }
    }

    private fun showStatusOptionPicker() {
        // options1 indexes this same list; the second and third indexes are unused because only
        // one level is set.
        var statusList =approvalViewModel?.repairApprovalStatusList
        var view =OptionsPickerBuilder(activity,OnOptionsSelectListener { options1, option2, options3, v ->
            requireView().findViewById<TextView>(R.id.approval_tv_status).text =statusList?.get(options1)?.name
            status = statusList!![options1].id
            // A new status makes the loaded pages stale, so loading restarts at page 1 and
            // bindData clears dataList.
            page=1
            loadMyApprovalRepairList()
        }).build<Option>()

        view.setPicker(statusList)
        view.show()
    }

    private fun showTypeOptionPicker() {
        var view =OptionsPickerBuilder(activity,OnOptionsSelectListener { options1, option2, options3, v ->
           requireView().findViewById<TextView>(R.id.approval_tv_type).text = repairTypeList?.get(options1)?.name
            // Picking index 0 sends type 0, the placeholder id; other indexes send the
            // server-supplied id.
            type = repairTypeList[options1].id
            page=1

            loadMyApprovalRepairList()

        }).build<RepairTypeEntity>()

        view.setPicker(repairTypeList)
        view.show()
    }

    /**
     * Any posted RepairApplyEntity reloads from the first page with the current filters; the item
     * itself is not read.
     */
    @Subscribe
    public fun onEvent(item: RepairApplyEntity) {
        page = 1
        loadMyApprovalRepairList()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

}

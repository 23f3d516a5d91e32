/*
 * Shows a paged list of the user's repair applications, filtered by repair type and status, with
 * pull-to-refresh, load-more, and a reload whenever a RepairApplyEntity is posted on EventBus.
 * initData gets the view model, fills the type options and fetches the first page. Each load
 * builds a MyRepairApplyParam from the shared page, pageSize, type and status fields, and bindData
 * merges the result into dataList, which the adapter renders. Picking a filter or refreshing
 * resets page to 1, so bindData replaces the rows instead of appending them.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.RepairReservationDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.MyApplyRepairAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.Option
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.RepairApplyListEntity
import com.sylevo.intelligentteach.oaoffice.entity.RepairTypeEntity
import com.sylevo.intelligentteach.oaoffice.param.MyRepairApplyParam
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.oa_fragment_my_apply.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyRepairApplyFragment : BaseFragment(),View.OnClickListener {

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_apply
    }

    private var approvalViewModel: ApprovalViewModel? = null
    /**
     * Repair type id sent as a filter; it starts at 0, the same id as the option
     * loadRepairTypeList puts first.
     */
    private var type = 0
    /**
     * One-based page number shared by loading, bindData and the failure rollback.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * This same instance is handed to the adapter, so it is only changed in place and never
     * reassigned.
     */
    private var dataList = ArrayList<RepairApplyEntity>()
    private var adapter: MyApplyRepairAdapter? = null
    /**
     * Status id sent as a filter; the status picker replaces it with the chosen option's id.
     */
    private var status: String = "100"
    private var repairTypeList = ArrayList<RepairTypeEntity>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so onEvent only gets events while the fragment
        // exists.
        EventBus.getDefault().register(this)
    }

    /**
     * The posted item's content is not read; any such event reloads from the first page.
     */
    @Subscribe
    fun onEvent(item: RepairApplyEntity) {
        page = 1
        loadMyApplyRepairList()
    }

    override fun initView() {
        super.initView()
        approval_llyt_start_time.visibility = View.GONE
        approval_llyt_end_time.visibility = View.GONE

        approval_tv_status.text = "全部状态"
        approval_tv_type.text = "不限"

        adapter = MyApplyRepairAdapter(R.layout.oa_list_item_my_repair_apply, dataList)
        rvMyApply.adapter = adapter
        rvMyApply.addItemDecoration(SpaceItemDecoration((DensityUtil.dip2px(10, activity))))

        approval_llyt_type.setOnClickListener(this)

        approval_llyt_status.setOnClickListener(this)

        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, RepairReservationDetailActivity::class.java)
            // The position indexes dataList directly because the adapter renders that same list.
            intent.putExtra("item",dataList.get(position))
            startActivity(intent)
        }

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is advanced before the request; onFailure steps it back.
                page++
                loadMyApplyRepairList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                loadMyApplyRepairList()
            }
        })

    }

    override fun initData() {
        super.initData()

        approvalViewModel = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)

        // The type options arrive asynchronously, so the type picker shows whatever has loaded
        // when it opens.
        loadRepairTypeList()
        loadMyApplyRepairList()
    }

    private fun loadRepairTypeList(){
        // Added before the fetched types so that picker index 0 maps to id 0.
        repairTypeList.add(RepairTypeEntity(0,"不限"))
        OAApi.getInstance().getRepairTypeList("{\"code\":\"repairType\"}", object : ResponseRetrofitCallBack<List<RepairTypeEntity>>(activity, true) {
            override fun onSuccess(t: List<RepairTypeEntity>?) {
                if(t != null){
                    repairTypeList.addAll(t)
                }
            }
        })

    }

    private fun loadMyApplyRepairList() {

        val param = MyRepairApplyParam(page, pageSize, type, status, "")

        OAApi.getInstance().getMyApplyRepairList(param, object : ResponseRetrofitCallBack<RepairApplyListEntity>(activity, true) {
            override fun onSuccess(t: RepairApplyListEntity?) {
                // The response can arrive after the view is destroyed, and the synthetic view
                // references are then unusable, so return before touching refreshLayout.
                if (view == null) return
                // Both are finished because the callback does not know whether a refresh or a
                // load-more started the request.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()

                val list = t?.list
                bindData(list)
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // Rolls back the load-more increment so the same page is asked for again; for
                // example, a failed page 3 leaves page at 2, and the next load-more requests 3
                // again. This runs before the view check, so the counter stays right even without
                // a view.
                if (page > 1) page--
                if (view == null) return
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        })
    }

    private fun bindData(list: List<RepairApplyEntity>?) {
        // Page 1 means a refresh or a new filter, so the old rows are dropped before the new ones
        // are added.
        if (page == 1) {
            dataList.clear()
        }

        if (list != null && list.size > 0) {
            dataList.addAll(list)
        }

        // When no rows remain, the whole refresh layout is hidden in favour of the no-data layout.
        if (dataList.size == 0) {
            refreshLayout.visibility = View.GONE
            layoutNoData.visibility = View.VISIBLE
        } else {
            refreshLayout.visibility = View.VISIBLE
            layoutNoData.visibility = View.GONE
        }

        adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {

        // Tells the two filter rows apart by comparing references to the synthetic views.
        if(v == approval_llyt_type){
            showTypeOptionPicker()
        }else if(v == approval_llyt_status){
            showStatusOptionPicker()
        }
    }

    private fun showStatusOptionPicker(){
        val statusList = approvalViewModel?.repairStatusList
        val pvOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3,
                                                                             v ->

            approval_tv_status.text = statusList?.get(options1)?.name
            // options1 is the picker's index into statusList, the same list passed to setPicker
            // below.
            status = statusList?.get(options1)!!.id
            page = 1
            loadMyApplyRepairList()

        }).build<Option>()

        pvOptions.setPicker(statusList)
        pvOptions.show()
    }

    private fun showTypeOptionPicker(){
        val pvOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->

            val repairType = repairTypeList[options1]
            approval_tv_type.text = repairType.name
            type = repairType.id
            page = 1
            loadMyApplyRepairList()

        }).build<RepairTypeEntity>()

        pvOptions.setPicker(repairTypeList)
        pvOptions.show()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

}

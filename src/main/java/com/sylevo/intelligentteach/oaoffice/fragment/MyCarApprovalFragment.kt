/*
 * Shows the user's own car applications as a paged list that can be filtered by status, and opens
 * the detail screen for a tapped item. Every reload goes through loadApplyCarList, which sends the
 * current page and status and passes the result to bindData. The refresh, load-more, status-picker
 * and event-bus paths each set the shared page (and sometimes status) fields before they call it.
 * Load-more is turned on only after a response shows that more pages remain.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.CarApprovalDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.MyApplyCarAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyListEntity
import com.sylevo.intelligentteach.oaoffice.param.CarApprovalParam
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.oa_fragment_my_apply.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyCarApprovalFragment : BaseFragment(), View.OnClickListener {
    private var adapter: MyApplyCarAdapter? = null
    private var approvalViewModel: ApprovalViewModel? = null
    /**
     * One-based page number for the next request: reset to 1 to reload from the start, incremented
     * for load-more, and rolled back if a request fails.
     */
    private var page = 1
    private var pageSize = 10
    private var dataList = ArrayList<CarApplyEntity>()

    /**
     * Status filter sent with each request. It starts as "0" while the label reads 全部状态, and the
     * picker replaces it with the chosen entry's id.
     */
    private var status = "0"

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_apply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life rather than its view's, so events can arrive
        // while there is no view; the callbacks' view == null checks cover that case.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        approval_llyt_start_time.visibility = View.GONE
        approval_llyt_end_time.visibility = View.GONE
        approval_llyt_type.visibility = View.GONE
        approval_tv_status.text = "全部状态"
        // Stays off until the first response shows that more pages exist.
        refreshLayout.setEnableLoadMore(false)
        adapter = MyApplyCarAdapter(R.layout.oa_list_item_my_car_apply, dataList)
        rvMyApply.adapter = adapter
        rvMyApply.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, activity!!)))
        approval_llyt_status.setOnClickListener(this)
        adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, CarApprovalDetailActivity::class.java)
            // Hands the tapped entry itself to the detail screen under the key "item"; position
            // indexes dataList, which is the list the adapter displays.
            intent.putExtra("item", dataList[position])
            startActivity(intent)
        })
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Incremented before the request so that the request asks for the next page;
                // onFailure undoes this.
                page++
                loadApplyCarList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                loadApplyCarList()
            }
        })
    }

    override fun initData() {
        super.initData()
        // Must be created before any status picker opens, because the picker reads its status list
        // from this view model.
        approvalViewModel = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)
        loadApplyCarList()
    }

    /**
     * 申请列表
     */
    private fun loadApplyCarList() {
        val param = CarApprovalParam()
        param.page = page
        param.state = status
        OAApi.getInstance().getApplyCarList(param, object : ResponseRetrofitCallBack<CarApplyListEntity>(activity, true) {

            override fun onSuccess(t: CarApplyListEntity?) {
                // The response can arrive after the view is destroyed, when the synthetic view
                // references are no longer usable.
                if (view == null) return
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Example: with totalPage 3, the response for page 3 turns load-more off, and
                // pages 1 and 2 leave it on. A null response leaves it on.
                if (t != null && t.totalPage == page) {
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    refreshLayout.setEnableLoadMore(true)
                }
                val list = t?.list
                bindData(list)
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // Example: if a load-more for page 3 fails, page goes back to 2, so the next swipe
                // asks for page 3 again. Page 1 never drops below 1.
                if (page > 1) {
                    page--
                }
                // The page is rolled back before this check, so the counter stays correct even
                // when the view is already gone.
                if (view == null) return
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

        })
    }

    private fun bindData(list: List<CarApplyEntity>?) {
        // Page 1 replaces the list and later pages append to it, so a refresh or filter change
        // never mixes in old rows.
        if (page == 1) {
            dataList.clear()
        }
        if (list != null && list.size > 0) {
            dataList.addAll(list)
        }
        // An empty result on page 1 swaps the list for the no-data layout, and any non-empty list
        // brings the list back.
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
        when (v) {
            approval_llyt_status -> {
                showStatusOptionPicker()
            }
        }
    }

    /**
     * Any CarApplyEntity posted on the default bus reloads the first page with the current filter;
     * the posted item itself is not used.
     */
    @Subscribe()
    fun onEvent(item: CarApplyEntity?) {
        page = 1
        loadApplyCarList()
    }

    /**
     * 显示状态选择器
     */
    private fun showStatusOptionPicker() {
        val statusList = approvalViewModel?.carStatusList
        val pvOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            approval_tv_status.text = statusList?.get(options1)?.name
            // options1 is the picked row's index in the same list passed to setPicker below, so it
            // maps straight to that entry's id.
            status = statusList!![options1].id
            page = 1//从第一页重新加载
            loadApplyCarList()
        }).build<Any>()
        pvOptions.setPicker(statusList)
        pvOptions.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

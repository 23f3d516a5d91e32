/*
 * Shows venue requests awaiting or past the user's approval as a paged list, filtered by approval
 * status. initView attaches the RecyclerView adapter to dataList and wires pull-to-refresh and
 * load-more, which adjust page before calling loadMyApprovalVenueList. The loader requests page,
 * pageSize and status from getWaitMyOptForPhone and hands the result to bindData, which resets or
 * appends to dataList and toggles the no-data view. A status chosen in the picker, or a posted
 * VenueApprovalEntity, restarts from page 1; the EventBus registration made in onCreate is removed
 * in onDestroy.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.VenueApprovalDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.MyApprovalVenueAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.VenueApprovalEntity
import com.sylevo.intelligentteach.oaoffice.entity.VenueApprovalListEntity
import com.sylevo.intelligentteach.oaoffice.param.VenueApprovalParam
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyVenueApprovalFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in initView; calls through ?. do nothing if data arrives first.
     */
    private var adapter: MyApprovalVenueAdapter? = null
    private var approvalViewModel: ApprovalViewModel? = null
    /**
     * One-based page counter. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Shared with the adapter as its backing list, so changes here show after notifyDataSetChanged
     * and click positions index it directly.
     */
    private var dataList = ArrayList<VenueApprovalEntity>()
    /**
     * Replaced by the picked item's id when the user changes the filter.
     */
    private var status = "1"    //待审批

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_apply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()

        // Only the status filter of the shared layout is used here; its label starts in step with
        // the initial status.
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_start_time).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_end_time).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_type).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.approval_tv_status).text = "待审批"

        adapter = MyApprovalVenueAdapter(R.layout.oa_list_item_my_venue_approval, dataList)
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, activity)))

        requireView().findViewById<LinearLayout>(R.id.approval_llyt_status).setOnClickListener(this)
        adapter?.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    val intent = Intent(activity, VenueApprovalDetailActivity::class.java)
                    intent.putExtra("item", dataList[position])
                    startActivity(intent)
                }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // If this page fails, onFailure decrements it, so a failed page 4 leaves page at 3
                // and the next load-more retries 4.
                page++
                loadMyApprovalVenueList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                loadMyApprovalVenueList()
            }
        })
    }
    override fun initData() {
        super.initData()
        approvalViewModel = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)

        loadMyApprovalVenueList()
    }

    private fun loadMyApprovalVenueList(){
        val param = VenueApprovalParam(page, pageSize, status)

        OAApi.getInstance().getWaitMyOptForPhone(param, object : ResponseRetrofitCallBack<VenueApprovalListEntity>(activity, true) {
            override fun onSuccess(`object`: VenueApprovalListEntity?) {
                // Guards against a response landing after the view is destroyed, when requireView
                // would throw.
                if (view == null) return
                // Both are finished because one callback serves refresh, load-more, filter changes
                // and event reloads.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

                val entityArrayList = `object`?.list
                bindData(entityArrayList)
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                // The rollback runs before the view check, keeping page consistent even if the
                // fragment's view is gone.
                if (page > 1) {
                    page--
                }
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })
    }

    /**
     * On page 1 the list is cleared first, otherwise results are appended. Example: page 1 brings
     * 10 entries and page 2 brings 3, giving 13; an empty page 2 leaves the 10 in place.
     */
    private fun bindData(list: List<VenueApprovalEntity>?) {
        if (page == 1) {
            dataList.clear()
        }

        if (list != null && list.size > 0) {
            dataList.addAll(list)
        }

        // The empty state depends on the whole accumulated list, so an empty later page does not
        // hide earlier rows.
        if (dataList.size == 0) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutNoData).visibility = View.VISIBLE
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutNoData).visibility = View.GONE
        }

        adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        // Only a click equal to the status row opens the picker; any other view is ignored.
        when (v) {
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_status) -> {
                showStatusOptionPicker()
            }
        }
    }

    private fun showStatusOptionPicker() {
        // The selected index options1 is read back from this list for both the shown name and the
        // id used as status.
        var statusList = approvalViewModel?.venueApprovalStatusList

        val pvOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            requireView().findViewById<TextView>(R.id.approval_tv_status).text = statusList?.get(options1)?.name

            // Resetting page makes bindData clear rows fetched under the previous filter.
            status = statusList?.get(options1)!!.id
            page = 1
            loadMyApprovalVenueList()
        }).build<Any>()

        // Passing one list sets up a single-level picker, so options2 and options3 carry no
        // meaning here.
        pvOptions.setPicker(statusList)
        pvOptions.show()
    }

    /**
     * Without a threadMode, EventBus runs this on the posting thread.
     */
    @Subscribe
    fun onEvent(item: VenueApprovalEntity){
        // Any posted VenueApprovalEntity reloads from the first page with the current status. The
        // payload itself is ignored.
        page = 1
        loadMyApprovalVenueList()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration from onCreate so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }


}

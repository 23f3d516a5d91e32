/*
 * Shows the user's own venue applications as a paged list with a status filter. initView binds the
 * RecyclerView adapter to dataList and sets up pull-to-refresh and load-more, which change page
 * and then call loadMyApplyVenueList. That loader sends page, pageSize and status, and on success
 * passes the returned list to bindData, which replaces or extends dataList and switches between
 * the list and the no-data view. Choosing a status in the picker, or a VenueApplyEntity posted on
 * EventBus, resets page to 1 and reloads; the EventBus registration in onCreate is undone in
 * onDestroy.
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
import com.sylevo.intelligentteach.oaoffice.activity.VenueReservationDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.MyApplyVenueAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.VenueApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.VenueApplyListEntity
import com.sylevo.intelligentteach.oaoffice.param.MyVenueApplyParam
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyVenueApplyFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created in initView; the ?. calls make notifyDataSetChanged a no-op if a response arrives
     * before that.
     */
    private var adapter: MyApplyVenueAdapter? = null
    private var approvalViewModel: ApprovalViewModel? = null
    /**
     * One-based page index. Load-more increments it before the request, and a failed request steps
     * it back.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * The adapter is built on this same list instance, so bindData only mutates it in place and
     * then notifies; position in the click handler indexes it directly.
     */
    private var dataList = ArrayList<VenueApplyEntity>()
    /**
     * Sent as-is in each request until the picker replaces it with the chosen item's id.
     */
    private var status = "5"    //全部状态

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_apply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()

        // The time and type filters of the shared layout are hidden here; the status label is set
        // to match the initial status value.
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_start_time).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_end_time).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_type).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.approval_tv_status).text = "全部状态"

        adapter = MyApplyVenueAdapter(R.layout.oa_list_item_my_repair_apply, dataList)
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, activity)))

        requireView().findViewById<LinearLayout>(R.id.approval_llyt_type).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_status).setOnClickListener(this)
        adapter?.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val intent = Intent(activity, VenueReservationDetailActivity::class.java)
                    intent.putExtra("item", dataList[position])
                    startActivity(intent)
                }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Advancing page before the request means onFailure must undo it. For example, if
                // page 3 fails, page returns to 2 and the next load-more asks for 3 again.
                page++
                loadMyApplyVenueList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                loadMyApplyVenueList()
            }
        })
    }

    override fun initData() {
        super.initData()
        approvalViewModel = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)

        loadMyApplyVenueList()
    }

    private fun loadMyApplyVenueList(){
        val param = MyVenueApplyParam(page, pageSize, status, "")

        OAApi.getInstance().getMyApplyVenueList(param, object : ResponseRetrofitCallBack<VenueApplyListEntity>(activity, true) {
            override fun onSuccess(`object`: VenueApplyListEntity?) {
                // A response can arrive after the view is destroyed, and requireView would then
                // throw, so the callback stops here.
                if (view == null) return
                // Both indicators are finished because the same callback serves refresh, load-more
                // and filter reloads.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

                val entityArrayList = `object`?.list
                bindData(entityArrayList)
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                // The page rollback happens before the view check so the counter stays right even
                // when the UI is gone.
                if (page > 1) page--
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })
    }

    /**
     * Page 1 replaces the contents and later pages append. For example, 10 items on page 1 and 4
     * on page 2 give 14 rows; a null or empty result on page 2 keeps the existing 10.
     */
    private fun bindData(list: List<VenueApplyEntity>?) {
        if (page == 1) {
            dataList.clear()
        }

        if (list != null && list.size > 0) {
            dataList.addAll(list)
        }

        // The no-data view appears only when the merged list is empty, not just the latest page.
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
        // The click target is matched by equality against the status row looked up by id; other
        // views fall through with no action.
        when (v) {
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_status) -> {
                showStatusOptionPicker()
            }
        }
    }

    private fun showStatusOptionPicker() {
        // The picker's first-level index options1 maps straight into this view-model list, which
        // provides both the label name and the id sent as status.
        var statusList = approvalViewModel?.venueStatusList

        val pvOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            requireView().findViewById<TextView>(R.id.approval_tv_status).text = statusList?.get(options1)?.name

            // A new filter restarts paging so bindData clears the old rows.
            status = statusList?.get(options1)!!.id
            page = 1
            loadMyApplyVenueList()
        }).build<Any>()

        // One list gives a single-level picker, so only options1 is used.
        pvOptions.setPicker(statusList)
        pvOptions.show()
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onEvent(item: VenueApplyEntity){
        // Reloads from page 1 with the current status whenever a VenueApplyEntity is posted. The
        // event payload is not read.
        page = 1
        loadMyApplyVenueList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate so the destroyed fragment receives no more events.
        EventBus.getDefault().unregister(this)
    }

}

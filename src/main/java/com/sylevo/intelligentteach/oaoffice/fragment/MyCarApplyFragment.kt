/*
 * Shows car application records as a paged list that can be filtered by status and by start and
 * end day, with pull-to-refresh and load-more. The filters and the page number are kept in fields.
 * Each change to them sets or advances the page and then calls loadMyApplyCarList. That call's
 * callback closes the refresh indicators and passes the returned rows to bindData, which replaces
 * or extends the dataList that the adapter shows. Tapping a row opens the detail screen for that
 * row. The fragment registers with EventBus in onCreate and unregisters in onDestroy, so any
 * posted CarApplyEntity reloads the list from page one.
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
import com.sylevo.intelligentteach.callback.OnDateSelectCallback
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.CarReservationDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.MyApplyCarAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyListEntity
import com.sylevo.intelligentteach.oaoffice.entity.Option
import com.sylevo.intelligentteach.oaoffice.param.MyCarApplyParam
import com.sylevo.intelligentteach.oaoffice.viewmodel.ApprovalViewModel
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DateTimePickerUtil
import com.sylevo.intelligentteach.utils.DateUtil
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyCarApplyFragment : BaseFragment(), View.OnClickListener {

    private var adapter: MyApplyCarAdapter? = null
    private var approvalViewModel: ApprovalViewModel? = null
    /**
     * The page number starts at 1. Load-more advances it, while refresh and any filter change
     * reset it to 1, and a failed request steps it back.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * The adapter holds this same list instance, so bindData changes it in place and then notifies
     * the adapter; reassigning the field would leave the adapter showing a stale list.
     */
    private var dataList = ArrayList<CarApplyEntity>()
    /**
     * This is the status filter value sent with every request, and it is replaced by the id of the
     * Option picked in showStatusOptionPicker.
     */
    private var status = "0"
    /**
     * The day bounds stay empty until a date is picked, and they are sent in each request exactly
     * as stored.
     */
    private var sday = ""
    private var eday = ""


    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_apply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps events arriving even while the
        // view is gone, which is why the request callbacks check for a null view.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        // The type filter row is hidden, so only the status and date filters can be used.
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_type).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.approval_tv_status).text = "全部状态"
        adapter = MyApplyCarAdapter(R.layout.oa_list_item_my_car_apply, dataList)
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvMyApply).addItemDecoration(
            SpaceItemDecoration(
                DensityUtil.dip2px(
                    10,
                    activity
                )
            )
        )
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_status).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_start_time)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.approval_llyt_end_time)
            .setOnClickListener(this)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val intent = Intent(activity, CarReservationDetailActivity::class.java)
                // The click position indexes dataList directly, which is valid because the adapter
                // renders that very list.
                intent.putExtra("item", dataList[position])
                startActivity(intent)
            }

        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is advanced before the request is sent, and onFailure undoes the step
                // so that the next load-more asks for the same page again.
                page += 1
                loadMyApplyCarList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                loadMyApplyCarList()
            }

        })
    }

    override fun initData() {
        super.initData()
        // The ViewModel must exist before the status picker opens, because the picker reads
        // carStatusList from it.
        approvalViewModel = ViewModelProviders.of(this).get(ApprovalViewModel::class.java)
        loadMyApplyCarList()
    }

    private fun loadMyApplyCarList() {
        OAApi.getInstance().listMyApplyCarList(
            MyCarApplyParam(
                status, sday, eday, page, pageSize
            ),
            object : ResponseRetrofitCallBack<CarApplyListEntity>(activity, true) {
                override fun onSuccess(t: CarApplyListEntity?) {
                    // The response can arrive after the view is destroyed, and returning early
                    // here stops requireView from throwing.
                    if (view == null) return
                    // Both indicators are finished whichever gesture started the request, since
                    // the callback does not know which one did.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    // Load-more is switched off once the page just loaded equals totalPage. For
                    // example, with totalPage 3, loading page 3 disables it. A null response
                    // leaves load-more enabled.
                    if (t != null && t.totalPage == page) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                    }

                    // A null list is still passed on, so a page-1 result still clears the old
                    // rows.
                    bindData(t?.list)
                }

                override fun onFailure(message: String?) {
                    super.onFailure(message)
                    // The rollback runs before the view check, so the page number stays correct
                    // even when the UI is gone.
                    if (page > 1) {
                        page -= 1
                    }
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            }
        )


    }

    private fun bindData(list: List<CarApplyEntity>?) {
        // Page 1 replaces the rows and later pages append to them. For example, a refresh
        // returning 10 rows shows 10, and page 2 returning 4 more shows 14.
        if (page == 1) {
            dataList.clear()
        }
        if (list != null && list.size > 0) {
            dataList.addAll(list)
        }
        // When there are no rows at all, the refresh layout is swapped for the no-data view.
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
        // The clicked view is matched by looking up each filter row at click time.
        when (v) {
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_status) -> {
                showStatusOptionPicker()
            }
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_start_time) -> {
                showDatePicker(true)
            }
            requireView().findViewById<LinearLayout>(R.id.approval_llyt_end_time) -> {
                showDatePicker(false)
            }
        }
    }

    private fun showDatePicker(isStart: Boolean) {
        DateTimePickerUtil.showDatePicker(activity, object : OnDateSelectCallback {
            override fun onDateSelect(date: Date?, dateStr: String, v: View?) {
                // Each picker updates only its own label and bound, and the other bound keeps its
                // stored value.
                if (isStart) {
                    requireView().findViewById<TextView>(R.id.approval_tv_start_time).text =
                        dateStr
                    sday = dateStr
                } else {
                    requireView().findViewById<TextView>(R.id.approval_tv_end_time).text =
                        dateStr
                    eday = dateStr
                }
                // Reload from the first page only when the date range is valid
                if (DateUtil.isEdayBiggerThanSday(sday, eday)) {
                    // The label and field change even when the range check fails, so a later valid
                    // pick reloads using both stored bounds.
                    page = 1
                    loadMyApplyCarList()
                }
            }

        })
    }

    private fun showStatusOptionPicker() {
        // The list is read once when the picker opens, and options1 indexes into that same list.
        val statusList = approvalViewModel?.carStatusList
        val pvOption = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                requireView().findViewById<TextView>(R.id.approval_tv_status).text =
                    statusList?.get(options1)?.name
                status = statusList?.get(options1)!!.id
                page = 1
                loadMyApplyCarList()

            }
        }).build<Option>()
        pvOption.setPicker(statusList)
        pvOption.show()
    }

    /**
     * The posted item itself is not used, because any CarApplyEntity event simply triggers a
     * reload from page 1.
     */
    @Subscribe
    fun onEvent(item: CarApplyEntity) {
        page = 1
        loadMyApplyCarList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

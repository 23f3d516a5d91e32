/*
 * Shows a paged, pull-to-refresh list of drivers filtered by licence type and lets the user check
 * one of them for the car-dispatch flow. initData reads the apply id and use time from the hosting
 * DispatchCarActivity, then loads the licence type codes and the first page of drivers. Refresh,
 * load-more and the type picker each set or advance page and then call loadDriverListByType.
 * driverList is shared by the adapter, both click listeners and getSelectedDriverId, while
 * oldPosition tracks the checked row inside it.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.DispatchCarActivity
import com.sylevo.intelligentteach.oaoffice.activity.DriverInfoDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.SelectDriverAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CodeEntity
import com.sylevo.intelligentteach.oaoffice.entity.DriverBean
import com.sylevo.intelligentteach.oaoffice.entity.DriverListBean
import com.sylevo.intelligentteach.oaoffice.param.CodeParam
import com.sylevo.intelligentteach.oaoffice.param.GetDriverListParam
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.oa_fragment_select_driver.*

class SelectDriverFragment : BaseFragment() {

    private var applyId: String? = null
    private var useTime: String? = null

    // Starts at "0", the same id that loadDriverLicenseType gives the "全部类型" entry it puts first
    // in typeList.
    private var typeId: String? = "0"

    // Page numbers start at 1. Load-more increments page before requesting, and onFailure rolls it
    // back so a failed load-more asks for the same page again.
    private var page = 1

    private var pageSize = 6

    private val typeList = ArrayList<CodeEntity>()

    private val driverList = ArrayList<DriverBean>()

    // Index in driverList of the last row checked, or -1 when there is none; it is used to uncheck
    // the previous row so a tap leaves at most one row checked.
    private var oldPosition = -1

    override fun getLayoutResID(): Int = R.layout.oa_fragment_select_driver

    override fun initView() {
        super.initView()
        rvDriver.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, activity)))
        rvDriver.adapter = SelectDriverAdapter(R.layout.oa_list_item_select_driver, driverList)
        (rvDriver.adapter as SelectDriverAdapter).setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                if (view.id == R.id.item_layout_cb) {
                    val checkBox = (view as FrameLayout).getChildAt(0) as CheckBox
                    // The new state is the inverse of what the CheckBox shows now, so each tap
                    // toggles the driver's isChecked flag before the list is notified.
                    val isSelected = !checkBox.isChecked

                    val driver = driverList.get(position)
                    driver.isChecked = isSelected

                    if (isSelected) {
                        // Example: with row 2 checked (oldPosition 2), checking row 5 unchecks row
                        // 2 and sets oldPosition to 5. Unchecking a row leaves oldPosition
                        // unchanged.
                        if (oldPosition != -1 && position != oldPosition) {
                            val oldDriver = driverList.get(oldPosition)
                            oldDriver.isChecked = false
                        }
                        if (position != oldPosition) oldPosition = position
                    }
                    (rvDriver.adapter as SelectDriverAdapter).notifyDataSetChanged()
                }
            }
        })
        (rvDriver.adapter as SelectDriverAdapter).setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Passes the tapped DriverBean as the "driver" extra, so the type must be storable
                // in an Intent.
                startActivity(Intent(activity, DriverInfoDetailActivity::class.java).putExtra("driver", driverList.get(position)))
            }
        })
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page++
                loadDriverListByType()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                loadDriverListByType()
            }
        })
        llyt_driver_license_type.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // typeList stays empty until getByCode succeeds, and the picker would then have no
                // options.
                if (typeList.size == 0) {
                    ToastUtil.toastShort(activity, "暂无可选类型!")
                    return
                }

                showDriverLicenseTypePicker()
            }
        })
    }

    override fun initData() {
        super.initData()
        // The cast throws unless the host activity is a DispatchCarActivity.
        val activity = activity as DispatchCarActivity
        val applyParams = activity.getApplyParams()
        this.applyId = applyParams?.getString("id")
        this.useTime = applyParams?.getString("use_time")
        loadDriverLicenseType()
        loadDriverListByType()
    }

    private fun loadDriverListByType() {
        val param = GetDriverListParam()
        param.typeId = typeId.toString()
        param.state = 1
        param.hasApply = true
        param.page = page
        param.pageSize = pageSize
        // Uses the first ten characters of useTime with "/" turned into "-" as both the start and
        // the end day. A non-null useTime must therefore be at least ten characters long.
        param.sday = useTime?.substring(0, 10)?.replace("/", "-")
        param.eday = useTime?.substring(0, 10)?.replace("/", "-")
        OAApi.getInstance().apply {
            listDriver(param, object : ResponseRetrofitCallBack<DriverListBean>(activity, true) {
                override fun onSuccess(t: DriverListBean?) {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    // Load-more is turned off only when totalPage equals the current page. For
                    // example, with totalPage 3, loading page 3 disables it. A null response turns
                    // it back on.
                    if (t != null && t.totalPage == page) {
                        //没有更多数据
                        refreshLayout.setEnableLoadMore(false)
                    } else {
                        refreshLayout.setEnableLoadMore(true)
                    }
                    // A first-page response replaces the whole list, so any checked state from
                    // earlier data is gone; later pages are appended.
                    if (page == 1) driverList.clear()
                    // the previous selection index no longer refers to the new list
                    if (page == 1) oldPosition = -1
                    if (t?.list != null) {
                        driverList.addAll(t.list!!)
                    }
                    // The empty-state view is shown only when no driver is loaded at all, counting
                    // every page.
                    if (driverList.size == 0) {
                        layoutNoData.visibility = View.VISIBLE
                    } else {
                        layoutNoData.visibility = View.GONE
                    }
                    rvDriver.adapter?.notifyDataSetChanged()
                }

                override fun onFailure(message: String?) {
                    super.onFailure(message)
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    // Undoes the increment from onLoadMore. On page 1 the value stays at 1.
                    if (page > 1) page--
                }
            })
        }

    }

    private fun loadDriverLicenseType() {
        OAApi.getInstance().apply {
            getByCode(
                    CodeParam("driver_license_type"),
                    object : ResponseRetrofitCallBack<List<CodeEntity>>(activity, true) {
                        override fun onSuccess(t: List<CodeEntity>?) {
                            // Clearing first means a repeated load replaces the types instead of
                            // adding duplicates. Index 0 is always the all-types entry, followed
                            // by the server's codes.
                            typeList.clear()
                            typeList.add(CodeEntity("0", "全部类型"))
                            t?.let { typeList.addAll(it) }
                        }

                    }
            )
        }
    }

    private fun showDriverLicenseTypePicker() {
        val pickerBuilder = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // options1 indexes typeList directly because the picker was built from that same
                // list.
                tvDriverLicenseType.text = typeList.get(options1)?.getName()
                typeId = typeList.get(options1)!!.getId()
                // Going back to page 1 makes the next response replace driverList and reset
                // oldPosition.
                page = 1
                loadDriverListByType()
            }
        }).build<CodeEntity>()
        pickerBuilder.setPicker(typeList)
        pickerBuilder.show()
    }

    // Returns the id of the first checked driver, or 0 when none is checked. Because taps keep at
    // most one row checked, that is the selected driver.
    fun getSelectedDriverId(): Int {
        driverList.forEach {
            if (it.isChecked) {
                return it.id
            }
        }
        return 0
    }
}

/*
 * A fragment inside DispatchCarActivity that lists cars page by page for a chosen car type and the
 * apply's use day, and lets the user check one car. initData reads the apply id and use time from
 * the activity, then loads the type list and the first page. The type picker, pull-to-refresh and
 * load-more all call loadCarListByType, which reads the shared page counter. Each CarEntity in
 * carList holds its own checked flag, oldPosition remembers the last checked row, and
 * getSelectedCarId reads the flags back.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.CarInfoDetailActivity
import com.sylevo.intelligentteach.oaoffice.activity.DispatchCarActivity
import com.sylevo.intelligentteach.oaoffice.adapter.SelectCarAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CarEntity
import com.sylevo.intelligentteach.oaoffice.entity.CarListEntity
import com.sylevo.intelligentteach.oaoffice.entity.CodeEntity
import com.sylevo.intelligentteach.oaoffice.param.CodeParam
import com.sylevo.intelligentteach.oaoffice.param.GetCarListParam
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.oa_fragment_select_car.*

class SelectCarFragment : BaseFragment() {

    // 0 matches the id of the local "全部类型" entry that loadCarType puts first in typeList.
    private var typeId = 0

    private var applyId: String? = null

    private var useTime: String? = null

    private var typeList = arrayListOf<CodeEntity>()

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_select_car
    }

    override fun initView() {
        super.initView()

        rvCar.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10, activity)))
        //设置适配器
        rvCar.adapter = SelectCarAdapter(R.layout.oa_list_item_select_car, carList)

        (rvCar.adapter as SelectCarAdapter).setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.item_layout_cb) {
                // The tapped child is a FrameLayout whose first child is the CheckBox. The new
                // state is the inverse of what the box shows, because the model flag drives the
                // view through notifyDataSetChanged.
                val checkBox = (view as FrameLayout).getChildAt(0) as CheckBox
                val checked = !checkBox.isChecked
                carList[position].isChecked = checked

                if (checked) {
                    // Checking a new row clears the previous one. For example, with row 2 checked,
                    // checking row 5 clears row 2 and sets oldPosition to 5. Unchecking row 5
                    // leaves oldPosition at 5, and its flag is already false.
                    if (oldPosition != -1) {
                        if (position != oldPosition) {
                            carList[oldPosition].isChecked = false
                        }
                    }
                    if (position != oldPosition) {
                        oldPosition = position
                    }
                }
                (rvCar.adapter as SelectCarAdapter).notifyDataSetChanged()
            }
        }

        (rvCar.adapter as SelectCarAdapter).setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, CarInfoDetailActivity::class.java)
            intent.putExtra("car", carList[position])
            startActivity(intent)
        }

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is advanced before the request, and onFailure steps it back.
                page++
                loadCarListByType()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                loadCarListByType()
            }
        })
    }

    override fun initData() {
        super.initData()

        val activity = activity as DispatchCarActivity
        val bundle = activity.getApplyParams()
        applyId = bundle?.getString("id")
        useTime = bundle?.getString("use_time")

        loadCarType()

        loadCarListByType()

        llyt_car_type.setOnClickListener {
            if (typeList.size != 0) {
                showCarTypePicker()
            } else {
                ToastUtil.toastShort(activity, "暂无可选类型!")
            }
        }
    }

    // 1-based page number, shared by refresh, load more and the type picker.
    private var page: Int = 1

    private var pageSize: Int = 6

    private var carList: ArrayList<CarEntity> = arrayListOf()

    // -1 means no row has been checked since the list was last reset.
    private var oldPosition = -1

    private fun loadCarListByType() {
        val getCarListParam = GetCarListParam()
        getCarListParam.typeId = typeId.toString()
        getCarListParam.state = 1
        getCarListParam.hasApply = true
        getCarListParam.page = page
        getCarListParam.pageSize = pageSize
        // useTime must have at least ten characters, or substring throws. The first ten, such as
        // yyyy/MM/dd, become yyyy-MM-dd, and the same day is sent as both start and end.
        getCarListParam.sday = useTime?.substring(0, 10)?.replace("/", "-")
        getCarListParam.eday = useTime?.substring(0, 10)?.replace("/", "-")

        OAApi.getInstance().listCar(getCarListParam, object : ResponseRetrofitCallBack<CarListEntity>(activity, true) {
            override fun onSuccess(t: CarListEntity?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Load more turns off once the returned totalPage equals the current page. A null
                // response leaves it on.
                if (t != null && t.totalPage == page) {
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    refreshLayout.setEnableLoadMore(true)
                }
                // Only page 1 replaces the list and forgets the selection. Later pages append to
                // it.
                if (page == 1) { carList.clear(); oldPosition = -1 }
                t?.list?.let { carList.addAll(it) }

                if (carList.size == 0) {
                    layoutNoData.visibility = View.VISIBLE
                } else {
                    layoutNoData.visibility = View.GONE
                }

                rvCar.adapter?.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // Rolling back the increment makes a retried load more request the same page, and
                // page never drops below 1.
                if (page > 1) page--
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        })
    }

    private fun showCarTypePicker() {
        val pvOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            tvSelectCarType.text = typeList[options1].name
            // options1 indexes typeList, where index 0 is the all-types entry. The String id is
            // parsed with toInt, and the list restarts from page 1.
            typeId = typeList[options1].id.toInt()
            page = 1
            loadCarListByType()
        }).build<CodeEntity>()

        pvOptions.setPicker(typeList)
        pvOptions.show()
    }

    private fun loadCarType() {
        OAApi.getInstance().getByCode(CodeParam("car_type"), object : ResponseRetrofitCallBack<List<CodeEntity>>(activity, true) {
            override fun onSuccess(t: List<CodeEntity>?) {
                typeList.clear()
                // Until this callback runs, typeList is empty and the type click only shows a
                // toast.
                typeList.add(CodeEntity("0", "全部类型"))
                if (t != null) {
                    typeList.addAll(t)
                }
            }
        })
    }

    // Returns the id of the first checked car, or 0 when no car is checked.
    fun getSelectedCarId(): Int {
        carList.forEach {
            if (it.isChecked) {
                return it.id
            }
        }
        return 0
    }
}

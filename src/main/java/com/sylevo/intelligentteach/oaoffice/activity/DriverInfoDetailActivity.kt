/*
 * Shows one driver's details and that driver's trips. initData reads the DriverBean from the
 * "driver" extra into entity, then bindDriverInfo writes four labelled text views and
 * bindMyDayTripData puts the bean's applys list into the RecyclerView. entity is set only in
 * initData, so both bind steps must run after it is read.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.view.View

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.MyDayTripAdapter
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.DriverBean
import kotlinx.android.synthetic.main.oa_activity_driver_info_detail.*

class DriverInfoDetailActivity : TitlebarActivity() {
    private var entity: DriverBean? = null
    override fun getLayoutResID(): Int {

        return R.layout.oa_activity_driver_info_detail
    }

    override fun initView() {
        super.initView()
        // Stops the trip list from taking part in nested scrolling itself.
        rvDayTrip.isNestedScrollingEnabled = false
    }

    override fun initData() {
        super.initData()
        entity = intent.getParcelableExtra("driver")

        bindDriverInfo()
        bindMyDayTripData(entity?.applys)
    }

    private fun bindMyDayTripData(list: List<CarApplyEntity>?) {
        // A null or empty list shows the no-data layout and returns before any adapter is set.
        if (list == null || list.size == 0) {
            layoutNoData.visibility = View.VISIBLE
            rvDayTrip.visibility = View.GONE
            return
        } else {
            layoutNoData.visibility = View.GONE
            rvDayTrip.visibility = View.VISIBLE
        }
        rvDayTrip.adapter = MyDayTripAdapter(R.layout.oa_list_item_my_day_trip, list)
    }

    private fun bindDriverInfo() {
        // If entity is null, each string template prints the text "null" after its label.
        tv_car_reservation_driver_name.text = "司机姓名：${entity?.name}"
        tv_car_reservation_driver_type.text = "驾照类型：${entity?.type}"
        tv_car_reservation_driver_number.text = "证件编号：${entity?.driNum}"
        tv_car_reservation_driver_phone.text = "联系电话：${entity?.phone}"
    }
}

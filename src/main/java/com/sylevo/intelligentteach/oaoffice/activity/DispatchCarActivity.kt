/*
 * Assigns a car and a driver to one car application. initView puts SelectCarFragment and
 * SelectDriverFragment on two tabs, and the title bar either closes the screen or calls save.
 * initData keeps the launch extras and reads the application id from "id". save checks both
 * selections, sends a state-2 update through OAApi.carApplyUpdate, posts the returned entity on
 * EventBus and closes. getApplyParams hands the same extras bundle to other code.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import com.sylevo.intelligentteach.oaoffice.fragment.SelectCarFragment
import com.sylevo.intelligentteach.oaoffice.fragment.SelectDriverFragment
import com.sylevo.intelligentteach.oaoffice.param.CarUpdateApplyParam
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import kotlinx.android.synthetic.main.oa_activity_dispatch_car.*

import org.greenrobot.eventbus.EventBus

/**
 * 安排车辆和司机
 */
class DispatchCarActivity : TitlebarActivity() {
    /**
     * Its page order, car then driver, is what save relies on when fetching pages 0 and 1.
     */
    private var pagerAdapter: FragmentPagerItemAdapter? = null
    private var applyId:String?=null
    /**
     * Stays null until initData runs.
     */
    private var bundle:Bundle?=null
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_dispatch_car
    }

    override fun initView() {
        super.initView()

        // Page indexes follow the order of add, so the car page is 0 and the driver page is 1.
        pagerAdapter = FragmentPagerItemAdapter(
                this@DispatchCarActivity.supportFragmentManager,
                FragmentPagerItems.with(this)
                        .add("选择车辆", SelectCarFragment::class.java)
                        .add("选择司机", SelectDriverFragment::class.java)
                        .create())
        vpDispatchCar.adapter= pagerAdapter
        tabLayout.setViewPager(vpDispatchCar)

        titlebar.setListener(object :CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                // Action 2 closes the screen and action 3 submits.
                if (action == 2) {
                    finish()
                }else if (action == 3) {
                    save()
                }
            }

        })



    }
    private fun save() {
        // The cast assumes page 0 is the car page.
        val dispatchCarFragment = pagerAdapter?.getPage(0) as SelectCarFragment
        val carId: Int = dispatchCarFragment.getSelectedCarId()
        val dispatchDriverFragment = pagerAdapter?.getPage(1) as SelectDriverFragment
        val driverId: Int = dispatchDriverFragment.getSelectedDriverId()

        // An id of 0 counts as no selection, and the car is checked before the driver, so at most
        // one toast appears.
        if (carId==0){
            val toast = Toast.makeText(this, "请选择派遣车辆", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        if (driverId==0){
            val toast = Toast.makeText(this, "请选择司机", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        val param = CarUpdateApplyParam()
        param.state = 2
        // The "id" extra is a string and is parsed to an Int here.
        param.applyId = applyId?.toInt()!!
        param.carId = carId
        param.driverId = driverId
        OAApi.getInstance().carApplyUpdate(param,object : ResponseRetrofitCallBack<CarApplyEntity?>(this@DispatchCarActivity,true) {

            override fun onSuccess(t: CarApplyEntity?) {
                val toast = Toast.makeText(this@DispatchCarActivity, "保存成功", Toast.LENGTH_SHORT)
                toast.show()
                // Other components subscribed on the default EventBus receive the updated
                // application before this screen closes.
                EventBus.getDefault().post(t)
                finish()
            }
        })
    }
    override fun initData() {
        super.initData()
        bundle = intent.extras
        // Reads the id that save will send.
        applyId=bundle?.getString("id")
    }
    /**
     * Returns the launch extras, or null before initData has run.
     */
    fun getApplyParams():Bundle?{
        return bundle
    }
}

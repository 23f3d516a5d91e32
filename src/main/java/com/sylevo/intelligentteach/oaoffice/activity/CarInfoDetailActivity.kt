/*
 * Shows details for a car received as a parcelable "car" extra. initData reads the entity and then
 * fills three areas from it: text labels, an image banner, and a list of its applications. The
 * banner is shown only when imgPaths has entries, and tapping an image opens ShowBigImageActivity
 * with full image URLs. An empty or missing application list shows a no-data layout instead of the
 * list.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.config.NetConfig
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.MyDayTripAdapter
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.CarEntity
import com.sylevo.intelligentteach.oaoffice.widget.GlideImageLoader

import java.io.Serializable

import kotlinx.android.synthetic.main.oa_activity_car_info_detail.*

class CarInfoDetailActivity : TitlebarActivity() {
    // Set once in initData and read later by the bind methods and by the banner listeners.
    private var entity:CarEntity?=null
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_car_info_detail
    }

    override fun initView() {
        super.initView()
        rvDayTrip.isNestedScrollingEnabled=false
    }

    override fun initData() {
        super.initData()
        // The caller must put the car under the key "car".
        entity = intent.getParcelableExtra("car")
        bindCarInfo()
        bindMyDayTripData(entity?.applys)
    }

    private fun bindCarInfo() {

        tv_car_reservation_car_name.text="车辆名称："+entity?.name
        tv_car_reservation_car_type.text="车辆类型："+entity?.type
        tv_car_reservation_car_number.text="车牌号："+entity?.carNum
        tv_car_reservation_car_capacity.text="载客人数："+entity?.capacity.toString()
        bindBannerData()
    }

    private fun bindBannerData() {
        // Any null or empty imgPaths goes to the else branch, which hides the counter and shows a
        // placeholder drawable.
        if (entity?.imgPaths!=null&&entity?.imgPaths?.size!!>0){
            tv_car_reservation_indicator_num.visibility = View.VISIBLE
            banner?.setImages(entity?.imgPaths)?.setImageLoader(GlideImageLoader())
            banner?.setIndicatorGravity(7)
            banner?.setBannerStyle(0)
            banner?.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float,
                                            positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Pages are zero-based, so the second of three images shows "2/3".
                    tv_car_reservation_indicator_num.text="${position+1}/${entity?.imgPaths?.size}"
                }

            })
            //设置是否自动轮播（不设置则默认自动）
            banner?.isAutoPlay(false)
            // Start is called after the images, loader and listeners are set.
            banner?.start()

            // The callback receives the tapped index as it, passed on as "index" so the viewer
            // opens on the same image.
            banner?.setOnBannerListener {
                val images=ArrayList<String>()
                for (item in entity?.imgPaths!!){
                    // Each stored path is prefixed with NetConfig.BASE_IMG_URL to form a full URL.
                    images.add("${NetConfig.BASE_IMG_URL}${item?.path}")
                }
                //查看大图
                val intent = Intent(this, ShowBigImageActivity::class.java)
                intent.putExtra("images", images as Serializable)
                intent.putExtra("index", it)
                this.startActivity(intent)
            }
        }else{
            tv_car_reservation_indicator_num.visibility = View.GONE
            banner?.setBackgroundResource(R.drawable.no_banner)

        }
    }
    private fun bindMyDayTripData(tripList: List<CarApplyEntity>?) {
        // Returns before setting an adapter when there is nothing to show.
        if (tripList==null||tripList?.size==0){
            layoutNoData.visibility=View.VISIBLE
            rvDayTrip.visibility=View.GONE
            return
        }
        layoutNoData.visibility=View.GONE
        rvDayTrip.visibility=View.VISIBLE
        rvDayTrip.adapter=MyDayTripAdapter(R.layout.oa_list_item_my_day_trip,tripList!!)
    }

}

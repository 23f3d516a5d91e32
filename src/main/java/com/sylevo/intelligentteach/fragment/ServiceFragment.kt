/*
 * Builds the service menu screen: a sectioned RecyclerView of tool entries with an optional image
 * banner above it. initData reads the user's menu keys from SPUtils as a JSON string list and
 * checks whether oa_content is among them. It passes that result and the is_driver flag to
 * ServiceViewModel, whose LiveData refills the adapter's shared list. A tap on an entry either
 * opens AddCommonToolActivityActivity to edit the common tools, with the result handed back to the
 * view model in onActivityResult, or routes by the entry's name to ServiceItemActivity or
 * MyLockActivity. initView must run before initData, because initData attaches the click listener
 * to serviceAdapter.
 */
package com.sylevo.intelligentteach.fragment

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.activity.AddCommonToolActivityActivity
import com.sylevo.intelligentteach.activity.ServiceItemActivity
import com.sylevo.intelligentteach.adapter.ServiceAdapter
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.entity.ServiceMenuEntity
import com.sylevo.intelligentteach.entity.ServiceSectionEntity
import com.sylevo.intelligentteach.oaoffice.fragment.AnnouncementFragment
import com.sylevo.intelligentteach.oaoffice.fragment.CarReservationFragment
import com.sylevo.intelligentteach.oaoffice.fragment.ClassScheduleFragment
import com.sylevo.intelligentteach.oaoffice.fragment.MyApplyMainFragment
import com.sylevo.intelligentteach.oaoffice.fragment.MyApprovalMainFragment
import com.sylevo.intelligentteach.oaoffice.fragment.MyTravelFragment
import com.sylevo.intelligentteach.oaoffice.fragment.NewsMainFragment
import com.sylevo.intelligentteach.oaoffice.fragment.PublishInformationFragment
import com.sylevo.intelligentteach.oaoffice.fragment.RepairApplyFragment
import com.sylevo.intelligentteach.oaoffice.fragment.SchCalenderFragment
import com.sylevo.intelligentteach.oaoffice.fragment.VenueReservationFragment
import com.sylevo.intelligentteach.preference.SPUtils
import com.sylevo.intelligentteach.salarycards.MyLockActivity
import com.sylevo.intelligentteach.utils.ActivityHelper
import com.sylevo.intelligentteach.utils.LogUtil
import com.sylevo.intelligentteach.viewmodel.ServiceViewModel
import com.sylevo.intelligentteach.widget.GlideImageLoader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.fragment_service.*

import java.io.Serializable

class ServiceFragment : BaseFragment() {

    private val TAG = "ServiceFragment"


    /**
     * Backing list shared with serviceAdapter. It is cleared and refilled in place, never
     * reassigned, and item clicks index into this same list.
     */
    private var list = ArrayList<ServiceSectionEntity>()
    private lateinit var serviceAdapter: ServiceAdapter

    /**
     * Menu keys parsed from the stored user_menu JSON; the list stays empty when nothing is
     * stored, and getAuthority then returns false.
     */
    private var menuList = ArrayList<String>()
    private lateinit var serviceViewModel: ServiceViewModel
    override fun initView() {
        super.initView()

        // Turns off nested scrolling for this list, so it does not dispatch nested scroll events
        // to a scrolling parent.
        rvMenu.isNestedScrollingEnabled = false

        // Content rows use item_section_content and header rows use item_section_head.
        serviceAdapter = ServiceAdapter(R.layout.item_section_content, R.layout.item_section_head, list)
        rvMenu.adapter = serviceAdapter

    }

    override fun initData() {
        super.initData()


        // Gson needs a TypeToken to keep the List<String> element type, which erasure would
        // otherwise drop.
        val type1 = object : TypeToken<List<String>?>() {

        }.type

        val str = SPUtils.getStr("user_menu", "")
        LogUtil.e("菜单====", str)
        // A missing or empty preference keeps menuList empty; a stored value must be a JSON array
        // of strings for fromJson to produce the list.
        if (!str.isNullOrEmpty()) {
            menuList = Gson().fromJson(str, type1)
        }

        serviceViewModel = ViewModelProviders.of(this).get(ServiceViewModel::class.java)
        // The banner is shown or hidden once here, based on the view model's flag.
        showBanner(serviceViewModel.isShowBanner)
        // Both flags go to the view model, which returns the LiveData of sections to display.
        serviceViewModel.getServiceMenuListObservable(getAuthority(), SPUtils.getBoolean("is_driver", false))
            .observe(this, object : Observer<List<ServiceSectionEntity>> {
                override fun onChanged(list: List<ServiceSectionEntity>?) {
                    // Refills the shared list in place; a null emission leaves the menu empty.
                    this@ServiceFragment.list.clear()
                    if (list != null) {
                        this@ServiceFragment.list.addAll(list)
                    }
                    serviceAdapter.notifyDataSetChanged()
                }
            })
        serviceAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val sectionEntity = this@ServiceFragment.list[position]
                // An entry flagged isEdit opens the common tool editor with the view model's
                // current common menu list, under request code 1. The edited list comes back
                // through onActivityResult.
                if (sectionEntity.t != null && sectionEntity.t!!.isEdit) {
                    val intent = Intent(activity, AddCommonToolActivityActivity::class.java)
                    intent.putExtra("common_tool_list", serviceViewModel.commonMenuList as Serializable)
                    startActivityForResult(intent, 1)

                } else if (!sectionEntity.isHeader) {

                    // Routing is by the entry's display name. Most names open ServiceItemActivity
                    // with the matching fragment's simple class name under the item key. The 工资条
                    // entry opens MyLockActivity with type 1, and any name not listed does
                    // nothing.
                    when (sectionEntity.t!!.name) {
                        "审批" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", MyApprovalMainFragment::class.java.simpleName
                        )
                        "报修" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", RepairApplyFragment::class.java.simpleName
                        )
                        "新闻" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", NewsMainFragment::class.java.simpleName
                        )
                        "校历" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", SchCalenderFragment::class.java.simpleName
                        )
                        "课表" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", ClassScheduleFragment::class.java.simpleName
                        )
                        "工资条" -> startActivity(Intent(activity, MyLockActivity::class.java).putExtra("type", 1))
                        "通讯录" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", ContactsFragment::class.java.simpleName
                        )
                        "信息发布" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", PublishInformationFragment::class.java.simpleName
                        )
                        "场馆预订" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", VenueReservationFragment::class.java.simpleName
                        )
                        "我的申请" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", MyApplyMainFragment::class.java.simpleName
                        )
                        "我的行程" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", MyTravelFragment::class.java.simpleName
                        )
                        "用车管理" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", CarReservationFragment::class.java.simpleName
                        )
                        "通知公告" -> ActivityHelper.jumpToActivityForParams(
                            activity,
                            ServiceItemActivity::class.java, "item", AnnouncementFragment::class.java.simpleName
                        )

                    }
                }


            }

        }
    }


    /**
     * Returns true as soon as any stored menu key equals oa_content; an empty menuList returns
     * false.
     */
    private fun getAuthority(): Boolean {
        if (menuList.size > 0) {
            for (str in menuList) {
                if (str == "oa_content") return true
            }
        }
        return false
    }

    /**
     * Only the visible branch loads images and starts the banner, so a hidden banner is never
     * configured.
     */
    private fun showBanner(isShow: Boolean) {
        if (isShow) {
            banner.visibility = View.VISIBLE
            initBannerData()
        } else {
            banner.visibility = View.GONE
        }
    }

    /**
     * Uses the two bundled drawables as the banner images, loaded through GlideImageLoader.
     */
    private fun initBannerData() {

        val list = arrayListOf(R.drawable.banner1, R.drawable.banner2)
        banner.setImageLoader(GlideImageLoader())
        //设置图片集合
        banner.setImages(list)
        //banner设置方法全部调用完毕时最后调用
        banner.start()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The banner comes from synthetic view binding and can be null before the view exists, so
        // it is checked before auto play is toggled. Auto play is changed only while the view
        // model says the banner is in use.
        if (banner != null && serviceViewModel.isShowBanner) {
            if (isVisibleToUser) {
                banner.startAutoPlay()
            } else {
                banner.stopAutoPlay()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result that carries a common_tool_list extra is handed to the view model's
        // setServiceMenuList. A result that is not OK, or one without the extra, changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            val list: java.util.ArrayList<ServiceMenuEntity>? = data?.getParcelableArrayListExtra("common_tool_list")
            if (list != null) {
                serviceViewModel.setServiceMenuList(list)
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_service
    }
}

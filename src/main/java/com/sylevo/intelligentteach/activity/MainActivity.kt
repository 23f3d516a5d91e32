/*
 * Hosts the app's main screen: a bottom menu and a ViewPager of pages, both built from the same
 * four menu string ids. Building them waits on a server check of whether the user is a driver. The
 * answer is saved to preferences under "is_driver", and only then are the menu and pages created.
 * A new intent either starts logout, navigating to the login route and finishing this activity
 * once it arrives, or repeats the driver check and rebuilds the whole menu and pager.
 */
package com.sylevo.intelligentteach.activity

import android.content.Intent
import android.support.v4.view.ViewPager
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.MainPagerAdapter
import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.config.NavigationMenuConfig
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.preference.SPUtils
import com.sylevo.intelligentteach.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_main.*

@Route(path = "/app/main")
class MainActivity : BaseActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
    }

    /**
     * 是否为司机
     */
    private fun isDriver() {
        OAApi.getInstance().isDriver(object : ResponseRetrofitCallBack<Boolean>(this@MainActivity, true) {
            override fun onSuccess(result: Boolean?) {
                // The flag is stored before the menu is built, so anything reading it during the
                // build sees this response's value.
                SPUtils.setBoolean("is_driver", result!!)
                initBottomNavigationMenu()
            }
        })
    }

    override fun initData() {
        super.initData()
        isDriver()
    }

    /**
     * 设置ViewPager的子页面
     *
     * @param index 位置
     */
    fun setVPCurrentItem(index: Int) {
        // Lets other code switch pages; the page listener then moves the menu's checked item to
        // match.
        vpContent.setCurrentItem(index)
    }

    /**
     * 初始化底部菜单&初始化ViewPager
     */
    private fun initBottomNavigationMenu() {

        //底部导航菜单
        val menuArray = arrayOf(R.string.menu_service, R.string.menu_schedule, R.string.menu_message, R.string.menu_me)
        val model = NavigationMenuConfig()
        // Old menu views and page listeners are removed first because this method runs again on
        // every non-logout new intent; without that, menu items and listeners would pile up.
        bottomNavigationMenuLayout.removeAllViews()
        model.showNavigationMenu(this@MainActivity, menuArray, bottomNavigationMenuLayout as LinearLayout)
        //初始化ViewPager
        vpContent.clearOnPageChangeListeners()
        vpContent.adapter = MainPagerAdapter(supportFragmentManager, menuArray)
        model.setFragmentViewPager(vpContent)

        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the checked menu item in step with swipes, treating page index and menu
                // index as the same position.
                model.setMenuChecked(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent carrying isExit with the value false does nothing; only an intent without
        // isExit triggers a fresh driver check.
        if (intent?.hasExtra("isExit")!!) {
            if (intent?.getBooleanExtra("isExit", false)!!) { //退出登录
                ARouter.getInstance().build("/account/login").navigation(this@MainActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }
                })
            }
        } else {
            isDriver()
        }
    }

}

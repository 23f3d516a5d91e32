/*
 * Sets up app-wide services once per process: when the class is loaded, the companion block
 * registers the default header and footer builders for every SmartRefreshLayout. The platform
 * calls attachBaseContext before onCreate, so MultiDex is in place first. onCreate then starts
 * ARouter and hands off to initModuleApp. initModuleApp builds, by reflection, one object for each
 * class name in AppConfig.moduleApps and calls its initModuleApp with this application.
 */
package com.sylevo.intelligentteach

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.sylevo.intelligentteach.base.BaseApplication
import com.sylevo.intelligentteach.config.AppConfig
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class MyApplication : BaseApplication(){
    /**
     * The getter always returns false, so the ARouter log and debug calls in onCreate are skipped.
     */
    private val isDebug: Boolean
        get() = false

    companion object {
        /**
         * A companion init block runs once, when MyApplication's class is initialized, which
         * happens before any activity inflates a refresh layout.
         */
        init {
            //设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(object : DefaultRefreshHeaderCreator {
                override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
                    // Called for each SmartRefreshLayout that has no header of its own, so every
                    // such layout gets a fresh ClassicsHeader with the Translate spinner style.
                    val header = ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate)
                    return header
                }
            })

            //设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator(object : DefaultRefreshFooterCreator {
                override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
                    val footer = ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate)
                    return footer
                }
            })
            // A date pattern for the header's last-refresh label; only the yyyy-MM-dd HH:mm
            // letters are replaced by the time, and the leading words stay as written.
            ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次更新 yyyy-MM-dd HH:mm"
        }
    }
    override fun onCreate() {
        super.onCreate()
        // ARouter reads its log and debug flags during init, so these calls have to come before
        // ARouter.init.
        if (isDebug) {
            ARouter.openLog()    // 打印日志
            ARouter.openDebug()  // 开启调试模式
        }
        ARouter.init(this)
        // This comes after ARouter.init, so routing is already set up when the module initializers
        // run.
        initModuleApp(this)
    }

    /**
     * 给其他组件初始化
     */
    override fun initModuleApp(application: Application?) {
        // Each name needs a class with a public no-argument constructor. A missing class or a
        // failed instantiation is printed, and the loop moves on to the next name.
        for (moduleApp in AppConfig.moduleApps) {
            try {
                val clazz = Class.forName(moduleApp)
                val baseApplication = clazz.newInstance() as BaseApplication
                // The reflected instance is never the real Application; it exists only to run its
                // initModuleApp, and it receives this application rather than the parameter.
                baseApplication.initModuleApp(this)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }

        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}

/*
 * Builds the service screen menus and publishes them through LiveData. One is a feature menu of
 * office tools plus optional entries chosen by two flags. The other is a full list of teaching and
 * office tools with the user's common menus marked selected. Both observables are created on the
 * first getter call, so later calls return the same LiveData and ignore new arguments.
 * setServiceMenuList rewrites the block of common menus starting at index 1 of the feature menu,
 * and it relies on commonMenuList and droppedMenu as left by the call before.
 */
package com.sylevo.intelligentteach.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.entity.ServiceMenuEntity
import com.sylevo.intelligentteach.entity.ServiceSectionEntity

class ServiceViewModel(application: Application) : AndroidViewModel(application) {

    var mServiceMenuListObservable: MutableLiveData<List<ServiceSectionEntity>>? = null
    var mAllMenuListObservable: MutableLiveData<List<ServiceSectionEntity>>? = null

    var menuList: ArrayList<ServiceSectionEntity> = ArrayList()
    var allMenuList: ArrayList<ServiceSectionEntity> = ArrayList()

    // 当前选中的常用菜单
    var commonMenuList: ArrayList<ServiceMenuEntity> = ArrayList()

    // The entry held back while eight common menus are shown
    private var droppedMenu: ServiceSectionEntity? = null

    var isShowBanner = true

    /**
     * Names and icons are paired by index, so each name array and its icon array must keep the
     * same length and order: 7 teaching, 11 office.
     */
    companion object {
        // 教学工具名称数组
        val TEACHING_TOOL_NAMES = arrayOf("课堂点名", "德育测评", "课堂测评", "学生管理", "互动投屏", "设备管理", "资源库")
        // 教学工具图标数组
        val TEACHING_TOOL_ICONS = arrayOf(
                R.drawable.ic_class_rollcall,
                R.drawable.ic_moral_evaluation,
                R.drawable.ic_class_evaluation,
                R.drawable.ic_student_manager,
                R.drawable.ic_interactive_screen,
                R.drawable.ic_device_management,
                R.drawable.ic_resource_library)

        // 行政办公工具的名称数组
        val OFFICE_TOOL_NAMES = arrayOf("通知公告", "新闻", "课表", "报修", "用车管理", "场馆预订", "审批", "我的申请", "工资条", "通讯录", "校历")
        // 行政办公工具图标数组
        val OFFICE_TOOL_ICONS = arrayOf(
                R.drawable.ic_notification,
                R.drawable.ic_news,
                R.drawable.ic_class_schedule,
                R.drawable.ic_repair,
                R.drawable.icon_car,
                R.drawable.icon_cgyd,
                R.drawable.ic_approval,
                R.drawable.ic_my_apply,
                R.drawable.icon_gzt,
                R.drawable.ic_contacts,
                R.drawable.ic_school_calendar)
    }

    /**
     * 初始化服务中的菜单列表
     */
    private fun initServiceMenuList(auth: Boolean, isDriver: Boolean) {
        mServiceMenuListObservable = MutableLiveData()
        // 行政办公工具的个数
        OFFICE_TOOL_NAMES.indices.forEach {
            menuList.add(ServiceSectionEntity(ServiceMenuEntity(OFFICE_TOOL_ICONS[it], OFFICE_TOOL_NAMES[it])))
        }

        // Optional entries are added last, after the 11 office tools.
        if (auth)
            menuList.add(ServiceSectionEntity(ServiceMenuEntity(R.drawable.icon_publish, "信息发布")))
        if (isDriver)
            menuList.add(ServiceSectionEntity(ServiceMenuEntity(R.drawable.ic_my_travel, "我的行程")))
        mServiceMenuListObservable?.value = menuList
    }

    /**
     * 获取服务中配置好的菜单列表
     */
    fun getServiceMenuListObservable(auth: Boolean, isDriver: Boolean): LiveData<List<ServiceSectionEntity>> {
        // auth and isDriver count only on the first call, and later calls return the existing list
        // unchanged.
        if (mServiceMenuListObservable == null)
            initServiceMenuList(auth, isDriver)
        return mServiceMenuListObservable!!
    }

    /**
     * 该方法会把所有的功能都列出来
     */
    fun initAllMenuList() {
        // The new observable gets no value here; setSelectedCommonMenuList publishes allMenuList.
        // Each call appends another 18 entries to allMenuList.
        mAllMenuListObservable = MutableLiveData()
        TEACHING_TOOL_NAMES.indices.forEach {
            allMenuList.add(ServiceSectionEntity(ServiceMenuEntity(TEACHING_TOOL_ICONS[it], TEACHING_TOOL_NAMES[it])))
        }
        OFFICE_TOOL_NAMES.indices.forEach {
            allMenuList.add(ServiceSectionEntity(ServiceMenuEntity(OFFICE_TOOL_ICONS[it], OFFICE_TOOL_NAMES[it])))
        }
    }

    /**
     * 获取所有的服务列表
     */
    fun getAllMenuListObservable(selectedMenuList: ArrayList<ServiceMenuEntity>): LiveData<List<ServiceSectionEntity>> {
        if (mAllMenuListObservable == null) {
            // Order matters: the full list must exist before its entries can be marked.
            initAllMenuList()
            setSelectedCommonMenuList(selectedMenuList)
        }
        return mAllMenuListObservable!!
    }

    /**
     * 用新选中的常用菜单替换服务菜单列表中原有的常用菜单
     */
    fun setServiceMenuList(selectedList: ArrayList<ServiceMenuEntity>) {
        // 常用菜单从下标 1 开始
        droppedMenu?.let { menuList.add(commonMenuList.size + 1, it) }
        // The held-back entry was put back just above, at commonMenuList.size + 1, the slot right
        // after the old common block, so the list is as it was before that entry was removed. It
        // is cleared so it is restored only once.
        droppedMenu = null
        // Removing at index 1 once per old common entry deletes the whole old block, because each
        // removal shifts the next entry down. Example: with common A,B,C, the menu [X,A,B,C,Y]
        // becomes [X,Y].
        for (i in 0..commonMenuList.size - 1) {
            menuList.removeAt(1)
        }
        for (i in 0..selectedList.size - 1) {
            // Inserting at i + 1 places the new block at indices 1 to size, in selection order.
            menuList.add(i + 1, ServiceSectionEntity(selectedList[i]))
        }
        // With 8 selected they fill indices 1 to 8, so the entry at 9, the first one after them,
        // is held back until the next call.
        if (selectedList.size == 8)
            droppedMenu = menuList.removeAt(9)
        // Remembered so the next call knows how many entries to remove.
        commonMenuList = selectedList
        mServiceMenuListObservable?.value = menuList
    }

    /**
     * 在所有的服务列表中标记已选中的常用菜单
     */
    fun setSelectedCommonMenuList(selectedMenuList: ArrayList<ServiceMenuEntity>?) {
        for (i in 0..selectedMenuList?.size!! - 1) {
            for (j in 0..allMenuList.size - 1) {
                // Matches by name, and break marks only the first match. Marks are only set here,
                // never cleared.
                if (allMenuList[j].t.name.equals(selectedMenuList[i].name)) {
                    allMenuList[j].t.isSelected = true
                    break
                }
            }
        }
        mAllMenuListObservable?.value = allMenuList
    }
}

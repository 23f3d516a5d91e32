/*
 * Supplies the fixed tab titles and filter option lists used by the approval screens, held in an
 * AndroidViewModel. Each list getter builds its ArrayList on first read and stores it in a
 * nullable private field. On later reads it returns that same stored instance. No getter takes
 * arguments or uses the Application.
 */
package com.sylevo.intelligentteach.oaoffice.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.sylevo.intelligentteach.oaoffice.entity.Option

class ApprovalViewModel(application: Application): AndroidViewModel(application){

    /**
     * The four titles read All, Pending approval, Start time and End time. The list is public and
     * mutable, so a change made by one caller is seen by every later reader.
     */
    val tabTitles= arrayListOf<String>("全部", "待审批", "起始时间", "结束时间")

    /**
     * Approval type filter choices. Each Option gets an English key as its first string and a
     * Chinese label as its second, and the key "all" is labelled as no limit.
     */
    val typeList: List<Option>
        get() {
            if (_typeList == null) {
                _typeList = ArrayList<Option>()
                _typeList!!.add(Option("all", "不限"))
                _typeList!!.add(Option("leave", "请假"))
                _typeList!!.add(Option("order", "预约"))
                _typeList!!.add(Option("repair", "报修"))
            }
            // The !! holds because the branch above has just assigned the field if it was null,
            // and nothing here sets it back to null.
            return _typeList!!
        }
    private var _typeList: ArrayList<Option>? = null

    val repairStatusList: List<Option>
        get() {
            if (_repairStatusList == null) {
                _repairStatusList = ArrayList()
                // The all-statuses entry uses code 100, which lies outside the -1 and 0 to 3 codes
                // of the other entries.
                _repairStatusList!!.add(Option("100","全部状态"))
                _repairStatusList!!.add(Option("0", "待处理"))
                _repairStatusList!!.add(Option("1", "处理中"))
                _repairStatusList!!.add(Option("2", "处理完成"))
                _repairStatusList!!.add(Option("3", "不能处理"))
                _repairStatusList!!.add(Option("-1", "已撤销"))
            }
            return _repairStatusList!!
        }
    private var _repairStatusList: ArrayList<Option>? = null


    val repairApprovalStatusList: List<Option>
        get() {
            if (_repairStatusList == null) {
                _repairStatusList = ArrayList()
                // Here the all-statuses entry carries every status code listed below, joined by
                // commas, rather than a single sentinel code.
                _repairStatusList!!.add(Option("-1,0,1,2,3,4","全部状态"))
                _repairStatusList!!.add(Option("0","待处理"))
                _repairStatusList!!.add(Option("1","处理中"))
                _repairStatusList!!.add(Option("2","处理完成"))
                _repairStatusList!!.add(Option("3","不能处理"))
                _repairStatusList!!.add(Option("4", "派单"))
                _repairStatusList!!.add(Option("-1", "已撤销"))
            }
            return _repairStatusList!!
        }

    val venueStatusList: List<Option>
        get() {
            if (_venueStatusList == null) {
                _venueStatusList = ArrayList()
                // Venue lists use 5 for all statuses, a code beyond the 0 to 3 codes listed after
                // it.
                _venueStatusList!!.add(Option("5","全部状态"))
                _venueStatusList!!.add(Option("0", "已撤销"))
                _venueStatusList!!.add(Option("1", "待审批"))
                _venueStatusList!!.add(Option("2", "已通过"))
                _venueStatusList!!.add(Option("3", "已拒绝"))
            }
            return _venueStatusList!!
        }
    private var _venueStatusList: ArrayList<Option>? = null

    val venueApprovalStatusList: List<Option>
        get() {
            if (_venueStatusList == null) {
                _venueStatusList = ArrayList()
                // Code 0 (revoked) is left out, so besides the all entry this list offers only
                // pending, approved and rejected.
                _venueStatusList!!.add(Option("5","全部状态"))
                _venueStatusList!!.add(Option("1", "待审批"))
                _venueStatusList!!.add(Option("2", "已通过"))
                _venueStatusList!!.add(Option("3", "已拒绝"))
            }
            return _venueStatusList!!
        }

    val carStatusList: List<Option>
        get() {
            if (_carStatusList == null) {
                _carStatusList = ArrayList()
                // Unlike the repair and venue lists, the car list uses 0 as its all-statuses code.
                // No real car status here is 0, and revoked is -1.
                _carStatusList!!.add(Option("0","全部状态"))
                _carStatusList!!.add(Option("-1", "已撤销"))
                _carStatusList!!.add(Option("1", "未处理"))
                _carStatusList!!.add(Option("2", "已派车司机未确认"))
                _carStatusList!!.add(Option("3","申请驳回"))
                _carStatusList!!.add(Option("4", "司机已确认"))
                _carStatusList!!.add(Option("5", "司机退回"))
                _carStatusList!!.add(Option("6", "评价完成"))
            }
            //carStatus,0全部状态 1未处理 2已派车/司机未确认 3申请驳回 4司机已确认 5司机退回 6评价完成
            return _carStatusList!!
        }
    private var _carStatusList: ArrayList<Option>? = null
}

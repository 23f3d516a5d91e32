/*
 * Runs a venue booking form. The venue list loads once in initData, and picking a venue stores
 * venueId and loads that venue's detail. The detail refills the parallel date and time option
 * lists and the resource list, and it clears any earlier time choice. Picking a date and time
 * stores the slot id in otId. Submit checks the fields in a fixed order, builds a VenueApplyParam
 * from the shared fields and the adapter's selected resources, and resets the whole form on
 * success.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.text.TextUtils
import android.widget.Toast
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.ReservationResAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.Option
import com.sylevo.intelligentteach.oaoffice.entity.VenueDetailEntity
import com.sylevo.intelligentteach.oaoffice.entity.VenueEntity
import com.sylevo.intelligentteach.oaoffice.param.VenueApplyParam
import com.sylevo.intelligentteach.utils.SysUtil
import kotlinx.android.synthetic.main.oa_fragment_venue_reservation.*

/**
 * 场地预定
 */
class VenueReservationFragment : TitlebarFragment() {

    companion object {
        fun newInstance(isFromServiceValue: Boolean): VenueReservationFragment {
            val venueReservationFragment = VenueReservationFragment()
            canBack = isFromServiceValue
            return venueReservationFragment
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_venue_reservation
    }

    override fun initView() {
        super.initView()
        // Tapping the venue row does nothing until venueList has been loaded.
        layoutVenueName.setOnClickListener { view ->
            venueList?.let {
                SysUtil.hideSoftInput(activity, view)
                val pickerView = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
                    venueId = venueList?.get(options1)?.id!!
                    layoutVenueName.setContent(venueList?.get(options1)?.name)
                    loadVenueDetail(venueList?.get(options1)?.id)
                }).build<VenueEntity>()
                pickerView.setPicker(venueList)
                pickerView.show()
            }
        }

        layoutVenueDateTime.setOnClickListener {
            SysUtil.hideSoftInput(activity, it)
            // dateList stays empty until a venue detail with at least one free slot has loaded, so
            // before that only the toast appears.
            if (dateList.size > 0) {
                val pickerView = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
                    layoutVenueDateTime.setContent(dateList[options1].name + " " + timeList[options1][option2].name)
                    otId = timeList[options1][option2].id
                }).build<Option>()
                pickerView.setPicker(dateList, timeList)
                pickerView.show()
            } else {
                activity?.run {
                    Toast.makeText(this, "暂无可用时间!", Toast.LENGTH_SHORT).show()
                }
            }

        }

        btnSubmit.setOnClickListener {
            SysUtil.hideSoftInput(activity, it)
            // The checks run in this order: venue, then time, then people count, then phone. Only
            // the description may be left empty.
            if (venueId == 0) {
                activity?.run {
                    Toast.makeText(this, "请选择场地", Toast.LENGTH_SHORT).show()
                }
            } else {
                if (TextUtils.isEmpty(layoutVenueDateTime.getContent())) {
                    activity?.run {
                        Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val peopleNum = layoutPeopleNum.getContent()
                    if (TextUtils.isEmpty(peopleNum)) {
                        activity?.run {
                            Toast.makeText(this, "请输入使用人数", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        val phone = layoutPhone.getContent()
                        if (TextUtils.isEmpty(phone)) {
                            activity?.run {
                                Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            val reason = etDesc.text.toString().trim()
                            // The adapter was set in initData, so this cast relies on initData
                            // having run first.
                            val resAdapter = rvResource.adapter as ReservationResAdapter
                            val resData = resAdapter.selectedResList
                            val venueApplyParam = VenueApplyParam().apply {
                                this.venueId = this@VenueReservationFragment.venueId
                                this.peopleNum = peopleNum.toInt()
                                this.phone = phone
                                this.desc = reason
                                // Rebuilds the date from the displayed text written by the time
                                // picker. Content "A B" yields "A", so cdate is only the first
                                // space-separated token of weekDate.
                                this.cdate = layoutVenueDateTime.getContent().split(" ")[0]
                                this.resData = resData
                                this.otId = this@VenueReservationFragment.otId.toInt()
                            }
                            OAApi.getInstance().venueApply(venueApplyParam, object : ResponseRetrofitCallBack<String>(activity, true) {
                                override fun onSuccess(t: String?) {
                                    activity?.run {
                                        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                                    }
                                    // Clears every selection so that the next submit has to pick a
                                    // venue and time again. venueList is kept, so the venue picker
                                    // still works without a reload.
                                    layoutVenueName.clearContent()
                                    venueId = 0
                                    otId = ""
                                    layoutVenueDateTime.clearContent()
                                    layoutPeopleNum.clearContent()
                                    layoutPhone.clearContent()
                                    etDesc.setText("")
                                    resList.clear()
                                    resAdapter.selectedResList.clear()
                                    rvResource.adapter?.notifyDataSetChanged()
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    // The JSON body is built by string interpolation, so a null id is sent as null. On success,
    // the time options are rebuilt before the resource list.
    fun loadVenueDetail(venueId: Int?) {
        val params = "{\"venueId\":$venueId}"
        OAApi.getInstance().getVenueDetail(params, object : ResponseRetrofitCallBack<VenueDetailEntity>(activity, true) {
            override fun onSuccess(t: VenueDetailEntity?) {
                bindTimeArr(t)
                bindResArr(t)
            }
        })
    }

    private fun bindResArr(t: VenueDetailEntity?) {
        val resAn = t?.resAn
        // Clears the resources and the adapter's selected set together, so that choices for the
        // previous venue cannot be submitted with the new one.
        resList.clear()
        (rvResource.adapter as ReservationResAdapter).selectedResList.clear()
        if (resAn != null && resAn.size > 0) {
            resList.addAll(resAn)
        }
        rvResource.adapter?.notifyDataSetChanged()
    }

    private fun bindTimeArr(t: VenueDetailEntity?) {
        val dateArr = t?.timeAn
        dateList.clear()
        timeList.clear()
        // A time picked earlier belongs to the previous venue, so both the shown text and otId are
        // reset.
        layoutVenueDateTime.clearContent()
        otId = ""
        if (dateArr != null && dateArr.size > 0) {
            for (i in 0 until dateArr.size) {
                val timeArr = dateArr[i].timeData
                val list = ArrayList<Option>()
                timeArr?.let {
                    if (it.size > 0) {
                        for (j in it.indices) {
                            // Only slots that are not marked used become options. Each option
                            // carries the slot id as a string, which later becomes otId.
                            if (!it[j].isUsed) {
                                val temp = Option(it[j].id.toString(), it[j].period)
                                list.add(temp)
                            }
                        }
                        // A date is added only if it has a free slot, which keeps dateList and
                        // timeList aligned. For example, with three dates where the second is
                        // fully used, both lists end up with size 2.
                        if(list.size>0) {
                            // The date option's id is never read; only the slot options' ids are
                            // used.
                            dateList.add(Option("0", dateArr[i].weekDate))
                            timeList.add(list)
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        loadVenueList()
        // The adapter wraps resList itself, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        rvResource.adapter = ReservationResAdapter(R.layout.oa_list_item_venue_res, resList)
    }

    // 0 means no venue has been chosen; submit checks for this value.
    var venueId = 0
    // Stays null until the venue list request succeeds.
    var venueList: List<VenueEntity>? = null
    var dateList = ArrayList<Option>()
    // timeList[i] holds the free slots for dateList[i].
    var timeList = ArrayList<List<Option>>()
    var resList = ArrayList<VenueDetailEntity.ResAnBean>()
    // An empty string means no time slot has been chosen yet.
    var otId = ""
    private fun loadVenueList() {
        OAApi.getInstance().getVenueList(object : ResponseRetrofitCallBack<List<VenueEntity>>(activity, true) {
            override fun onSuccess(t: List<VenueEntity>?) {
                venueList = t
            }
        })
    }
}

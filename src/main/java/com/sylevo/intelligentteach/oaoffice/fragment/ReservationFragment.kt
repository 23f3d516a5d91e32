/*
 * Shows a picker offering the two kinds of reservation listed in reservationTypeList, and writes
 * the chosen label into tvReservationType. newInstance sets the shared canBack flag, and initData
 * adds nothing to the base class behaviour.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.oaoffice.R
import kotlinx.android.synthetic.main.oa_fragment_reservation.*

/**
 * 场馆预订、用车管理
 */
class ReservationFragment : TitlebarFragment() {

    companion object {
        fun newInstance(isFromServiceValue: Boolean): ReservationFragment {
            var fragment = ReservationFragment()
            canBack = isFromServiceValue
            return fragment
        }
    }

    // Both the picker rows and the text written on selection come from this list, so they always
    // match.
    val reservationTypeList: ArrayList<String> = arrayListOf("场馆预订", "用车管理")

    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_reservation
    }

    override fun initView() {
        super.initView()
        tvReservationType.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new picker is built on each tap; options1 is the row index into
                // reservationTypeList.
                val pvOptions = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        tvReservationType.text = reservationTypeList[options1]
                    }
                }).build<String>()
                pvOptions.setPicker(reservationTypeList)
                pvOptions.show()
            }
        })
    }

    override fun initData() {
        super.initData()
    }

}

/*
 * Lists real-time card records. The RecyclerView adapter is bound once in initView to
 * mRealCardList. Each emission from RealTimeCardModel then refills that same list, updates the
 * record count and redraws the list.
 */
package com.sylevo.intelligentteach.classname.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.widget.TextView
import android.support.v7.widget.RecyclerView

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.adapter.RealTimeCardAdapter
import com.sylevo.intelligentteach.classname.entity.RealCardEntity
import com.sylevo.intelligentteach.classname.model.RealTimeCardModel
import com.sylevo.intelligentteach.classname.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil

class RealTimeCardActivity : TitlebarActivity() {

    private var mRealTimeCardModel: RealTimeCardModel? = null
    /**
     * The adapter holds this exact list, so updates must change it in place; assigning a new list
     * here would leave the adapter showing the old one.
     */
    private var mRealCardList: ArrayList<RealCardEntity> = arrayListOf()
    override fun getLayoutResID(): Int {
        return R.layout.classname_activity_real_time_card
    }

    override fun initView() {
        super.initView()
        // Shows a count of zero until the first emission arrives.
        findViewById<TextView>(R.id.tv_card_sum).text = "共0条记录"
        // Items are spaced by 6dp, converted to pixels for this screen's density.
        findViewById<RecyclerView>(R.id.rvRealTimeCard).addItemDecoration(
                SpaceItemDecoration(DensityUtil.dip2px(6, this))
        )
        findViewById<RecyclerView>(R.id.rvRealTimeCard).adapter = RealTimeCardAdapter(R.layout.classname_list_item_real_time_card, mRealCardList)
    }

    override fun initData() {
        super.initData()

        mRealTimeCardModel = ViewModelProviders.of(this).get(RealTimeCardModel::class.java)

        // A null emission empties the list, and the count then reads 0.
        mRealTimeCardModel?.getRealCardListObservable(this, 10)?.observe(this, Observer {

            mRealCardList.clear()
            it?.let {
                mRealCardList.addAll(it)
            }
            findViewById<TextView>(R.id.tv_card_sum).text = "共${mRealCardList.size}条记录"

            findViewById<RecyclerView>(R.id.rvRealTimeCard).adapter!!.notifyDataSetChanged()
        })
    }
}

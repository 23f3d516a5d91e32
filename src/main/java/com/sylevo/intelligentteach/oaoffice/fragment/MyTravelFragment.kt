/*
 * Lists car applications that were requested with the driver flag and state 0, one page at a time.
 * It supports pull-to-refresh, load-more, a dial button on each row and a detail screen on tap.
 * loadMyTravelData builds the request from the shared page field and switches load-more off once
 * the current page equals the reported total. It hands the rows to bindData, which replaces
 * dataList on page 1 and appends otherwise. A posted CarApplyEntity reloads from page 1, and the
 * subscription lasts from onCreate to onDestroy.
 */
package com.sylevo.intelligentteach.oaoffice.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.activity.MyTravelDetailActivity
import com.sylevo.intelligentteach.oaoffice.adapter.MyTravelAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyEntity
import com.sylevo.intelligentteach.oaoffice.entity.CarApplyListEntity
import com.sylevo.intelligentteach.oaoffice.param.CarApprovalParam
import com.sylevo.intelligentteach.oaoffice.widget.SpaceItemDecoration
import com.sylevo.intelligentteach.utils.DensityUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyTravelFragment : TitlebarFragment() {



    private var mAdapter: MyTravelAdapter?=null
    /**
     * Never changed in this class, so every request sends state "0".
     */
    private var state = 0
    /**
     * One-based page: load-more advances it, refresh and events reset it, and a failed load steps
     * it back.
     */
    private var page = 1
    private var dataList =ArrayList<CarApplyEntity>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

    }

    companion object {
        fun newInstance(isFromServiceValue: Boolean): MyTravelFragment {
            val fragment= MyTravelFragment()
            // Writes a field on TitlebarFragment itself rather than on the new instance and
            // attaches no arguments, so this fragment does not hold the value.
            TitlebarFragment.canBack = isFromServiceValue
            return fragment
        }
    }


    override fun getLayoutResID(): Int {
        return R.layout.oa_fragment_my_travel
    }

    override fun initView() {
        super.initView()
        mAdapter = MyTravelAdapter(R.layout.oa_list_item_my_travel,dataList)
        requireView().findViewById<RecyclerView>(R.id.rvMyTravel).adapter = mAdapter

        requireView().findViewById<RecyclerView>(R.id.rvMyTravel).addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(10,activity!!)))

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next page before the request; onFailure undoes this if the request
                // fails.
                page++
                loadMyTravelData()

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadMyTravelData()
            }
        })
        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if(view?.id == R.id.tv_my_travel_dial_phone){
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    val uri = Uri.parse("tel:${(dataList[position] as CarApplyEntity).phone}")
                    val it = Intent(Intent.ACTION_DIAL, uri)
                    activity?.startActivity(it)
                }
            }
        })

        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val intent = Intent(activity,MyTravelDetailActivity::class.java)
                intent.putExtra("item",dataList[position])
                startActivity(intent)
            }
        })

    }

    override fun initData() {
        super.initData()
        loadMyTravelData()
    }

    private fun loadMyTravelData() {
        var param = CarApprovalParam()
        param.setPage(page)
        param.setState(state.toString())
        param.isDriver =true
        OAApi.getInstance().getApplyCarList(param,object : ResponseRetrofitCallBack<CarApplyListEntity>(activity,true){
            override fun onSuccess(t: CarApplyListEntity?) {
                // Returns before touching the layout when there is no view, because requireView
                // would throw.
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // Example: with a total of 3 pages, loading page 3 turns load-more off and loading
                // page 2 turns it back on; a null response also leaves it on.
                if(t!=null&&t.getTotalPage()==page){
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isEnableLoadMore = false
                }else{
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isEnableLoadMore = true
                }
                bindData(t?.list)
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // A failed load-more from 2 to 3 puts page back to 2, so the next attempt asks for
                // page 3 again; the rollback runs even when the view is already gone.
                if (page > 1) page--
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })

    }

    /**
     * Any posted CarApplyEntity reloads from page 1 with the same state; the item itself is not
     * read.
     */
    @Subscribe
    fun onEvent(item: CarApplyEntity?) {
        page=1
        loadMyTravelData()

    }
    private fun bindData(list: List<CarApplyEntity>?) {
        // Page 1 drops the rows already shown; higher pages append after them.
        if(page==1){
            dataList.clear()
        }
        if(list!=null&&list.isNotEmpty()){
            // A null or empty page appends nothing, leaving earlier rows in place.
            dataList.addAll(list)
        }
        // The no-data layout replaces the list only when no rows are held from any loaded page.
        if(dataList.size==0){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutNoData).visibility = View.VISIBLE
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutNoData).visibility = View.GONE
        }
        // A full notify is used because rows may have been cleared as well as appended.
        mAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate so EventBus stops delivering to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this)
    }
}

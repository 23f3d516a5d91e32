/*
 * Shows the members of one department in a vertical list. The department id and display name
 * arrive as intent extras: the name becomes the title text and the id drives one member-list
 * request. The adapter and the request share the same dataList, so a successful response only
 * refills that list and asks the adapter to redraw, and the list object itself is never replaced.
 */
package com.sylevo.intelligentteach.activity

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.ContactsMemberAdapter
import com.sylevo.intelligentteach.api.AppApi
import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.entity.DepartMemberEntity
import com.sylevo.intelligentteach.param.GetDepartMemberListParam
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.StatusBarUtil
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_contactsmember.*

class ContactsMemberActivity :  BaseActivity() {

    private var departId:String=""
    private var name:String=""
    // Backing list handed to the adapter by reference; it must be changed in place, not
    // reassigned, or the adapter would keep showing the old list.
    private var dataList = ArrayList<DepartMemberEntity>()
    private var contactAdapter: ContactsMemberAdapter? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_contactsmember
    }

    override fun initView() {
        super.initView()
        titlebar.listener = object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, i: Int, s: String?) {
                // Only titlebar action code 2 is handled, and it closes the screen; other codes
                // are ignored.
                if (i == 2) {
                    finish()
                }
            }
        }
        StatusBarUtil.setColor(this@ContactsMemberActivity, resources.getColor(R.color.statusbar_color), 0)
        rvContactsMember.layoutManager =  LinearLayoutManager(this@ContactsMemberActivity)
        // Adds a 12 dp gap between member rows, converted to pixels for this screen's density.
        rvContactsMember.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, this@ContactsMemberActivity)))
    }

    override fun initData() {
        super.initData()
        departId = intent.getStringExtra("departId")
        name = intent.getStringExtra("name")
        // With an empty department id no request is made, so the list stays empty.
        if (!TextUtils.isEmpty(departId)){
            loadDepartMemberListData(departId)
        }
        if (!TextUtils.isEmpty(name)){
            titlebar.centerTextView.text = name
        }
       // The adapter is attached only after the request has started. If the response arrived
       // first, the null-safe notify would do nothing, but the adapter is built over the already
       // filled dataList and still shows it.
       contactAdapter = ContactsMemberAdapter(R.layout.item_contact_member, dataList)
        rvContactsMember.adapter = contactAdapter
    }

    /**
     * 根据部门ID加载人员数据
     */
    private fun loadDepartMemberListData(departId: String) {
        val param = GetDepartMemberListParam(departId)
        AppApi.getInstance().getDepartMemberList(param,object : ResponseRetrofitCallBack<List<DepartMemberEntity>>(this@ContactsMemberActivity,true){
            override fun onSuccess(result: List<DepartMemberEntity>?) {
                // Clearing before adding means a null result leaves an empty list rather than the
                // previous members.
                dataList.clear()
                if (result != null) {
                    dataList.addAll(result)
                }
                contactAdapter?.notifyDataSetChanged()
            }
        })
    }



}

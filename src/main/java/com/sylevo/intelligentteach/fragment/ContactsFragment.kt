/*
 * Shows a searchable list of departments in a RecyclerView. initData binds the adapter to dataList
 * once. Each load, whether the first load with an empty name or a search from the keyboard, clears
 * and refills that same list instance and then notifies the adapter, so the list object is never
 * replaced. name carries the latest trimmed search text into loadDepartListData.
 */
package com.sylevo.intelligentteach.fragment

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.support.v7.widget.LinearLayoutManager
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.ContactsAdapter
import com.sylevo.intelligentteach.api.AppApi
import com.sylevo.intelligentteach.base.TitlebarFragment
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.entity.DepartEntity
import com.sylevo.intelligentteach.param.GetDepartListParam
import com.sylevo.intelligentteach.utils.DensityUtil
import com.sylevo.intelligentteach.utils.LogUtil
import com.sylevo.intelligentteach.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_contacts.*

class ContactsFragment : TitlebarFragment() {

    // Last search term. It starts empty, so the first load in initData passes an empty name.
    private var name: String = ""
    private var dataList: ArrayList<DepartEntity> = ArrayList()
    
    private var contactAdapter: ContactsAdapter? = null 
    
    companion object {
        /**
         * Sets the class-level TitlebarFragment.canBack rather than anything on the returned
         * instance, so the value is shared and the most recent call decides it.
         */
        fun newInstance(isFromServiceValue: Boolean): ContactsFragment {
            val fragment = ContactsFragment()
            TitlebarFragment.canBack = isFromServiceValue
            return fragment
        }
    }

    override fun initView() {
        super.initView()
        rvContacts.layoutManager = LinearLayoutManager(activity)
        rvContacts.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(12, activity)))

        etSearchContent.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Either the keyboard's search action or a hardware Enter key starts a search.
                // Returning true consumes the event, while any other action falls through with
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity!!.currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                    name = etSearchContent.text.trim().toString()
                    loadDepartListData(name)
                    return true
                }
                return false
            }
        })
    }

    override fun initData() {
        super.initData()
        loadDepartListData(name)
        // The adapter keeps a reference to dataList, which the load callback changes in place. The
        // ?. notify is skipped if a response arrives before this assignment.
        contactAdapter = ContactsAdapter(R.layout.list_item_contacts, dataList)

        rvContacts.adapter = contactAdapter
    }

    private fun loadDepartListData(name: String){
        val param = GetDepartListParam(name)
        AppApi.getInstance().getDepartList(param, object : ResponseRetrofitCallBack<List<DepartEntity>?>(activity, true) {
            override fun onSuccess(t: List<DepartEntity>?) {
                LogUtil.e("通讯录", AppApi.reqParams(t))

                // A null response counts as no results: the list is emptied and the adapter is
                // still notified.
                dataList.clear()
                if (t != null) {
                    dataList.addAll(t)
                }

                contactAdapter?.notifyDataSetChanged()
            }

        })
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_contacts
    }
}

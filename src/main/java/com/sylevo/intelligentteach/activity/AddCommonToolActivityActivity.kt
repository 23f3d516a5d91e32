/*
 * Lets the user choose which service menu entries appear on the home page, up to eight. initData
 * reads the current choice from the "common_tool_list" extra. It then observes ServiceViewModel's
 * sectioned menu into the adapter's list and edits selectedMenuList in place as checkboxes change.
 * The title bar either returns that list under the same extra key with RESULT_OK or cancels.
 */
package com.sylevo.intelligentteach.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.adapter.AddCommonToolAdapter
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.entity.ServiceMenuEntity
import com.sylevo.intelligentteach.entity.ServiceSectionEntity
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.viewmodel.ServiceViewModel
import kotlinx.android.synthetic.main.activity_add_common_tool.*
import java.util.ArrayList

class AddCommonToolActivityActivity : TitlebarActivity() {
    /**
     * The adapter's backing list; the observer clears and refills this same instance, so the
     * adapter never needs a new reference.
     */
    private var list: ArrayList<ServiceSectionEntity> = arrayListOf()
    private lateinit var commonToolAdapter: AddCommonToolAdapter
    /**
     * Stays null until initData fills it from the extra. The checkbox handler then mutates it, and
     * the title bar sends it back as the result.
     */
    private var selectedMenuList: ArrayList<ServiceMenuEntity>? = null

    override fun initView() {
        super.initView()
        (findViewById<View>(R.id.titlebar) as CommonTitleBar).setListener(CommonTitleBar.OnTitleBarListener { view, action, extra ->
            when {
                // setResult hands this intent's extras back to the activity that started this one
                // for a result; the MainActivity component on it plays no part in that.
                action == 3 -> {
                    val intent = Intent(this@AddCommonToolActivityActivity, MainActivity::class.java)
                    intent.putExtra("common_tool_list", selectedMenuList)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                action == 1 -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // Has to run before the ViewModel call below, which dereferences the list with !!; a
        // caller that leaves out the extra makes that call throw.
        selectedMenuList = intent.getParcelableArrayListExtra("common_tool_list")
        commonToolAdapter = AddCommonToolAdapter(R.layout.list_item_add_common_tool, list)
        rvAddCommonTool.adapter = commonToolAdapter

        val viewModelProviders = ViewModelProviders.of(this).get(ServiceViewModel::class.java)
        // A null emission leaves the list empty, and the adapter is refreshed either way.
        viewModelProviders.getAllMenuListObservable(selectedMenuList!!).observe(this, Observer {
            list.clear()
            it?.let {
                list.addAll(it)
            }
            commonToolAdapter.notifyDataSetChanged()
        })
        commonToolAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_section_check_status -> {
                    // isChecked already holds the new state. With 8 entries already selected,
                    // checking a ninth shows the toast, then sets the box back to unchecked, so
                    // the selection stays at 8.
                    if ((view as CheckBox).isChecked && selectedMenuList != null && selectedMenuList!!.size == 8) {
                        Toast.makeText( this@AddCommonToolActivityActivity, "首页最多添加8个应用", Toast.LENGTH_SHORT ).show()
                        view.isChecked = false
                        return@setOnItemChildClickListener
                    }

                    if (view.isChecked) {
                        list[position].t!!.setSelected(true)
                        // The same entry object is flagged and appended, so the selection shares
                        // it with the adapter's list.
                        selectedMenuList?.add(list[position].t!!)
                    } else {
                        list[position].t!!.setSelected(false)
                        val size = selectedMenuList?.size
                        // 按名称从已选列表中移除
                        for (i in 0..size!!.minus(1)) {
                            if (list[position].t!!.name == selectedMenuList?.get(i)?.name) {
                                selectedMenuList?.removeAt(i)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_add_common_tool
    }

}

/*
 * Contacts screen that tints the status bar and shows a toast when the keyboard's search action is
 * pressed in the search field.
 */
package com.sylevo.intelligentteach.activity

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.base.BaseActivity
import com.sylevo.intelligentteach.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_contacts.*

class ContactsActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_contacts
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColor(this,resources.getColor(R.color.statusbar_color),0)

        etSearchContent.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if(actionId== EditorInfo.IME_ACTION_SEARCH){
                Toast.makeText(this,"搜索",Toast.LENGTH_SHORT).show()

            }
            // Returning true marks every editor action as handled, so the keyboard's default
            // handling never runs, even for actions other than search.
            true
        })
    }
}

/*
 * Collects free-text feedback and sends it to the server: titlebar action 2 leaves the screen and
 * action 3 submits. Submission checks the trimmed text, posts it, and on success shows a toast and
 * clears the field while the screen stays open.
 */
package com.sylevo.intelligentteach.activity

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.api.AppApi
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.param.AddFeedbackParam
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : TitlebarActivity(){

    override fun getLayoutResID(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        super.initView()
        mTitlebar.listener = object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, i: Int, s: String?) {
                if (i == 2) {
                    finish()
                } else if (i == 3) {
                    submitData()
                }
            }
        }
    }

    private fun submitData(){
        // Trimming first means input made only of spaces or line breaks counts as empty and is
        // rejected with a toast before any request is sent.
        val feedbackContent = etFeedbackContent.text.toString().trim()
        if (TextUtils.isEmpty(feedbackContent)) {
            Toast.makeText(this@FeedbackActivity, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            return
        }
        val param = AddFeedbackParam(feedbackContent)
        AppApi.getInstance().addFeedback(param,object : ResponseRetrofitCallBack<Any>(this@FeedbackActivity,true){
            override fun onSuccess(result: Any?) {
                Toast.makeText(this@FeedbackActivity, "提交成功", Toast.LENGTH_SHORT).show()
                // Clearing the field after success means pressing submit again hits the
                // empty-input check instead of resending the same text.
                etFeedbackContent.setText("")
            }
        })
    }



}

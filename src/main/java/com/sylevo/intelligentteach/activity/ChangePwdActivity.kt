/*
 * Change-password screen. Title bar action 3 runs resetPwd, which checks the three fields in order
 * and stops at the first failure with a toast. Only when every check passes does it send the
 * SysUtil.md5 results of the old and new passwords through AppApi.resetPwd; title bar action 1
 * closes the screen.
 */
package com.sylevo.intelligentteach.activity

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.api.AppApi
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.param.ResetPwdParam
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import com.sylevo.intelligentteach.utils.SysUtil
import kotlinx.android.synthetic.main.activity_change_pwd.*

class ChangePwdActivity : TitlebarActivity() {
    override fun initView() {
        super.initView()
        (findViewById<View>(R.id.titlebar) as CommonTitleBar).setListener(CommonTitleBar.OnTitleBarListener { view, action, extra ->
            if (action == 3) {
                resetPwd()
            } else if (action == 1) {
                finish()
            }
        })
    }

    // Example: a new password of "abc12" fails the 6-character check, while "abc123" confirmed as
    // "abc124" fails the mismatch check. An empty confirm field fails the mismatch check too.
    private fun resetPwd() {
        // Leading and trailing spaces are trimmed, so " abc123 " counts as 6 characters.
        val oldPwd= etOldPwd.text.toString().trim()
        val newPwd =etNewPwd.text.toString().trim()
        val confirmPwd =etConfirmPwd.text.toString().trim()
        if(TextUtils.isEmpty(oldPwd)){
            Toast.makeText(this,"请输入当前密码",Toast.LENGTH_SHORT).show()
            return
        }
        if(TextUtils.isEmpty(newPwd)){
            Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show()
            return
        }
        if(newPwd.length<6){
            Toast.makeText(this,"新密码至少6个字符",Toast.LENGTH_SHORT).show()
            return
        }
        if(confirmPwd!=newPwd){
            Toast.makeText(this,"两次输入的新密码不一致",Toast.LENGTH_SHORT).show()
            return
        }


        // Only these SysUtil.md5 results go into ResetPwdParam; the typed text is never sent.
        val oldPwdMd5 = SysUtil.md5(oldPwd)
        val newPwdMd5 = SysUtil.md5(newPwd)

        val resetPwdParam = ResetPwdParam(oldPwdMd5,newPwdMd5)
        AppApi.getInstance().resetPwd(resetPwdParam,object : ResponseRetrofitCallBack<String>(this,true){
            // On success this only shows a toast; the screen stays open.
            override fun onSuccess(t: String?) {
                Toast.makeText(this@ChangePwdActivity,"密码修改成功",Toast.LENGTH_SHORT).show()
            }

        })

    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_change_pwd
    }

}

/*
 * Shows a bottom-width popup where the user picks one of three repair states and types a remark,
 * then hands the chosen state id and the trimmed remark to a registered listener. Building the
 * popup inflates the layout, adds one radio button per entry of stateList and dims the host
 * activity's window. Any dismissal restores full opacity through the dismiss listener. showDialog
 * dims again before showing the popup centred, so it can be reopened. Submitting does not close
 * the popup, so the listener decides whether to call dismiss.
 */
package com.sylevo.intelligentteach.oaoffice.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.entity.Option

class RepairApprovalDialog(var mContext: Activity) : PopupWindow() {

    /**
     * The order of this list sets each radio button's id, and therefore which string id, "1" to
     * "3", is sent on submit.
     */
    private var stateList = arrayListOf(
        Option("1", "开始处理"),
        Option("2", "处理完成"),
        Option("3", "不能处理")
    )

    private lateinit var container: RadioGroup
    private lateinit var etDescribe: EditText
    private lateinit var btnCancel: Button
    private lateinit var btnSubmit: Button
    private var mListener: OnClickListener? = null

    init {
        initView()
    }

    private fun initView() {
        contentView = View.inflate(mContext, R.layout.popup_repair_approval, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Being focusable lets the remark field get keyboard input, and outside touches close the
        // popup.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        val dw = ColorDrawable(0x00000000)
        setBackgroundDrawable(dw)
        backgroundAlpha(mContext, 0.5f)
        // Any dismissal, by cancel, an outside touch or the back key, resets alpha to 1, which
        // also clears the dim flag.
        setOnDismissListener { backgroundAlpha(mContext, 1f) }
        initUI()
    }

    private fun initUI() {
        container = contentView.findViewById(R.id.llyt_container)
        //将状态选项添加到容器中，按钮 id 即选项下标
        for (i in 0 until stateList.size) {
            val radioButton = RadioButton(mContext)
            radioButton.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            radioButton.id = i
            radioButton.text = stateList[i].name
            // Checking the first button means a selection exists even if the user submits without
            // touching the group.
            if (i == 0)
                radioButton.isChecked = true
            container.addView(radioButton)
        }

        btnCancel = contentView.findViewById(R.id.btn_cancel)
        btnSubmit = contentView.findViewById(R.id.btn_submit)
        etDescribe = contentView.findViewById(R.id.et_describe)


        btnCancel.setOnClickListener {
            dismiss()
        }
        btnSubmit.setOnClickListener {

            val remark = etDescribe.text.toString().trim()
            // The checked id is used directly as a list index, so the second button, id 1, gives
            // state "2".
            val state = stateList[container.checkedRadioButtonId].id
            // With no listener set, submit does nothing.
            mListener?.onClick(state, remark)

        }

    }

    fun showDialog(view: View) {

        // Dimming again is needed because an earlier dismissal reset alpha to 1.
        backgroundAlpha(mContext, 0.5f)
        showAtLocation(view, Gravity.CENTER, 0, 0)

    }

    /**
     * At exactly 1f the dim-behind flag is cleared, and any other value sets it; writing
     * attributes back to the window is what makes it apply the new alpha.
     */
    fun backgroundAlpha(context: Activity, bgAlpha: Float) {
        val window = context.window
        val lp = window.attributes
        lp.alpha = bgAlpha
        if (bgAlpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.attributes = lp
    }

    interface OnClickListener {
        fun onClick(state: String, remark: String)
    }

    fun setOnClickListener(listener: OnClickListener) {
        mListener = listener
    }
}

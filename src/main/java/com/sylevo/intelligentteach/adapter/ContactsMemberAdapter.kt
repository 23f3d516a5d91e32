/*
 * Lists members of one department by name and phone. Both the call icon and the phone text dial
 * the member's number. diallPhone picks ACTION_CALL or ACTION_DIAL from the CALL_PHONE permission
 * state. Listeners are reset on each bind so they always point at the current item.
 */
package com.sylevo.intelligentteach.adapter

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.entity.DepartMemberEntity

class ContactsMemberAdapter(layoutResID: Int, dataList: List<DepartMemberEntity>) :
    BaseQuickAdapter<DepartMemberEntity, BaseViewHolder>(layoutResID, dataList) {

    /**
     * Two views share one action, so each click dials the same number whichever view is tapped.
     */
    override fun convert(helper: BaseViewHolder?, item: DepartMemberEntity?) {
        helper?.setText(R.id.item_contacts_name, item?.name)
        helper?.setText(R.id.item_contacts_phone, item?.phone)
        // The !! after getView throws if the holder is null, before any listener is attached.
        helper?.getView<ImageView>(R.id.item_contact_call)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                diallPhone(item?.phone + "")
            }
        })
        helper?.getView<TextView>(R.id.item_contacts_phone)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                diallPhone(item?.phone + "")
            }
        })

    }

    //拨打电话
    fun diallPhone(phoneNum: String) {
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission; without it
        // the dialer opens with the number instead.
        val granted = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        // The permission is checked on every call, so granting it later switches taps to direct
        // calls without rebinding.
        val intent = Intent(if (granted) Intent.ACTION_CALL else Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        mContext.startActivity(intent)
    }

}

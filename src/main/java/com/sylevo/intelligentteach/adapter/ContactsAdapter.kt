/*
 * Shows one department per row with its room, admin, phone and description. Tapping either phone
 * view dials the department's number, and tapping the department name opens ContactsMemberActivity
 * for that department. Click listeners are attached inside convert and capture the item being
 * bound, so reused holders always act on their current row.
 */
package com.sylevo.intelligentteach.adapter

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sylevo.intelligentteach.R
import com.sylevo.intelligentteach.activity.ContactsMemberActivity
import com.sylevo.intelligentteach.entity.DepartEntity

class ContactsAdapter(layoutResID: Int, dataList: List<DepartEntity>) :
    BaseQuickAdapter<DepartEntity, BaseViewHolder>(layoutResID, dataList) {

    /**
     * helper and item are nullable, but each getView call below ends in !!, so a null holder
     * throws a NullPointerException at the first listener.
     */
    override fun convert(helper: BaseViewHolder?, item: DepartEntity?) {
        helper?.setText(R.id.item_contacts_department, item?.name)
        helper?.setText(R.id.item_contacts_address, item?.room)
        helper?.setText(R.id.item_contacts_name, item?.admin)
        helper?.setText(R.id.item_contacts_phone, item?.phone)
        // The phone number is set on two views, item_contacts_phone and item_contacts_telphone,
        // and both views dial the same number.
        helper?.setText(R.id.item_contacts_work_time, item?.discrib)
        helper?.setText(R.id.item_contacts_telphone, item?.phone)
        // Listeners are replaced on every bind rather than added once, which keeps a recycled view
        // from dialing the number of the row it showed before.
        helper?.getView<TextView>(R.id.item_contacts_telphone)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                diallPhone(item?.phone + "")
            }
        })
        // Tapping the department name passes the id and name as strings, so a numeric id arrives
        // as its text form.
        helper?.getView<TextView>(R.id.item_contacts_department)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startMemberActivity("" + item?.id, "" + item?.name)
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
        val intent = Intent(if (granted) Intent.ACTION_CALL else Intent.ACTION_DIAL)
        // The number goes unescaped into a tel: URI, so the dial intent carries it exactly as
        // stored.
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        mContext.startActivity(intent)
    }

    /**
     * Puts the two values under the keys departId and name and starts the member list from the
     * adapter's context.
     */
    fun startMemberActivity(departId: String, name: String) {
        val intent = Intent(mContext, ContactsMemberActivity::class.java)
        intent.putExtra("departId", departId)
        intent.putExtra("name", name)
        mContext.startActivity(intent)
    }
}

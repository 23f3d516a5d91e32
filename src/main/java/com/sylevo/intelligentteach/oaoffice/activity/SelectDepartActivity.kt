/*
 * Loads the first level of departments and assets from getDepartLayer1List and tags each item's
 * itemType: 1 for type "depart", 2 for anything else. Tapping an item opens
 * SelectRepairAssetActivity with the type_id, the item id as "pid", and the selected asset ids as
 * "asset_list". The selection itself lives in the RepairAssetManager singleton. The title bar
 * confirm returns RESULT_OK when that selection is non-empty and RESULT_CANCELED when it is empty.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.view.View
import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.RepairAssetAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.DepartAssetEntity
import com.sylevo.intelligentteach.oaoffice.utils.RepairAssetManager
import com.sylevo.intelligentteach.titlebar.CommonTitleBar
import kotlinx.android.synthetic.main.oa_activity_select_depart.*
import java.io.Serializable

class SelectDepartActivity : TitlebarActivity() {

    private var dataList = ArrayList<DepartAssetEntity>()
    private var typeId = 0
    /**
     * Stays null when the caller sent no "asset_list" extra. In that case the ?. calls below do
     * nothing and null is forwarded.
     */
    private var assetList: ArrayList<Int>? = null

    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_select_depart
    }

    override fun initView() {
        super.initView()

        // Action 2 just finishes without setting a result, and actions other than 2 and 3 are
        // ignored.
        titlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action == 2) {
                    finish()
                } else if (action == 3) {
                    if (RepairAssetManager.getInstance().selectedAssetList.size == 0) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    } else {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        })

        rvAsset.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvAsset.adapter = RepairAssetAdapter(dataList)
        (rvAsset.adapter as RepairAssetAdapter).setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, SelectRepairAssetActivity::class.java)
            intent.putExtra("type_id", typeId)
            // The tapped item's id is sent as an Int under "pid".
            intent.putExtra("pid", dataList[position].id.toInt())
            // If the incoming list holds the same ids, in the same order, as the manager's
            // selection, it is forwarded unchanged.
            if (assetList != null && assetList!! == RepairAssetManager.getInstance().selectedAssetList.map { it.assetId }) {
                intent.putExtra("asset_list", assetList as Serializable?)
                startActivity(intent)
                return@setOnItemClickListener
            }
            // The list received from the intent is itself cleared and refilled from the manager's
            // current selection, so the next tap compares against this updated copy.
            assetList?.clear()
            RepairAssetManager.getInstance().selectedAssetList.forEach { item ->
                assetList?.add(item.assetId)
            }
            intent.putExtra("asset_list", assetList as Serializable?)
            startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()

        typeId = intent.getIntExtra("type_id", 0)
        // Read here in initData. The item click handler that uses both values runs only after the
        // user taps.
        assetList = intent.getIntegerArrayListExtra("asset_list")

        OAApi.getInstance().getDepartLayer1List(object : ResponseRetrofitCallBack<List<DepartAssetEntity>>(this, true) {
            override fun onSuccess(t: List<DepartAssetEntity>?) {
                dataList.clear()
                // A null response leaves dataList empty, and the adapter is still notified.
                t?.let {
                    dataList.addAll(it)
                }
                // itemType must be set before notifyDataSetChanged, because the adapter only sees
                // the list after this loop.
                dataList.forEach { item ->
                    if (item.type.equals("depart")) {
                        item.itemType = 1
                    } else {
                        item.itemType = 2
                    }
                }
                rvAsset.adapter?.notifyDataSetChanged()
            }
        })
    }

}

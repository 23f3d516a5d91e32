/*
 * Shows one level of a department-and-asset tree fetched for a type id and a parent id, and marks
 * entries whose asset id appears in the list the caller passed in. Tapping a department entry
 * opens another instance of this screen one level deeper, carrying the same type id, the tapped
 * entry's id as the new parent and the unchanged asset list. initData fills the shared dataList
 * and refreshes the adapter that initView built on it.
 */
package com.sylevo.intelligentteach.oaoffice.activity

import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.view.View

import com.sylevo.intelligentteach.base.TitlebarActivity
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack
import com.sylevo.intelligentteach.oaoffice.R
import com.sylevo.intelligentteach.oaoffice.adapter.RepairAssetAdapter
import com.sylevo.intelligentteach.oaoffice.api.OAApi
import com.sylevo.intelligentteach.oaoffice.entity.DepartAssetEntity
import com.sylevo.intelligentteach.oaoffice.param.GetDepartAssetParam

import kotlinx.android.synthetic.main.oa_activity_select_repair_asset.*

class SelectRepairAssetActivity : TitlebarActivity() {
    // Read from the intent in initData and reused when a department tap opens the next level.
    private var typeId = 0
    // The adapter holds this same list, so it is cleared and refilled in place rather than
    // replaced.
    private var dataList = ArrayList<DepartAssetEntity>()
    override fun getLayoutResID(): Int {
        return R.layout.oa_activity_select_repair_asset
    }

    override fun initView() {
        super.initView()
        rvAsset.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvAsset.adapter = RepairAssetAdapter(dataList)
        (rvAsset.adapter as RepairAssetAdapter).setOnItemClickListener { _, _, position ->
            val entity = dataList[position]
            // Only department entries open a child level; taps on other entries do nothing here.
            if (entity.type.equals("depart")) {
                val intent = Intent(this, SelectRepairAssetActivity::class.java)
                intent.putExtra("type_id", typeId)
                intent.putExtra("pid", dataList[position].id.toInt())
                intent.putExtra("asset_list", this.intent.getIntegerArrayListExtra("asset_list"))
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        super.initData()
        typeId = intent.getIntExtra("type_id", 0)
        val pid = intent.getIntExtra("pid", 0)
        val assetList = intent.getIntegerArrayListExtra("asset_list")
        val param = GetDepartAssetParam(typeId, pid)
        OAApi.getInstance().getDepartAsset1List(param, object : ResponseRetrofitCallBack<List<DepartAssetEntity>>(this, true) {
            override fun onSuccess(t: List<DepartAssetEntity>?) {
                dataList.clear()
                t?.let { dataList.addAll(it) }
                for (entity in dataList) {
                    if (null != assetList) {
                        // An entry is checked only when the caller's asset list contains its asset
                        // id; with no list passed, every entry starts unchecked.
                        if (assetList.contains(entity.assetId)) {
                            entity.setChecked(true)
                        } else {
                            entity.setChecked(false)
                        }
                    } else {
                        entity.setChecked(false)
                    }
                    // View type 1 is given to department rows and 2 to all other rows.
                    if (entity.type.equals("depart")) {
                        entity.setItemType(1)
                    } else {
                        entity.setItemType(2)
                    }
                }

                // An empty or null response shows the no-data label.
                if (dataList.size == 0) {
                    tvNoData.visibility = View.VISIBLE
                } else {
                    tvNoData.visibility = View.GONE
                }
                rvAsset.adapter?.notifyDataSetChanged()
            }

        })

    }
}

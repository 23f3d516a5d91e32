/*
 * Shows an attendance record as a seat grid and sends a status change for the seat that is tapped.
 * Arguments supply the record and class ids. initData first observes the class's seat layout, then
 * uses its id to observe the record's seat detail. That detail fills entities, and getCols and
 * isUser turn it into one list per column with a filler cell for each empty seat, after which a
 * new TableAdapter is set on seat_form. A click opens the status popup, whose answer is posted to
 * the server through AddRecordModel.
 */
package com.sylevo.intelligentteach.classname.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import com.sylevo.intelligentteach.base.BaseFragment
import com.sylevo.intelligentteach.bean.BaseEntity
import com.sylevo.intelligentteach.bean.SeatBean
import com.sylevo.intelligentteach.classname.R
import com.sylevo.intelligentteach.classname.api.request.AddSeatParam
import com.sylevo.intelligentteach.classname.entity.RecordSeatEntity
import com.sylevo.intelligentteach.classname.entity.SeatCaseBean
import com.sylevo.intelligentteach.classname.entity.SeatEntity
import com.sylevo.intelligentteach.classname.model.AddRecordModel
import com.sylevo.intelligentteach.classname.model.AttendDetailModel
import com.sylevo.intelligentteach.classname.widget.EditAttendStatusPopupWindow
import com.sylevo.intelligentteach.utils.LogUtil
import com.sylevo.intelligentteach.widget.tableLayout.SeatClickListener
import com.sylevo.intelligentteach.widget.tableLayout.TableAdapter
import kotlinx.android.synthetic.main.classname_fragment_attendance_list_by_seat.*

class AttendanceListBySeatFragment :
    BaseFragment(), SeatClickListener {
    override fun getLayoutResID(): Int {
        return R.layout.classname_fragment_attendance_list_by_seat
    }

    //传过来得考勤记录id
    private var recordId = ""
    private var clazzId = ""
    private var attendStatusDialog: EditAttendStatusPopupWindow? = null
    private var adapter: TableAdapter? = null
    private var attendDetailModel: AttendDetailModel? = null
    private var addRecordModel: AddRecordModel? = null
    private var seatCaseBean: RecordSeatEntity? = null
    // Grid handed to TableAdapter: the outer index is the column and the inner index the row, both
    // 0-based.
    internal var content = mutableListOf<List<BaseEntity>>()
    // Flat seat data from the last record detail; getCols casts every item to SeatEntity, so any
    // other type would throw there.
    internal var entities = arrayListOf<BaseEntity>()
    private var seatBean: SeatCaseBean = SeatCaseBean()

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Both ids are taken when the arguments are set; a null Bundle throws through the !!
        // operator.
        recordId = args!!.getString("recordId")
        clazzId = args.getString("clazzId")
    }

    override fun initData() {
        super.initData()

        // The adapter starts on the still-empty content list, so the table has an adapter before
        // any data arrives.
        adapter = TableAdapter(content)
        seat_form.setClickListener(this)

        seat_form.apply {
            setAdapter(adapter)
        }

        //获取座位列表，设置默认数据
        attendDetailModel = ViewModelProviders.of(this).get(AttendDetailModel::class.java)
        attendDetailModel?.let {
            val seatList = it.getSeatListObservable(activity!!,
                clazzId, true)
            // The seat layout must arrive first because its id selects the record's seat detail; a
            // null result makes no second request.
            seatList?.observe(this, Observer {
                if (it != null) {
                    //设置默认值
                    seatBean = it
                    //找默认数据
                    getSeatUnNomalDetail(seatBean)
                }
            })
        }
    }

    // Loads the record's seat detail for the given layout, then rebuilds content and sets a fresh
    // TableAdapter so seat_form redraws.
    private fun getSeatUnNomalDetail(seat: SeatCaseBean) {
        attendDetailModel?.let {
            it
                .getRecordSeatDetailObservable(activity!!, recordId
                    , seat.id)?.observe(this, Observer {
                if (it != null) {
                    // entities is refilled and seatCaseBean stored before initContent runs,
                    // because initContent and getCols read both.
                    entities.clear()
                    entities.addAll(it.seatData)
                    seatCaseBean = it
                    initContent()
                    adapter = TableAdapter(content)
                    seat_form.setAdapter(adapter)
                }
            })
        }
    }



    private fun showEditStatusDialog(seatEntity: SeatEntity) {
        // The popup is created on first use and reused for later seats.
        if (attendStatusDialog == null) {
            attendStatusDialog = EditAttendStatusPopupWindow(activity)
        }
        attendStatusDialog?.showdialog(activity?.window?.decorView)
        // Each open replaces the listener, so the callback submits for the seat just tapped; the
        // grid itself is not changed here.
        attendStatusDialog?.setOnEditAttendStatusComplete(object :
            EditAttendStatusPopupWindow.OnEditAttendStatusComplete {
            override fun onGetStatusValue(status: String, reason: String) {
                addSeatAttend(seatEntity.userId.toString(), recordId
                    , status, reason)
            }
        })

    }

    // Rebuilds content with one list per column index from 0 to col - 1, which requires
    // seatCaseBean to be set already.
    private fun initContent() {
        content.clear()

        for (cols in 0 until seatCaseBean!!.col) {
            content.add(getCols(cols))
        }
    }

    // Picks the entities whose 1-based col_seat matches this column, then walks rows 0 to row - 1
    // adding either the seated user or a filler. With col = 2, row = 3 and one user at col_seat 2,
    // row_seat 1, getCols(1) yields that user labelled "2/1", then fillers "2/2" and "2/3".
    fun getCols(cols: Int): List<BaseEntity> {
        var mlist = mutableListOf<SeatEntity>()
        var list = mutableListOf<BaseEntity>()
        for (mcol in entities) {
            mcol as SeatEntity
            if (mcol.col_seat - 1 == cols) {
                mlist.add(mcol)
            }
        }

        for (rows in 0 until seatCaseBean!!.row) {
            //检测该行是否有用户，有 添加 ，无，加空对象
            if (isUser(mlist, rows) != null) {
                // Occupied cells are marked selected and labelled "col/row" from the entity's own
                // 1-based values.
                var mbean = isUser(mlist, rows)!!
                mbean.select = true
                mbean.seat = mbean.col_seat.toString() + "/" + mbean.row_seat.toString()
                list.add(mbean)
            } else {
                // Empty cells get a new entity with select set to false and the same "col/row"
                // text, built from the 0-based indexes plus one.
                var mbean = SeatEntity("请选择", "${cols + 1}/${rows + 1}", "")
                mbean.select = false
                list.add(mbean)
            }
        }

        return list
    }

    // Returns the first entity in the column whose 1-based row_seat matches rows, whose userId is
    // not 0 and whose column lies within the layout. Entities with userId 0 count as empty seats,
    // and null comes back when nothing matches.
    fun isUser(mlist: List<SeatEntity>, rows: Int): SeatEntity? {
        var user: SeatEntity? = null
        for (mseatEntity in mlist) {
            if (mseatEntity.row_seat - 1 == rows && (mseatEntity)
                    .userId != 0 && (mseatEntity.col_seat) <= seatCaseBean!!.col
            ) {
                return mseatEntity
            }
        }
        return user
    }

    override fun clickItem(row: Int, line: Int, entity: MutableList<out SeatBean>) {
        // Only the first entity of the clicked list is used, and it must be a SeatEntity or the
        // cast throws.
        showEditStatusDialog(entity[0] as SeatEntity)
    }

    /**
     * 想服务器添加一条考勤记录
     */
    private fun addSeatAttend(userId: String, recordId: String, status: String, remark: String) {
        //提交数据
        addRecordModel = ViewModelProviders.of(this).get(AddRecordModel::class.java)
        // An emission only writes a log entry; the grid is not reloaded after posting.
        addRecordModel?.let {
            it.addSeatObservable(
                activity!!,
                AddSeatParam(userId, recordId, status, remark)
            )?.observe(this, Observer {
                LogUtil.e("添加成功", "按座次添加考勤成功")
            })
        }
    }

}

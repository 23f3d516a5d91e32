package com.sylevo.intelligentteach.widget.tableLayout;

import com.sylevo.intelligentteach.bean.SeatBean;

import java.util.List;

/**
 * A tap on a seat of a {@link TableLayout}: row and col count from 1, seatBeans holds the tapped
 * cell's seat (its select flag already flipped).
 */
public interface SeatClickListener {
    void clickItem(int row, int col, List<SeatBean> seatBeans);
}

/*
 * Builds a seat plan from a TableAdapter: a vertical ScrollView holds a HorizontalScrollView
 * holding a row of vertical column layouts. setAdapter builds the columns. The view tree mirrors
 * the adapter: a column's index among columnsLayout's children is its adapter column, and a cell's
 * index inside its column is its row, which getCell relies on. Taps and onSelect both read or
 * write the item through the adapter, then rebind the cell view.
 */
package com.sylevo.intelligentteach.widget.tableLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylevo.intelligentteach.R;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.bean.SeatBean;

import java.util.Collections;

/**
 * Seat plan: the adapter's columns side by side, each seat showing name, seat number and picture,
 * scrollable both ways. Tapping a seat flips its select flag and tells the click listener.
 */
public class TableLayout extends ScrollView {

    private final LinearLayout columnsLayout;
    /**
     * Kept because click handlers and onSelect go through it to the current item, not to the item
     * bound when the cell was created.
     */
    private TableAdapter adapter;
    private SeatClickListener clickListener;

    public TableLayout(Context context) {
        this(context, null);
    }

    public TableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ScrollView may host only one direct child, so the horizontal scroller is that child
        // and the columns sit inside it, giving scrolling both ways.
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        columnsLayout = new LinearLayout(context);
        horizontal.addView(columnsLayout);
        addView(horizontal);
    }

    public void setClickListener(SeatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdapter(TableAdapter adapter) {
        this.adapter = adapter;
        // Old columns are removed first, so a null adapter leaves an empty plan.
        columnsLayout.removeAllViews();
        if (adapter == null) return;
        for (int col = 0; col < adapter.getColumnCount(); col++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            // Row counts are read per column, so columns may differ in length.
            for (int row = 0; row < adapter.getRowCount(col); row++) {
                column.addView(createCell(col, row));
            }
            columnsLayout.addView(column);
        }
    }

    /** Puts bean in the seat at row and col (counted from 0) and shows it. */
    public void onSelect(int row, int col, SeatBean bean) {
        // Needs an adapter already set and an existing cell; row and col are turned into the
        // adapter's column-first order.
        adapter.setItem(col, row, bean);
        bindCell(getCell(col, row), bean);
    }

    private View getCell(int col, int row) {
        return ((LinearLayout) columnsLayout.getChildAt(col)).getChildAt(row);
    }

    private View createCell(final int col, final int row) {
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.layout_table_seat_item, columnsLayout, false);
        bindCell(cell, adapter.getItem(col, row));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a bean placed by onSelect is the one flipped. Cells holding
                // anything other than a SeatBean ignore taps.
                BaseEntity item = adapter.getItem(col, row);
                if (!(item instanceof SeatBean)) return;
                SeatBean seat = (SeatBean) item;
                seat.setSelect(!seat.isSelect());
                bindCell(v, seat);
                if (clickListener != null) {
                    // Reported counted from 1: a tap on column 0, row 2 gives clickItem(3, 1,
                    // ...). The singleton list cannot be changed in size.
                    clickListener.clickItem(row + 1, col + 1, Collections.singletonList(seat));
                }
            }
        });
        return cell;
    }

    private void bindCell(View cell, BaseEntity item) {
        // A non-SeatBean item is shown with the values of a freshly constructed SeatBean.
        SeatBean seat = item instanceof SeatBean ? (SeatBean) item : new SeatBean();
        ((TextView) cell.findViewById(R.id.tv_seat_name)).setText(seat.getName());
        ((TextView) cell.findViewById(R.id.tv_seat_num)).setText(seat.getSeat());
        ImageView icon = cell.findViewById(R.id.iv_seat_icon);
        // A null or empty icon shows the default seat picture; otherwise Glide loads the icon into
        // the view.
        if (TextUtils.isEmpty(seat.getIcon())) {
            icon.setImageResource(R.drawable.ic_seat_default);
        } else {
            Glide.with(getContext()).load(seat.getIcon()).into(icon);
        }
        // The background marks the selected state, and every flip or onSelect rebinds it.
        cell.setBackgroundResource(seat.isSelect() ? R.drawable.bg_seat_selected : R.drawable.bg_seat_normal);
    }
}

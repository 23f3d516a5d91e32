package com.sylevo.intelligentteach.widget.tableLayout;

import com.sylevo.intelligentteach.bean.BaseEntity;

import java.util.List;

/**
 * The cells of a {@link TableLayout}: one inner list per column, its cells from top to bottom.
 */
public class TableAdapter {

    private final List<List<BaseEntity>> content;

    public TableAdapter(List<List<BaseEntity>> content) {
        this.content = content;
    }

    public int getColumnCount() {
        return content == null ? 0 : content.size();
    }

    public int getRowCount(int col) {
        return content.get(col).size();
    }

    public BaseEntity getItem(int col, int row) {
        return content.get(col).get(row);
    }

    public void setItem(int col, int row, BaseEntity item) {
        content.get(col).set(row, item);
    }
}

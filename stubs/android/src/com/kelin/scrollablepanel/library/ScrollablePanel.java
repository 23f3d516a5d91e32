// Stand-in for ScrollablePanel (com.kelin.scrollablepanel.library): only the members this app calls, written from its callers.
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose first row and first column stay put. Children: a vertical LinearLayout holding
 * (0) the header row [cell (0,0) | horizontal list of (0,1..)] and (1) the vertical content list,
 * one item a row [cell (r,0) | horizontal list of (r,1..)]. All horizontal lists scroll together.
 */
public class ScrollablePanel extends FrameLayout {
    private final FrameLayout firstItem;
    private final RecyclerView headerList;
    private final RecyclerView contentList;
    private final List<RecyclerView> rowLists = new ArrayList<>();
    private PanelAdapter panelAdapter;
    private RowHolder firstItemHolder;
    private int firstPos = 0;
    private int firstOffset = 0;
    private boolean syncing = false;

    private final RecyclerView.OnScrollListener sync = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx == 0 || syncing) return;
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            firstPos = lm.findFirstVisibleItemPosition();
            View first = lm.findViewByPosition(firstPos);
            firstOffset = first == null ? 0 : lm.getDecoratedLeft(first);
            syncing = true;
            for (RecyclerView other : rowLists) {
                if (other != recyclerView) other.scrollBy(dx, 0);
            }
            syncing = false;
        }
    };

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        firstItem = new FrameLayout(context);
        header.addView(firstItem);
        headerList = horizontalList();
        header.addView(headerList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(header);
        contentList = new RecyclerView(context);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        root.addView(contentList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private RecyclerView horizontalList() {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.addOnScrollListener(sync);
        rowLists.add(list);
        return list;
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        firstPos = 0;
        firstOffset = 0;
        headerList.setAdapter(new CellAdapter(0));
        contentList.setAdapter(new RowAdapter());
        firstItemHolder = bindFirstCell(firstItem, firstItemHolder, 0);
    }

    public void notifyDataSetChanged() {
        if (panelAdapter == null) return;
        headerList.getAdapter().notifyDataSetChanged();
        contentList.getAdapter().notifyDataSetChanged();
        firstItemHolder = bindFirstCell(firstItem, firstItemHolder, 0);
    }

    /** Binds cell (row, 0) into its frame, making a new holder when the view type changed. */
    private RowHolder bindFirstCell(FrameLayout frame, RowHolder holder, int row) {
        int type = panelAdapter.getItemViewType(row, 0);
        if (holder == null || holder.type != type) {
            frame.removeAllViews();
            holder = new RowHolder(panelAdapter.onCreateViewHolder(frame, type), type);
            frame.addView(holder.cell.itemView);
        }
        panelAdapter.onBindViewHolder(holder.cell, row, 0);
        return holder;
    }

    private static class RowHolder {
        final RecyclerView.ViewHolder cell;
        final int type;

        RowHolder(RecyclerView.ViewHolder cell, int type) {
            this.cell = cell;
            this.type = type;
        }
    }

    /** The cells of one row from column 1 on. */
    private class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int row;

        CellAdapter(int row) {
            this.row = row;
        }

        @Override
        public int getItemCount() {
            return Math.max(0, panelAdapter.getColumnCount() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            return panelAdapter.getItemViewType(row, position + 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return panelAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            panelAdapter.onBindViewHolder(holder, row, position + 1);
        }
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout first;
        final RecyclerView cells;
        final CellAdapter adapter = new CellAdapter(1);
        RowHolder firstHolder;

        RowViewHolder(LinearLayout itemView, FrameLayout first, RecyclerView cells) {
            super(itemView);
            this.first = first;
            this.cells = cells;
            cells.setAdapter(adapter);
        }
    }

    /** Rows 1.. of the grid. */
    private class RowAdapter extends RecyclerView.Adapter<RowViewHolder> {
        @Override
        public int getItemCount() {
            return Math.max(0, panelAdapter.getRowCount() - 1);
        }

        @Override
        public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout first = new FrameLayout(parent.getContext());
            row.addView(first);
            RecyclerView cells = horizontalList();
            row.addView(cells, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return new RowViewHolder(row, first, cells);
        }

        @Override
        public void onBindViewHolder(RowViewHolder holder, int position) {
            int row = position + 1;
            holder.firstHolder = bindFirstCell(holder.first, holder.firstHolder, row);
            holder.adapter.row = row;
            holder.adapter.notifyDataSetChanged();
            ((LinearLayoutManager) holder.cells.getLayoutManager()).scrollToPositionWithOffset(firstPos, firstOffset);
        }
    }
}

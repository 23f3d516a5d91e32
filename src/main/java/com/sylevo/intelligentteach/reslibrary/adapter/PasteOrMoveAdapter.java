/*
 * Lists folders as the targets of a paste or move, inflating one folder layout for every row
 * whatever the entry is. Only FileEntity items are bound; they show a folder icon, name and
 * creation time, with the size cleared and the check icon hidden. A row tap forwards the entity's
 * id to OnItemClickListener.onFolderClick only when the entity reports getIsParent() true, so
 * tapping a plain file does nothing. Long presses go to OnItemLongClickListener, whose result
 * decides whether the press is consumed.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.FileEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

public class PasteOrMoveAdapter extends RecyclerView.Adapter<PasteOrMoveAdapter.BaseViewHolder> {


    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;


    /**
     * Held by reference; updateData and setData both replace it and redraw every row.
     */
    private ArrayList<ReslibraryBaseEntity> mData;

    public PasteOrMoveAdapter(ArrayList<ReslibraryBaseEntity> data) {
        this.mData = data;
    }

    public void updateData(ArrayList<ReslibraryBaseEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pub_repository_reslibrary, parent, false);
        // Every view type gets a FolderViewHolder, so the folder branch in onBindViewHolder always
        // matches.
        baseViewHolder = new FolderViewHolder(view);

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Guards against a position past the list end; entries that are not FileEntity get no
        // binding at all.
        if (!mData.isEmpty() && mData.size() > position) {
            if (mData.get(position) instanceof FileEntity) {
                // Final so the click listener created below can capture this row's entity.
                final FileEntity finalFileEntity = (FileEntity) mData.get(position);
                if (holder instanceof FolderViewHolder) {
                    FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                    folderViewHolder.fileImg.setImageResource(R.drawable.repository_folder_ico);
                    folderViewHolder.fileName.setText(finalFileEntity.getName());
                    folderViewHolder.fileTime.setText(finalFileEntity.getCreateTime());
                    // Folders have no size, so the field is blanked to clear text left by a
                    // previous row in a reused holder.
                    folderViewHolder.fileSize.setText("");
                }
                // Selection is not offered on this screen, so the check icon is hidden on every
                // bound row.
                holder.fileSelected.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null) {
                            // A tap on an entry that is not a folder falls through without calling
                            // the listener.
                            if (finalFileEntity.getIsParent()) {
                                onItemClickListener.onFolderClick(v, finalFileEntity.getId());
                            }
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(onItemLongClickListener != null) {
                            // Returning the listener's result lets it decide whether the long
                            // press is consumed; with no listener, false leaves it unconsumed so
                            // normal handling continues.
                            return onItemLongClickListener.onLong(v);
                        }
                        return false;
                    }
                });
                if(position==2){
                    holder.collectioned.setVisibility(View.VISIBLE);
                }else{
                    holder.collectioned.setVisibility(View.GONE);
                }
            }
        }
    }



    @Override
    public int getItemCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    /**
     * Leaves fileSelected and collectioned null; FolderViewHolder fills them from the folder
     * layout, and onBindViewHolder relies on that.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        boolean isSelected = false;
        ImageView fileSelected;
        ImageView collectioned;
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FolderViewHolder extends BaseViewHolder {

        ImageView fileImg;
        TextView fileName;
        TextView fileTime;
        TextView fileSize;

        public FolderViewHolder(View itemView) {
            super(itemView);
            fileImg = itemView.findViewById(R.id.reslibrary_pub_item_iv_fileimg);
            fileName = itemView.findViewById(R.id.reslibrary_pub_item_tv_filename);
            fileTime = itemView.findViewById(R.id.reslibrary_pub_item_tv_filetime);
            fileSize = itemView.findViewById(R.id.reslibrary_pub_item_tv_filesize);
            fileSelected = itemView.findViewById(R.id.reslibrary_pub_item_tv_fileselected);
            collectioned = itemView.findViewById(R.id.reslibrary_pub_item_iv_inbox);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Same effect as updateData: swaps the list reference and redraws every row.
     */
    public void setData(ArrayList<ReslibraryBaseEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * fileId comes from FileEntity.getId() of the tapped folder.
         */
        void onFolderClick(View v, int fileId);
    }

    public interface OnItemLongClickListener {
        boolean onLong(View v);
    }
}

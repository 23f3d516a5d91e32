/*
 * Lists the entries of a repository folder with check boxes, using one layout for folders and
 * another for documents. getItemViewType picks FOLDER or DOCUMENT from FileEntity.getIsParent(),
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and wires the
 * handlers. Checked entries are kept in the public checked list, which outlives holder reuse and
 * is cleared whenever the data is replaced; checkedIds and checkedParams turn it into request
 * values. Row taps go to onFolderClick or onFileClick by the same getIsParent() test.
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
import com.sylevo.intelligentteach.reslibrary.bean.param.FileParam;

import java.util.ArrayList;

public class PubRepositoryAdapter extends RecyclerView.Adapter<PubRepositoryAdapter.BaseViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back by onCreateViewHolder.
     */
    private static final int FOLDER = 1;
    private static final int DOCUMENT = 2;

    private ArrayList<ReslibraryBaseEntity> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /** The checked rows; the more-menu actions act on them. */
    public final ArrayList<FileEntity> checked = new ArrayList<>();

    public PubRepositoryAdapter(ArrayList<ReslibraryBaseEntity> data) {
        this.mData = data;
    }

    /**
     * Clears the checks because they refer to entities of the old list; the new list reference is
     * taken as is, not copied.
     */
    public void updateData(ArrayList<ReslibraryBaseEntity> mData) {
        this.mData = mData;
        checked.clear();
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // Any type other than FOLDER, including DOCUMENT, gets the document layout and holder.
        if (viewType == FOLDER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pub_repository_reslibrary, parent, false);
            baseViewHolder = new FolderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filelist_reslibrary, parent, false);
            baseViewHolder = new DocumentViewHolder(view);
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Skips positions past the end and entries that are not FileEntity.
        if (!mData.isEmpty() && mData.size() > position) {
            if (mData.get(position) instanceof FileEntity) {
                final FileEntity finalFileEntity = (FileEntity) mData.get(position);
                if (holder instanceof FolderViewHolder) {
                    FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                    folderViewHolder.fileImg.setImageResource(R.drawable.repository_folder_ico);
                    folderViewHolder.fileName.setText(finalFileEntity.getName());
                    folderViewHolder.fileTime.setText(finalFileEntity.getCreateTime());
                    folderViewHolder.fileSize.setText("");
                } else if (holder instanceof DocumentViewHolder) {
                    DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
                    documentViewHolder.fileName.setText(finalFileEntity.getName());
                    documentViewHolder.fileTime.setText(finalFileEntity.getCreateTime());
                    // Picks the document icon from the type code: 1 and 11 to 15 share one icon,
                    // 4, 3 and 2 each have their own, and any other code shows the unknown icon.
                    // For example type 13 falls through to the case for 15 and draws the same icon
                    // as type 1.
                    switch (finalFileEntity.getType()) {
                        case 1:
                            documentViewHolder.fileImg.setImageResource(R.drawable.repository_manuscripts_ico);
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            documentViewHolder.fileImg.setImageResource(R.drawable.repository_manuscripts_ico);
                            break;
                        case 4:
                            documentViewHolder.fileImg.setImageResource(R.drawable.repository_picture_ico);
                            break;
                        case 3:
                            documentViewHolder.fileImg.setImageResource(R.drawable.repository_audio_ico);
                            break;
                        case 2:
                            documentViewHolder.fileImg.setImageResource(R.drawable.repository_video_ico);
                            break;
                        default:
                            documentViewHolder.fileImg.setImageResource(R.drawable.repository_unknown_ico);
                            break;
                    }
                }
                // Selection is kept in checked, by entity. On every bind the holder takes the row's
                // state from it and the icon is redrawn, so a reused holder shows its new row's state.
                holder.isSelected = checked.contains(finalFileEntity);
                initSelectedView(holder.isSelected, holder.fileSelected);
                holder.fileSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag and the checked list change together; checked.contains decides
                        // the state on the next bind, so updating only the flag would be lost when
                        // the row is rebound.
                        holder.isSelected = !holder.isSelected;
                        // contains and remove use FileEntity.equals, so what counts as the same
                        // entry depends on that class.
                        if (holder.isSelected) checked.add(finalFileEntity); else checked.remove(finalFileEntity);
                        initSelectedView(holder.isSelected, holder.fileSelected);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Folders are opened by id; every other entry goes to onFileClick with
                            // its id.
                            if (finalFileEntity.getIsParent()) {
                                onItemClickListener.onFolderClick(v, finalFileEntity.getId());
                            } else {
                                onItemClickListener.onFileClick(v, finalFileEntity.getId());
                            }
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemLongClickListener != null) {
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

    /**
     * Draws the check box from the flag; called on every bind and again after each tap.
     */
    private void initSelectedView(boolean isSelected, ImageView fileSelected) {
        if (isSelected) {
            fileSelected.setImageResource(R.drawable.repository_cb_true);
        } else {
            fileSelected.setImageResource(R.drawable.repository_cb_false);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries that are not FileEntity get the folder layout; onBindViewHolder then leaves them
        // unbound.
        if (mData.get(position) instanceof FileEntity) {
            if (((FileEntity) mData.get(position)).getIsParent()) {
                return FOLDER;
            } else {
                return DOCUMENT;
            }
        } else {
            return FOLDER;
        }
    }

    /**
     * fileSelected and collectioned are filled by the subclasses from their own layouts;
     * onBindViewHolder uses them on every bound row.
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

    public class DocumentViewHolder extends BaseViewHolder {

        ImageView fileImg;
        TextView fileName;
        TextView fileTime;
        TextView fileSize;
        ImageView score1;
        ImageView score2;
        ImageView score3;
        ImageView score4;
        ImageView score5;

        /**
         * Document rows use the file list layout, whose ids differ from the folder layout's, so
         * this holder does its own lookups.
         */
        public DocumentViewHolder(View itemView) {
            super(itemView);
            fileImg = itemView.findViewById(R.id.reslibrary_filelist_item_iv_fileimg);
            fileName = itemView.findViewById(R.id.reslibrary_filelist_item_tv_filename);
            fileTime = itemView.findViewById(R.id.reslibrary_filelist_item_tv_filetime);
            fileSize = itemView.findViewById(R.id.reslibrary_filelist_item_tv_filesize);
            score1 = itemView.findViewById(R.id.reslibrary_filelist_item_iv_1);
            score2 = itemView.findViewById(R.id.reslibrary_filelist_item_iv_2);
            score3 = itemView.findViewById(R.id.reslibrary_filelist_item_iv_3);
            score4 = itemView.findViewById(R.id.reslibrary_filelist_item_iv_4);
            score5 = itemView.findViewById(R.id.reslibrary_filelist_item_iv_5);
            fileSelected = itemView.findViewById(R.id.reslibrary_filelist_item_tv_fileselected);
            collectioned = itemView.findViewById(R.id.reslibrary_filelist_item_iv_inbox);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Unlike updateData, this edits the held list in place: it is emptied and then refilled, so
     * the list given to the constructor sees the change. The checks are cleared for the same
     * reason as in updateData.
     */
    public void setData(ArrayList<ReslibraryBaseEntity> mData) {
        this.mData.clear();
        checked.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /** Comma-separated ids of the checked folders (true) or files (false). */
    public String checkedIds(boolean folders) {
        StringBuilder ids = new StringBuilder();
        for (FileEntity f : checked) if (f.getIsParent() == folders) ids.append(ids.length() > 0 ? "," : "").append(f.getId());
        return ids.toString();
    }

    /**
     * One FileParam per checked entry, in the order they were checked, holding its id and whether
     * it is a folder; empty when nothing is checked.
     */
    public ArrayList<FileParam> checkedParams() {
        ArrayList<FileParam> params = new ArrayList<>();
        for (FileEntity f : checked) params.add(new FileParam(f.getId(), f.getIsParent()));
        return params;
    }

    public interface OnItemClickListener {
        /**
         * Ids come from FileEntity.getId() of the tapped row.
         */
        void onFolderClick(View v, int fileId);

        void onFileClick(View v, int fileId);
    }

    public interface OnItemLongClickListener {
        boolean onLong(View v);
    }
}

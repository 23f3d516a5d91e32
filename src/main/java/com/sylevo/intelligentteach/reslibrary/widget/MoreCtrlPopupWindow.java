/*
 * Popup menu of up to seven text items, each but the last paired with a separator view. setMenu
 * fills item texts from a string array and hides the items and separators past its length.
 * setOnMoreCtrlClickListener then attaches handlers only to items still visible, and each tap
 * reports the item's array index. Visibility is read when the listener is set, so setMenu must
 * come first.
 */
package com.sylevo.intelligentteach.reslibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BasePopupWindow;
import com.sylevo.intelligentteach.reslibrary.R;

public class MoreCtrlPopupWindow extends BasePopupWindow {

    /**
     * Items in index order 0 to 6, copy through movedisable as declared; setMenu and the click
     * indices use this same order.
     */
    private TextView copy;
    private TextView move;
    private TextView delete;
    private TextView download;
    private TextView preview;
    private TextView recycler;
    private TextView movedisable;
    private View copy_;
    private View move_;
    private View delete_;
    private View download_;
    private View preview_;
    private View recycler_;
    /**
     * Read at click time rather than captured, so setting a new listener changes what the already
     * attached handlers call.
     */
    private OnMoreCtrlClickListener onMoreCtrlClickListener;
    public MoreCtrlPopupWindow(@NonNull Context context) {
        super(context);
    }



    @Override
    public void initView(View view) {
        // The window fills the height, with a transparent root and a drop-up animation; each id
        // below must exist in the inflated layouts, since findViewById returns null otherwise.
        setRootViewBackground(R.drawable.reslibrary_self_popupwindow_root_transparency_bg);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.showAsDropUp);
        copy = (TextView) view.findViewById(R.id.self_share_popupwindow_copy);
        move = (TextView) view.findViewById(R.id.self_share_popupwindow_move);
        delete = (TextView) view.findViewById(R.id.self_share_popupwindow_delete);
        download = (TextView) view.findViewById(R.id.self_share_popupwindow_download);
        preview = (TextView) view.findViewById(R.id.self_share_popupwindow_preview);
        recycler = (TextView) view.findViewById(R.id.self_share_popupwindow_recycler);
        movedisable = (TextView) view.findViewById(R.id.self_share_popupwindow_movedisable);
        copy_ = view.findViewById(R.id.self_share_popupwindow_copy_);
        move_ = view.findViewById(R.id.self_share_popupwindow_move_);
        delete_=  view.findViewById(R.id.self_share_popupwindow_delete_);
        download_ = view.findViewById(R.id.self_share_popupwindow_download_);
        preview_ = view.findViewById(R.id.self_share_popupwindow_preview_);
        recycler_ = view.findViewById(R.id.self_share_popupwindow_recycler_);

    }

    /**
     * A null or empty array changes nothing, and an array longer than seven matches no case in
     * either switch.
     */
    public void setMenu(String[]str)
    {
        if(str!=null&&str.length>0)
        {
            // Cases fall through: starting at the array length, each case sets one item's text and
            // drops to the next lower index, so items 0 to length-1 get str[index]. For length 3
            // this sets delete, move and copy.
            switch (str.length)
            {
                case 7:
                    movedisable.setText(str[6]);
                case 6:
                    recycler.setText(str[5]);
                case 5:
                    preview.setText(str[4]);
                case 4:
                    download.setText(str[3]);
                case 3:
                    delete.setText(str[2]);
                case 2:
                    move.setText(str[1]);
                case 1:
                    copy.setText(str[0]);
            }

            // Also falls through: for length n it hides the separator of item n-1 and every item
            // and separator after it, so the last shown item has no trailing separator. Length 3
            // hides delete_ and everything from download on. Length 7 hides nothing, and because
            // visibility is only ever set to GONE, a later call with a longer array does not bring
            // items back.
            switch (str.length)
            {

                case 1:
                    copy_.setVisibility(View.GONE);
                    move.setVisibility(View.GONE);
                case 2:
                    move_.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                case 3:
                    delete_.setVisibility(View.GONE);
                    download.setVisibility(View.GONE);
                case 4:
                    download_.setVisibility(View.GONE);
                    preview.setVisibility(View.GONE);
                case 5:
                    preview_.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                case 6:
                    recycler_.setVisibility(View.GONE);
                    movedisable.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public int getSelfContentView() {
        return R.layout.self_morectrl_popupwindow_content_reslibrary;
    }

    @Override
    public int getSelfButtonView() {
        return R.layout.self_morectrl_popupwindow_button_reslibrary;
    }

    @Override
    public int getSelfTitleView() {
        return 0;
    }

    /**
     * Each visible item gets a handler that passes its fixed index 0 to 6 and the tapped TextView.
     * Hidden items get none, so items shown later stay without handlers. Calling this again
     * re-attaches handlers to whatever is visible then.
     */
    public void setOnMoreCtrlClickListener(OnMoreCtrlClickListener onMoreCtrlClickListener)
    {
        this.onMoreCtrlClickListener=onMoreCtrlClickListener;
        if(this.onMoreCtrlClickListener!=null) {
            if (copy.getVisibility() == View.VISIBLE) {
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreCtrlPopupWindow.this.onMoreCtrlClickListener.onItemClick(0, copy);
                    }
                });
            }
            if (move.getVisibility() == View.VISIBLE) {
                move.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreCtrlPopupWindow.this.onMoreCtrlClickListener.onItemClick(1, move);
                    }
                });
            }
            if (delete.getVisibility() == View.VISIBLE) {
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreCtrlPopupWindow.this.onMoreCtrlClickListener.onItemClick(2, delete);
                    }
                });
            }
            if (download.getVisibility() == View.VISIBLE) {
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreCtrlPopupWindow.this.onMoreCtrlClickListener.onItemClick(3, download);
                    }
                });
            }
            if (preview.getVisibility() == View.VISIBLE) {
                preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreCtrlPopupWindow.this.onMoreCtrlClickListener.onItemClick(4, preview);
                    }
                });
            }
            if (recycler.getVisibility() == View.VISIBLE) {
                recycler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreCtrlPopupWindow.this.onMoreCtrlClickListener.onItemClick(5, recycler);
                    }
                });
            }
            if (movedisable.getVisibility() == View.VISIBLE) {
                movedisable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreCtrlPopupWindow.this.onMoreCtrlClickListener.onItemClick(6, movedisable);
                    }
                });
            }
        }

    }

    /**
     * position is the item index 0 to 6, the same as its index in the array given to setMenu.
     */
    public  interface OnMoreCtrlClickListener{

            void onItemClick(int position,View view);
    }
}

/*
 * Hosts the copy/move target picker. It reads the operation type and the selected folder and file
 * ids from the intent, builds a PasteOrMoveFragment for them and points UIManager at that
 * fragment, which is why the repository screens register themselves again in onResume.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.content.Intent;

import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.fragment.PasteOrMoveFragment;
import com.sylevo.intelligentteach.reslibrary.utils.UIManager;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

public class PasteOrMoveActivity extends BaseActivity {
    /**
     * Operation codes; a value of COPYNETLIB (2) or higher means the network library, and the
     * fragment factory call below depends on that ordering.
     */
    public static final int COPYPUBLIB = 0;
    public static final int MOVEPUBLIB = 1;
    public static final int COPYNETLIB = 2;
    public static final int MOVENETLIB = 3;

    private String folderIds;  //文件夹列表
    private String fileIds;  //文件列表

    private int type = COPYPUBLIB;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_paste_or_move_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources()
                .getColor(R.color.reslibrary_status_color), 0);
        Intent intent = getIntent();

        // A missing "type" extra is a hard error: the activity throws IllegalStateException
        // instead of falling back to a default operation.
        if (intent != null && intent.hasExtra("type")) {
            type = intent.getIntExtra("type", PasteOrMoveActivity.COPYPUBLIB);
        }else{
            throw new IllegalStateException("PasteOrMoveActivity 必须传入操作类型。");
        }

        // Both id extras are optional and stay null when absent; they go to the fragment as they
        // are.
        if (intent != null && intent.hasExtra("folderIds")) {
            folderIds = intent.getStringExtra("folderIds");
        }

        if (intent != null && intent.hasExtra("fileIds")) {
            fileIds = intent.getStringExtra("fileIds");
        }

        // Network modes (2 or 3) pass null as the first argument and public modes (0 or 1) pass
        // "1", so MOVEPUBLIB gives "1" and MOVENETLIB gives null; type is also set on the fragment
        // right after it is created.
        PasteOrMoveFragment pasteOrMoveFragment = PasteOrMoveFragment.newInstance(type >= COPYNETLIB ? null : "1",folderIds,fileIds);
        pasteOrMoveFragment.type = type;
        getSupportFragmentManager().beginTransaction()
                .add(pasteOrMoveFragment,pasteOrMoveFragment.getClass().getName())
                .replace(R.id.reslibrary_pastemove_acitivity_fragment,pasteOrMoveFragment)
                .commit();
        UIManager.getInstance().init(getSupportFragmentManager(),pasteOrMoveFragment);
    }

    @Override
    public void initData() {
        super.initData();
    }
}

/*
 * Lists one folder of the public repository and runs toolbar actions on the rows checked in the
 * adapter. Each folder tap swaps in a new instance for that folder id. initData and the refresh
 * layout call getFileList, and the presenter answers through onRefresh(data), onLoadMore(data) and
 * the LoadingView methods. Copy and move open PasteOrMoveActivity with a type code and the checked
 * ids, share opens ShareSelectPeopleActivity after a confirm dialog, and the other actions go
 * straight to PubRepositoryPresenter. Every success callback re-requests the listing, and every
 * failure or error callback shows a toast.
 */
package com.sylevo.intelligentteach.reslibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sylevo.intelligentteach.base.BaseDialog;
import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.base.BasePopupWindow;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.activity.PasteOrMoveActivity;
import com.sylevo.intelligentteach.reslibrary.activity.PubLibSearchActivity;
import com.sylevo.intelligentteach.reslibrary.activity.ResDetailsActivity;
import com.sylevo.intelligentteach.reslibrary.activity.ShareSelectPeopleActivity;
import com.sylevo.intelligentteach.reslibrary.adapter.PubRepositoryAdapter;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.PubRepositoryPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.PubRepositoryView;
import com.sylevo.intelligentteach.reslibrary.utils.UIManager;
import com.sylevo.intelligentteach.reslibrary.widget.CreateFileDialog;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.MoreCtrlPopupWindow;
import com.sylevo.intelligentteach.reslibrary.widget.RefreshLayout;
import com.sylevo.intelligentteach.reslibrary.widget.ShareDialog;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.utils.LoadViewHelper;
import com.sylevo.intelligentteach.utils.LoadingView;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PubRepositoryFragment extends BaseFragment implements
        RefreshLayout.OnRefreshListener, PubRepositoryView, LoadingView {

    /**
     * Bundle key for the folder id; onCreate reads it back under the same key.
     */
    private static final String ARG_PARAM1 = "folderId";

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLinearLayout;

    private LoadViewHelper loadViewHelper;

    /**
     * Null when the no-argument newInstance is used. That null is passed as is to getFileList and
     * newFolder.
     */
    private String folderId;
    private PubRepositoryPresenter pubRepositoryPresenter;
    private List<ReslibraryBaseEntity> baseEntitys;
    private PubRepositoryAdapter mAdapter;
    /**
     * Posts the 1000 ms spinner-stop tasks; onDestroyView clears them.
     */
    private Handler handler = new Handler();

    public PubRepositoryFragment() {
    }

    public static PubRepositoryFragment newInstance() {
        PubRepositoryFragment fragment = new PubRepositoryFragment();
        return fragment;
    }

    /**
     * param1 is the folder id as a string; folder taps build it with "" + fileId.
     */
    public static PubRepositoryFragment newInstance(String param1) {
        PubRepositoryFragment fragment = new PubRepositoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            folderId = getArguments().getString(ARG_PARAM1);
        }
        // The fragment serves as both the presenter's view and its loading view.
        pubRepositoryPresenter = new PubRepositoryPresenter(this, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout = view.findViewById(R.id.reslibrary_pub_fragment_refreshlayout);
        mRefreshLayout.setRefreshListener(this);

        mRecyclerView = view.findViewById(R.id.reslibrary_pub_fragment_refreshview);
        baseEntitys = new ArrayList<>();
        mAdapter = new PubRepositoryAdapter((ArrayList<ReslibraryBaseEntity>) baseEntitys);
        // The folder id passed on is the tapped folder's id, as the adapter hands it on. The file
        // click opens the detail screen without any extras.
        mAdapter.setOnItemClickListener(new PubRepositoryAdapter.OnItemClickListener() {
            // The container's content is replaced by a new instance for the tapped folder, and
            // that instance lists the folder from its own arguments.
            @Override
            public void onFolderClick(View view, int fileId) {
                //folder click
                UIManager.getInstance().switchFragment(R.id.reslibrary_pub_acitivity_fragment, PubRepositoryFragment.newInstance("" + fileId));
            }

            @Override
            public void onFileClick(View view, int position) {
                ActivityHelper.jumpToActivity(getActivity(), ResDetailsActivity.class);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        mLinearLayout = view.findViewById(R.id.reslibrary_pub_fragment_tab);
        // Tab children are bound by index: 0 is new folder, 1 share, 2 search and 3 more. Each one
        // is cast to ImageButton, and children past index 3 get no handler.
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            switch (i) {
                case 0:
                    onNewFolder((ImageButton) mLinearLayout.getChildAt(i));
                    break;
                case 1:
                    onShare((ImageButton) mLinearLayout.getChildAt(i));
                    break;
                case 2:
                    onSearch((ImageButton) mLinearLayout.getChildAt(i));
                    break;
                case 3:
                    onMore((ImageButton) mLinearLayout.getChildAt(i));
                    break;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_pub_repository_reslibrary;
    }

    @Override
    public void initData() {
        super.initData();

        // First listing request; the replies come back through the view callbacks below.
        pubRepositoryPresenter.getFileList(folderId);
    }

    @Override
    public void onDestroyView() {
        // Drops every pending delayed post so that none runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh and load more send the same request. The task posted for 1000 ms stops the
        // spinner if the reply has not done so already.
        pubRepositoryPresenter.getFileList(folderId);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh();
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pubRepositoryPresenter.getFileList(folderId);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishLoad();
                    }
                });
            }
        }, 1000);
    }

    private void finishRefresh() {
        // This check lets the timer and the data callback both call finishRefresh without stopping
        // the layout twice.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshFinished();
        }
    }

    private void finishLoad() {
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.loadMoreFinished();
        }
    }

    @Override
    public void onRefresh(ArrayList<ReslibraryBaseEntity> data) {
        finishRefresh();
        // The reply replaces the shown rows.
        mAdapter.setData(data);
    }

    @Override
    public void onLoadMore(ArrayList<ReslibraryBaseEntity> data) {
        finishLoad();
        baseEntitys.addAll(data);
        // The start index is taken after addAll, so it is the new count minus the added size. For
        // example, 10 rows plus 5 gives notifyItemRangeInserted(15 − 5, 5), which is (10, 5).
        mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - data.size(), data.size());
    }

    @Override
    public void createFolderSuccess() {
        // Any change the server confirms re-requests the listing for this same folder.
        reload();
    }

    @Override
    public void createFolderFailure() {
        // Failure callbacks use the failure string, and error callbacks below use the separate
        // error string.
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void createFolderError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void deleteSuccess() {
        reload();
    }

    @Override
    public void deleteFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void deleteError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void removeSuccess() {
        reload();
    }

    @Override
    public void removeFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void removeError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void clearSuccess() {
        reload();
    }

    @Override
    public void clearFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void clearError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void recycleSuccess() {
        reload();
    }

    @Override
    public void recycleFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void recycleError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void copySuccess() {
        reload();
    }

    @Override
    public void copyFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void copyError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void onStartDownload() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinishDownload() {

    }

    @Override
    public void onFail(String errorInfo) {

    }

    @Override
    public void showLoadingView(int resourceId, String tint) {
        // The first LoadingView method to run creates the helper.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.showProgressDialog(getContext(), tint == null ? getString(resourceId) : tint);
    }

    @Override
    public void dimissLoadingView() {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.dismissProgressDialog();
    }

    @Override
    public void showNodataView(int imgResId, int messageResId, String message) {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        // The retry calls getFileList directly for the current folder.
        loadViewHelper.showNodataView(mRecyclerView, imgResId, message == null ? getString(messageResId) : message);
        loadViewHelper.setAgainRequestListener(new LoadViewHelper.AgainRequestListener() {
            @Override
            public void request() {
                pubRepositoryPresenter.getFileList(folderId);
            }
        });
    }

    @Override
    public void hiddenNodataView() {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.hiddenNodataView(mRecyclerView);
    }

    private void onNewFolder(ImageButton imageButton) {
        // Each tap builds a new dialog. Confirm sends the typed name with folderId as the parent.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateFileDialog createFileDialog = new CreateFileDialog(v.getContext());
                createFileDialog.setOnCancelClickListener(null);
                createFileDialog.setOnConfirmClickListener(new BaseDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View view) {
                        pubRepositoryPresenter.newFolder(folderId, createFileDialog.getEditText().getText().toString());
                    }
                });
                createFileDialog.show();
            }
        });
    }

    private void onShare(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked rows go with the screen, as copy hands them on.
                final Bundle share = new Bundle();
                // The ids are read when the tap happens, before the dialog shows. Rows checked or
                // unchecked while the dialog is open do not change what is sent.
                share.putString("folderIds", mAdapter.checkedIds(true));
                share.putString("fileIds", mAdapter.checkedIds(false));
                ShareDialog shareDialog = new ShareDialog(v.getContext());
                shareDialog.setOnCancelClickListener(null);
                shareDialog.setOnConfirmClickListener(new BaseDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View view) {
                        // The bundle reaches ShareSelectPeopleActivity only if the dialog is
                        // confirmed.
                        ActivityHelper.jumpToActivityWithBundle(getActivity(), ShareSelectPeopleActivity.class, share);
                    }
                });
                shareDialog.show();
            }
        });
    }

    private void onSearch(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with "pub" as both the parameter key and its value.
                ActivityHelper.jumpToActivityForParams(getActivity(), PubLibSearchActivity.class, "pub", "pub");
            }
        });
    }

    private void onMore(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            // Holds the popup from the latest tap so that the cancel listener dismisses that same
            // instance.
            public MoreCtrlPopupWindow moreCtrlPopupWindow;

            @Override
            public void onClick(View v) {
                moreCtrlPopupWindow = new MoreCtrlPopupWindow(v.getContext());
                moreCtrlPopupWindow.setOnCancelClickListener(new BasePopupWindow.OnCancelClickListener() {
                    @Override
                    public void onCancel(View view) {
                        moreCtrlPopupWindow.dismiss();
                    }
                });
                moreCtrlPopupWindow.setOnMoreCtrlClickListener(new MoreCtrlPopupWindow.OnMoreCtrlClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        // The popup position selects the action: 0 copy, 1 move, 2 delete, 3
                        // download, 4 preview, 5 recycle and 6 clear. Any other position does
                        // nothing.
                        switch (position) {
                            case 0:
                                //复制
                                Bundle copy = new Bundle();
                                // type 0 means copy and 1 means move, the same codes
                                // PasteOrMoveFragment.type checks. Both id lists are those of the
                                // checked rows.
                                copy.putInt("type", PasteOrMoveActivity.COPYPUBLIB);
                                copy.putString("folderIds", mAdapter.checkedIds(true));
                                copy.putString("fileIds", mAdapter.checkedIds(false));

                                ActivityHelper.jumpToActivityWithBundle(getActivity(), PasteOrMoveActivity.class, copy);
                                break;
                            case 1:
                                //移动
                                Bundle move = new Bundle();
                                // The move bundle differs from the copy bundle only in its type
                                // code, and PasteOrMoveActivity reads both.
                                move.putInt("type", PasteOrMoveActivity.MOVEPUBLIB);
                                move.putString("folderIds", mAdapter.checkedIds(true));
                                move.putString("fileIds", mAdapter.checkedIds(false));

                                ActivityHelper.jumpToActivityWithBundle(getActivity(), PasteOrMoveActivity.class, move);
                                break;
                            // Delete sends the adapter's checkedParams value, while recycle below
                            // sends the two checked id strings separately.
                            case 2:
                                //删除
                                pubRepositoryPresenter.delete(mAdapter.checkedParams());
                                break;
                            // Goes through mAdapter.checked and skips entries whose getIsParent()
                            // is true. Each remaining file is saved under the app's external
                            // Downloads directory by its own name, so two checked files with the
                            // same name target one path.
                            case 3:
                                //下载
                                for (com.sylevo.intelligentteach.reslibrary.bean.FileEntity f : mAdapter.checked) if (!f.getIsParent()) pubRepositoryPresenter.download(f.getId(), new java.io.File(getContext().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), f.getName()).getPath());
                                break;
                            case 4:
                                //预览
                                pubRepositoryPresenter.preview(null);
                                break;
                            case 5:
                                //回收
                                pubRepositoryPresenter.recycle(mAdapter.checkedIds(true), mAdapter.checkedIds(false));
                                break;
                            case 6:
                                //清空
                                pubRepositoryPresenter.clear(1);
                                break;
                        }
                    }
                });
                // NO_GRAVITY with offsets 0, 0 places the popup at the window's top-left corner; v
                // only supplies the window.
                moreCtrlPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    /** After an action the server did, the shown folder reloads as pulling it down does (the checks clear). */
    private void reload() {
        // Sends the same request as pulling down but leaves the refresh spinner untouched.
        pubRepositoryPresenter.getFileList(folderId);
    }

    private void showMessage(int resId) {
        // The message is resolved with getString and shown as a short toast in the fragment's
        // context.
        ToastUtil.toastShort(getContext(), getString(resId));
    }
}

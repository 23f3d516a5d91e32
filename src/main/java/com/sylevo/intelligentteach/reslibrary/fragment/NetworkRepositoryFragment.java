/*
 * Browses one folder of the network resource library. It lists the folder's entries in a
 * RecyclerView inside a RefreshLayout, opens sub-folders as new instances of itself and opens
 * files in a details screen. A row of four buttons creates a folder, shares, searches, and opens a
 * pop-up of bulk actions on the checked rows. Every request goes through a NetworkPresenter built
 * in onCreate, with this fragment as its NetworkView and LoadingView. The presenter answers with
 * data through onRefresh and onLoadMore, or through the error, success and failure callbacks. Each
 * success reloads the same folderId, while errors and failures only show a toast.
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
import com.sylevo.intelligentteach.reslibrary.adapter.PubRepositoryAdapter;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.NetworkPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.NetworkView;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NetworkRepositoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NetworkRepositoryFragment extends BaseFragment implements RefreshLayout.OnRefreshListener, NetworkView, LoadingView {
    /**
     * Bundle key under which the folder id is stored by the one-argument factory and read back in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Id of the folder shown. It is null when the fragment is made with the no-argument factory
     * and is passed to the presenter as is.
     */
    private String folderId;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PubRepositoryAdapter mAdapter;
    private List<ReslibraryBaseEntity> baseEntitys;
    private LinearLayout mLinearLayout;
    /**
     * Built with the fragment, so it posts to the looper of the thread that created it. It drives
     * the one-second refresh and load-more timeouts.
     */
    private Handler handler = new Handler();
    private NetworkPresenter networkPresenter;
    private LoadViewHelper loadViewHelper;

    public NetworkRepositoryFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so folderId stays null for this instance.
     */
    public static NetworkRepositoryFragment newInstance() {
        NetworkRepositoryFragment fragment = new NetworkRepositoryFragment();
        return fragment;
    }

    /**
     * The id is kept in the arguments, so the same folder is shown again if the system recreates
     * the fragment.
     */
    public static NetworkRepositoryFragment newInstance(String param1) {
        NetworkRepositoryFragment fragment = new NetworkRepositoryFragment();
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
        // Helper and presenter are made here, before any view exists, so initData and the
        // presenter callbacks can use them.
        loadViewHelper = new LoadViewHelper();
        networkPresenter = new NetworkPresenter(this,this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.reslibrary_pub_fragment_refreshlayout);
        // Pull-down and load-more gestures call the two onRefresh(RefreshLayout) and
        // onLoadMore(RefreshLayout) methods below.
        mRefreshLayout.setRefreshListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.reslibrary_pub_fragment_refreshview);
        baseEntitys = new ArrayList<>();
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        baseEntitys.add(new ReslibraryBaseEntity());
        // The cast holds because baseEntitys was built as an ArrayList. onLoadMore later appends
        // to this same list.
        mAdapter = new PubRepositoryAdapter((ArrayList<ReslibraryBaseEntity>) baseEntitys);
        mAdapter.setOnItemClickListener(new PubRepositoryAdapter.OnItemClickListener() {
            @Override
            public void onFolderClick(View v, int fileId) {
                // Opens a new instance of this fragment for the tapped folder's id.
                UIManager.getInstance().switchFragment(R.id.reslibrary_network_acitivity_fragment,NetworkRepositoryFragment.newInstance(String.valueOf(fileId)));
            }

            @Override
            public void onFileClick(View v, int position) {
                ActivityHelper.jumpToActivity(getActivity(), ResDetailsActivity.class);
            }
        });
        // Rows are laid out in a vertical list, with DefaultItemDecoration drawing between them.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);

        mLinearLayout = (LinearLayout) view.findViewById(R.id.reslibrary_pub_fragment_tab);
        // Children 0 to 3 of the tab bar get the new-folder, share, search and more handlers in
        // that order, and any further child is ignored. Each of the first four must be an
        // ImageButton, or the cast throws.
        for (int index = 0; index < mLinearLayout.getChildCount(); index++) {
            switch (index) {
                case 0:
                    onNewFolder((ImageButton) mLinearLayout.getChildAt(index));
                    break;
                case 1:
                    onShare((ImageButton) mLinearLayout.getChildAt(index));
                    break;
                case 2:
                    onSearch((ImageButton) mLinearLayout.getChildAt(index));
                    break;
                case 3:
                    onMore((ImageButton) mLinearLayout.getChildAt(index));
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_pub_repository_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        // The first load of the folder; the result comes back through onRefresh(list) or
        // showNodataView.
        networkPresenter.getFileList(folderId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Requests the list and also ends the spinner after one second, whether or not the
        // presenter has answered. finishRefresh checks isRefreshing, so whichever of the timeout
        // and onRefresh(list) comes second does nothing.
        networkPresenter.getFileList(folderId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached within that second. getActivity then returns null
                // and the timeout is dropped.
                if (getActivity() == null) {
                    return;
                }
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
        // Requests the same folderId as a refresh; the result is appended through
        // onLoadMore(list), with the same one-second timeout.
        networkPresenter.getFileList(folderId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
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
        // Guarded so that calling it from both the timeout and the data callback is harmless.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshFinished();
        }
    }

    private void finishLoad() {
        // Same guard as finishRefresh, for the load-more indicator.
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.loadMoreFinished();
        }
    }

    private void onNewFolder(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            CreateFileDialog createFileDialog;

            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and the confirm listener reads the text from
                // that same instance through the field.
                createFileDialog = new CreateFileDialog(v.getContext());
                createFileDialog.setOnCancelClickListener(null);
                createFileDialog.setOnConfirmClickListener(new BaseDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View confirm) {
                        // The typed name goes to the presenter with the current folderId as the
                        // parent, and createFolderSuccess then reloads. An empty name is sent as
                        // is.
                        networkPresenter.newFolder(folderId, createFileDialog.getEditText().getText().toString());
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
                // Opens the share dialog without passing the checked rows.
                ShareDialog shareDialog = new ShareDialog(v.getContext());
                shareDialog.show();
            }
        });
    }

    private void onSearch(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PubLibSearchActivity without passing folderId.
                ActivityHelper.jumpToActivity(getActivity(), PubLibSearchActivity.class);
            }
        });
    }

    private void onMore(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            // Holds the latest pop-up, so the cancel listener dismisses the one built by the last
            // tap.
            public MoreCtrlPopupWindow moreCtrlPopupWindow;

            @Override
            public void onClick(View v) {
                moreCtrlPopupWindow = new MoreCtrlPopupWindow(v.getContext());
                moreCtrlPopupWindow.setOnCancelClickListener(new BasePopupWindow.OnCancelClickListener() {
                    @Override
                    public void onCancel(View cancel) {
                        moreCtrlPopupWindow.dismiss();
                    }
                });
                moreCtrlPopupWindow.setOnMoreCtrlClickListener(new MoreCtrlPopupWindow.OnMoreCtrlClickListener() {
                    @Override
                    public void onItemClick(int type, View view) {
                        // Types 0 and 1 both open PasteOrMoveActivity and differ only in the
                        // "type" extra (2 or 3). Folder and file ids are those of the checked rows.
                        switch (type){
                            case 0:
                            {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type",PasteOrMoveActivity.COPYNETLIB);
                                bundle.putString("folderIds", mAdapter.checkedIds(true));
                                bundle.putString("fileIds", mAdapter.checkedIds(false));
                                ActivityHelper.jumpToActivityWithBundle(getActivity(),PasteOrMoveActivity.class,bundle);
                                break;
                            }
                            case 1:
                            {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type",PasteOrMoveActivity.MOVENETLIB);
                                bundle.putString("folderIds", mAdapter.checkedIds(true));
                                bundle.putString("fileIds", mAdapter.checkedIds(false));
                                ActivityHelper.jumpToActivityWithBundle(getActivity(),PasteOrMoveActivity.class,bundle);
                                break;
                            }
                            case 2:
                                // Sends the adapter's checked parameters in one delete request,
                                // and a success reloads the folder.
                                networkPresenter.delete(mAdapter.checkedParams());
                                break;
                            case 3:
                                // Only checked entries whose getIsParent is false are downloaded.
                                // Each one is saved in the app's external Downloads directory
                                // under its own name.
                                for (com.sylevo.intelligentteach.reslibrary.bean.FileEntity f : mAdapter.checked) if (!f.getIsParent()) networkPresenter.download(f.getId(), new java.io.File(getContext().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), f.getName()).getPath());
                                break;
                            case 4:
                                networkPresenter.preview(null);
                                break;
                            case 5:
                                // Folder ids and file ids of the checked rows are passed as two
                                // separate strings.
                                networkPresenter.recycle(mAdapter.checkedIds(true), mAdapter.checkedIds(false));
                                break;
                            case 6:
                                networkPresenter.clear(1);
                                break;
                        }
                    }
                });
                // Shown at 0,0 with no gravity, after all listeners are set.
                moreCtrlPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    @Override
    public void onRefresh(ArrayList<ReslibraryBaseEntity> baseEntities) {
        // Ends the spinner, which the timeout may already have done, and hands the new list to the
        // adapter.
        finishRefresh();
        mAdapter.setData(baseEntities);
    }

    @Override
    public void onLoadMore(ArrayList<ReslibraryBaseEntity> baseEntities) {
        finishLoad();
        // The start index is read before appending. For example, with 5 rows shown and 3 new ones
        // the call is notifyItemRangeInserted(5, 3). This requires baseEntitys to be the list the
        // adapter reads.
        int start = mAdapter.getItemCount();
        baseEntitys.addAll(baseEntities);
        mAdapter.notifyItemRangeInserted(start,baseEntities.size());

    }

    @Override
    public void createFolderError() {
        // Error and failure show two different strings, reslibrary_action_error and
        // reslibrary_action_failure.
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void createFolderSuccess() {
        // The new folder appears through a fresh request for the current folderId.
        reload();
    }

    @Override
    public void createFolderFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void deleteError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void deleteSuccess() {
        // Deleted rows vanish through the reload rather than by local removal.
        reload();
    }

    @Override
    public void deleteFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void removeError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void removeSuccess() {
        // Same reload path as every other successful action.
        reload();
    }

    @Override
    public void removeFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void copyError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void copySuccess() {
        // Reloads so copied entries that land in this folder appear.
        reload();
    }

    @Override
    public void copyFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void recycleError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void recycleSuccess() {
        // Reloads so that entries moved to recycling disappear from the list.
        reload();
    }

    @Override
    public void recycleFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void clearError() {
        showMessage(R.string.reslibrary_action_error);
    }

    @Override
    public void clearSuccess() {
        // Reloads after the presenter reports that the clear succeeded.
        reload();
    }

    @Override
    public void clearFailure() {
        showMessage(R.string.reslibrary_action_failure);
    }

    @Override
    public void onStartDownload() {

    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onFinishDownload() {

    }

    @Override
    public void onFail(String reason) {

    }

    @Override
    public void showLoadingView(int id, String text) {
        // Built on demand in case the field is null. A null text falls back to the string resource
        // id.
        if (loadViewHelper == null){
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.showProgressDialog(getContext(),text == null ? getString(id) : text);
    }

    @Override
    public void dimissLoadingView() {
        // Dismisses the progress dialog; the lazy creation keeps the call from hitting a null
        // helper.
        if (loadViewHelper == null){
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.dismissProgressDialog();
    }

    @Override
    public void showNodataView(int id, int defaultId, String text) {
        // The empty view is shown over mRecyclerView. A null text falls back to defaultId, while
        // id goes to the helper unchanged.
        if (loadViewHelper == null){
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.showNodataView(mRecyclerView,id,text == null ? getString(defaultId) : text);
        // Each call sets a fresh retry listener that requests the same folder again.
        loadViewHelper.setAgainRequestListener(new LoadViewHelper.AgainRequestListener() {
            @Override
            public void request() {
                networkPresenter.getFileList(folderId);
            }
        });
    }

    @Override
    public void hiddenNodataView() {
        // Removes the empty view from over mRecyclerView.
        if (loadViewHelper == null){
            loadViewHelper = new LoadViewHelper();
        }
        loadViewHelper.hiddenNodataView(mRecyclerView);
    }

    /** After an action the server did, the shown folder reloads as pulling it down does (the checks clear). */
    private void reload() {
        networkPresenter.getFileList(folderId);
    }

    private void showMessage(int resId) {
        // A short toast in the current context, shared by every error and failure callback.
        ToastUtil.toastShort(getContext(), getString(resId));
    }
}

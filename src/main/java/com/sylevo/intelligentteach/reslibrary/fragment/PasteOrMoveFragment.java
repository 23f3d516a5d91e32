/*
 * Shows one folder's listing so the user can pick where to copy or move the items whose ids arrive
 * in folderIds and fileIds, then sends that action to PasteOrMovePresenter. The three strings come
 * in as arguments, while type is set directly on the instance. initData requests the listing, the
 * refresh layout requests it again, and the presenter answers through onRefresh(data),
 * onLoadMore(data) and the LoadingView methods. Tapping a folder swaps in a new instance for that
 * folder with the same lists and type, so the destination is whichever instance is on screen when
 * the confirm button is tapped.
 */
package com.sylevo.intelligentteach.reslibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.sylevo.intelligentteach.base.BaseDialog;
import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.activity.PasteOrMoveActivity;
import com.sylevo.intelligentteach.reslibrary.adapter.PasteOrMoveAdapter;
import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.PasteOrMovePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.PasteOrMoveView;
import com.sylevo.intelligentteach.reslibrary.utils.UIManager;
import com.sylevo.intelligentteach.reslibrary.widget.CreateFileDialog;
import com.sylevo.intelligentteach.reslibrary.widget.DefaultItemDecoration;
import com.sylevo.intelligentteach.reslibrary.widget.RefreshLayout;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.LoadViewHelper;
import com.sylevo.intelligentteach.utils.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class PasteOrMoveFragment extends BaseFragment implements
        RefreshLayout.OnRefreshListener, PasteOrMoveView, LoadingView {

    /**
     * Bundle keys for the three newInstance strings; onCreate reads them back under the same keys,
     * so the two places must change together.
     */
    private static final String ARG_PARAM1 = "folderId";
    private static final String ARG_PARAM2 = "folderIds";
    private static final String ARG_PARAM3 = "fileIds";

    private CommonTitleBar titleBar;
    private RadioGroup radioGroup;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private LoadViewHelper loadViewHelper;

    /**
     * 0、2 - 复制 1、3 - 移动
     */
    public int type = 0;
    /**
     * Id of the folder listed here. It is both the argument for the listing request and the
     * destination passed to copy, move and newFolder. It stays null when the no-argument
     * newInstance is used.
     */
    private String folderId;
    /**
     * The selected items' ids, one string for folders and one for files. They are passed unchanged
     * to copy and move and to every sub-folder instance.
     */
    private String folderIds;
    private String fileIds;
    private PasteOrMovePresenter pasteOrMovePresenter;
    private List<ReslibraryBaseEntity> baseEntitys;
    private PasteOrMoveAdapter mAdapter;
    /**
     * Runs the delayed spinner-stop tasks from onRefresh and onLoadMore; onDestroyView drops
     * whatever is still pending.
     */
    private Handler handler = new Handler();

    public PasteOrMoveFragment() {
    }

    /**
     * Sets no arguments, so folderId, folderIds and fileIds stay null.
     */
    public static PasteOrMoveFragment newInstance() {
        PasteOrMoveFragment fragment = new PasteOrMoveFragment();
        return fragment;
    }

    /**
     * param1 is the folder to list, and param2 and param3 are the selected folder and file ids.
     * type is not part of this bundle, so callers set it on the instance afterwards.
     */
    public static PasteOrMoveFragment newInstance(String param1, String param2, String param3) {
        PasteOrMoveFragment fragment = new PasteOrMoveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            folderId = getArguments().getString(ARG_PARAM1);
            folderIds = getArguments().getString(ARG_PARAM2);
            fileIds = getArguments().getString(ARG_PARAM3);
        }
        // The arguments are read before the presenter is built; the fragment serves as both its
        // view and its loading view.
        pasteOrMovePresenter = new PasteOrMovePresenter(this, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar = view.findViewById(R.id.titlebar);
        // The title bar's right text opens the new-folder dialog for the folder listed here.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewFolder();
            }
        });

        radioGroup = view.findViewById(R.id.reslibrary_pastemove_fragment_rg);
        // Child 0 finishes the whole activity, which closes every stacked folder instance at once.
        // Children are taken by index, so the group needs at least two in this order.
        radioGroup.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Child 1 confirms, and type selects copy or move. A type value not named in these cases
        // makes the tap do nothing.
        radioGroup.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case PasteOrMoveActivity.COPYPUBLIB:
                    case PasteOrMoveActivity.COPYNETLIB:
                        pasteOrMovePresenter.copy(folderId, folderIds, fileIds);
                        break;
                    case PasteOrMoveActivity.MOVEPUBLIB:
                    case PasteOrMoveActivity.MOVENETLIB:
                        pasteOrMovePresenter.move(folderId, folderIds, fileIds);
                        break;
                }
            }
        });

        mRefreshLayout = view.findViewById(R.id.reslibrary_pastemove_fragment_refreshlayout);
        mRefreshLayout.setRefreshListener(this);

        mRecyclerView = view.findViewById(R.id.reslibrary_pastemove_fragment_refreshview);
        baseEntitys = new ArrayList<>();
        // The adapter receives the same list object held in baseEntitys, which onLoadMore appends
        // to before notifying the adapter.
        mAdapter = new PasteOrMoveAdapter((ArrayList<ReslibraryBaseEntity>) baseEntitys);
        // Opening a folder replaces this fragment with one for that folder and carries along the
        // same folderIds and fileIds; the adapter hands on the tapped folder's id.
        mAdapter.setOnItemClickListener(new PasteOrMoveAdapter.OnItemClickListener() {
            @Override
            public void onFolderClick(View view, int fileId) {
                //folder click
                PasteOrMoveFragment sub = PasteOrMoveFragment.newInstance("" + fileId, folderIds, fileIds);
                // type has to be copied by hand because the arguments carry only the three
                // strings; without this line the sub-folder would keep the default 0.
                sub.type = type;
                UIManager.getInstance().switchFragment(R.id.reslibrary_pastemove_acitivity_fragment, sub);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_pastemove_reslibrary;
    }

    @Override
    public void initData() {
        super.initData();

        // First request for the listing; getList chooses the presenter call from type.
        getList(type, folderId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the same folder. The spinner stops when onRefresh(data) arrives or when the task
        // posted for 1000 ms runs, whichever comes first; finishRefresh acts only while the layout
        // is still refreshing.
        getList(type, folderId);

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
        // Load more repeats the whole listing request for the same folder. The same 1000 ms task
        // stops the footer if no reply has done so.
        getList(type, folderId);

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

    @Override
    public void onDestroyView() {
        // Passing null removes every pending post, so the 1000 ms tasks cannot run after the view
        // is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void finishRefresh() {
        // This check lets both the data callback and the timer call finishRefresh without stopping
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
        // The reply replaces the shown rows through the adapter instead of appending to them.
        mAdapter.setData(data);
    }

    @Override
    public void onLoadMore(ArrayList<ReslibraryBaseEntity> data) {
        finishLoad();
        // start is read before addAll, so the inserted range begins at the old end. For example,
        // 10 rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
        int start = mAdapter.getItemCount();
        baseEntitys.addAll(data);
        mAdapter.notifyItemRangeInserted(start, data.size());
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

    private void onNewFolder() {
        CreateFileDialog createFileDialog = new CreateFileDialog(getContext());
        createFileDialog.setOnCancelClickListener(null);
        createFileDialog.setOnConfirmClickListener(new BaseDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(View view) {
                // The name is read from the dialog's edit text when confirm is tapped and is sent
                // to newFolder with this folder as the parent.
                pasteOrMovePresenter.newFolder(folderId, createFileDialog.getEditText().getText().toString());
            }
        });
        createFileDialog.show();
    }

    private void getList(int type, String folderId) {
        // Maps type to a listing call: the two public-library codes use getFileList and the two
        // net-library codes use getSelfFileList. Any other value sends no request, and the list
        // stays empty.
        switch (type) {
            case PasteOrMoveActivity.COPYPUBLIB:
            case PasteOrMoveActivity.MOVEPUBLIB:
                pasteOrMovePresenter.getFileList(folderId);
                break;
            case PasteOrMoveActivity.COPYNETLIB:
            case PasteOrMoveActivity.MOVENETLIB:
                pasteOrMovePresenter.getSelfFileList(folderId);
                break;
            default:
                break;
        }
    }

    @Override
    public void createFolderSuccess() {

    }

    @Override
    public void createFolderFailure() {

    }

    @Override
    public void createFolderError() {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void deleteFailure() {

    }

    @Override
    public void deleteError() {

    }

    @Override
    public void removeSuccess() {

    }

    @Override
    public void removeFailure() {

    }

    @Override
    public void removeError() {

    }

    @Override
    public void clearSuccess() {

    }

    @Override
    public void clearFailure() {

    }

    @Override
    public void clearError() {

    }

    @Override
    public void recycleSuccess() {

    }

    @Override
    public void recycleFailure() {

    }

    @Override
    public void recycleError() {

    }

    @Override
    public void copySuccess() {

    }

    @Override
    public void copyFailure() {

    }

    @Override
    public void copyError() {

    }

    @Override
    public void showLoadingView(int resourceId, String tint) {
        // Whichever of the four LoadingView methods runs first creates the helper.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper();
        }
        // A non-null tint takes precedence over the resource string.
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
        // The no-data view is shown over the RecyclerView. Its retry reloads through getList with
        // the current type and folder.
        loadViewHelper.showNodataView(mRecyclerView, imgResId, message == null ? getString(messageResId) : message);
        loadViewHelper.setAgainRequestListener(new LoadViewHelper.AgainRequestListener() {
            @Override
            public void request() {
                getList(type, folderId);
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
}

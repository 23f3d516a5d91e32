/*
 * newInstance stores the suffix list in the arguments. initView creates the list and registers for
 * send progress with the host activity, and initData scans storage and fills the list. Because
 * initData uses the adapter, initView must run first. Two maps keyed by bare file name hold each
 * row's state: frameTotals is filled when a file is tapped and by read progress, and framesSent by
 * the host's send progress. progressText combines the two into the row label. Files with the same
 * name in different folders therefore share one label.
 */
package com.sylevo.intelligentteach.inprojection.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.activity.FileUploadActivity;
import com.sylevo.intelligentteach.inprojection.socket.file.OnReadProgressListener;
import com.sylevo.intelligentteach.inprojection.socket.file.OnSendProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One tab of the file-upload screen: the files on external storage whose names end with one of
 * the tab's suffixes. Tapping a file reads it into frames for the device; its row shows how many
 * of its frames have been sent.
 */
public class FileUploadFragment extends BaseFragment {

    private static final String ARG_SUFFIXES = "suffixes";

    private final List<File> files = new ArrayList<>();
    /**
     * Holds 0 from the moment send runs, then the total that the read-progress callback reports.
     */
    private final Map<String, Long> frameTotals = new ConcurrentHashMap<>();
    /**
     * Written only inside the runnable posted to the UI thread.
     */
    private final Map<String, Integer> framesSent = new HashMap<>();
    private FileAdapter adapter;

    public static FileUploadFragment newInstance(String suffixes) {
        FileUploadFragment fragment = new FileUploadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SUFFIXES, suffixes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_file_upload_inprojection;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = getView().findViewById(R.id.inprojection_file_upload_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
        ((FileUploadActivity) getActivity()).setProgerssListener(new OnSendProgressListener() {
            @Override
            public void onProgress(Map<String, Integer> progress) {
                // The copy is taken on the calling thread, so the runnable applies the values as
                // they were when the callback ran.
                final Map<String, Integer> copy = new HashMap<>(progress);
                // Once the fragment is detached this update is dropped.
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        framesSent.putAll(copy);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        files.clear();
        // Requires the arguments set by newInstance. For example, the document tab's string splits
        // into eight suffixes.
        collect(Environment.getExternalStorageDirectory(), getArguments().getString(ARG_SUFFIXES).split(","));
        adapter.notifyDataSetChanged();
    }

    private void collect(File dir, String[] suffixes) {
        File[] children = dir.listFiles();
        // listFiles returns null for a folder that can't be read, so that branch is skipped
        // instead of ending the whole scan.
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, suffixes);
            } else {
                for (String suffix : suffixes) {
                    // Lowercasing the name makes the match ignore case, so Photo.JPG matches .jpg.
                    // The break stops after the first match, so a file is added at most once.
                    if (child.getName().toLowerCase().endsWith(suffix)) {
                        files.add(child);
                        break;
                    }
                }
            }
        }
    }

    private void send(File file) {
        // A total of 0 makes the row show the waiting label as soon as the list is refreshed,
        // before any count arrives.
        frameTotals.put(file.getName(), 0L);
        adapter.notifyDataSetChanged();
        ((FileUploadActivity) getActivity()).readFile(Collections.singletonList(file.getPath()), new OnReadProgressListener() {
            @Override
            public void onProgress(String fileName, long completeCount, long totalCount) {
                // Only the map changes here; the row shows the new total on the next notify, such
                // as one from a send-progress update.
                frameTotals.put(fileName, totalCount);
            }
        });
    }

    private String progressText(String name) {
        Long total = frameTotals.get(name);
        // No total means the file was never tapped, so the label is empty.
        if (total == null) return "";
        Integer sent = framesSent.get(name);
        if (sent == null || total == 0) return "等待发送";
        // Uses integer division: 3 of 8 frames gives 300 / 8 = 37, shown as 37%.
        return sent >= total ? "已发送" : (sent * 100 / total) + "%";
    }

    private class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_upload_inprojection, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listener is set again on every bind, so a reused holder always sends the file
            // now in its row.
            final File file = files.get(position);
            holder.name.setText(file.getName());
            holder.progress.setText(progressText(file.getName()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView progress;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.inprojection_item_file_name);
                progress = itemView.findViewById(R.id.inprojection_item_file_progress);
            }
        }
    }
}

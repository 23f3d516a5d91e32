/*
 * Main fragment of the inprojection screen. It shows the CONNECTION_FAILURE GIF in an image view,
 * and tapping that view launches the QR scanner. On a successful scan the scanned text goes into
 * Constant.ip, and NewLongConnService is started through the host activity. Two optional string
 * arguments can be passed by newInstance and are read back in onCreate. initView uses imageView,
 * so it must run after onViewCreated has bound it.
 */
package com.sylevo.intelligentteach.inprojection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.inprojection.constant.Constant;
import com.sylevo.intelligentteach.inprojection.constant.GifAnimation;
import com.sylevo.intelligentteach.inprojection.imageloader.GlideImageLoader;
import com.sylevo.intelligentteach.inprojection.socket.longconn.NewLongConnService;
import com.sylevo.intelligentteach.inprojection.zxing.client.decode.CaptureActivity;

/**
 * A simple fragment subclass.
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The framework re-creates fragments through this empty constructor, so any arguments must be
     * passed with setArguments, as newInstance(String, String) does.
     */
    public MainFragment() {
        // Required empty public constructor
    }

    private ImageView imageView;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(String param1, String param2) {
        // Values stored in the argument Bundle survive fragment re-creation, unlike constructor
        // parameters.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * No Bundle is set here, so getArguments() returns null in onCreate and both params stay null.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main_inprojection;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds imageView; initView dereferences it, so this must come first.
        imageView = (ImageView)view.findViewById(R.id.inprojection_main_iv);
    }

    @Override
    public void initView() {
        // The host activity is the context for loading the GIF into imageView.
        new GlideImageLoader().loadGif(getActivity(),imageView,GifAnimation.CONNECTION_FAILURE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onScan(view);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    
    }

    /**
     * Same value, 100, as MainActivity's scan request code.
     */
    private int REQUEST_CODE_SCAN = 100;
    public void onScan(View v) {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.setAction("com.sylevo.intelligentteach.inprojection.zxing.client.android.SCAN");
        // Because the fragment's own startActivityForResult is used, the scan result comes back to
        // this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Constant.ip = data.getStringExtra("SCAN_RESULT");
                    // Requires the fragment to still be attached, because the service is started
                    // through getActivity().
                    getActivity().startService(new Intent(getActivity(), NewLongConnService.class));
                }
            }
        }
    }
}

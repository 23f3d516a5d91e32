package com.sylevo.intelligentteach.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: inflates getLayoutResID(); once the view exists and the fragment is attached,
 * runs initView() and initData().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutResID();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResID(), container, false);
    }

    /**
     * Runs after onViewCreated, so views a subclass looks up there are ready for initView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * The fragment's view; throws when it has none (before onCreateView or after onDestroyView).
     */
    @NonNull
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }
}

/*
 * Supplies the three pages of the resource library pager, with titles from a fixed array whose
 * length sets the page count. The first two pages are RepositoryPage hosts for the public and
 * network repositories, and the third is MainFragment. Each RepositoryPage gives its FrameLayout
 * the container id it was created with, and adds the matching root fragment into it through its
 * child manager on first creation. Whenever the page is both visible and resumed, it hands its
 * child manager and current fragment to UIManager and makes itself the primary navigation
 * fragment.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.fragment.MainFragment;
import com.sylevo.intelligentteach.reslibrary.fragment.NetworkRepositoryFragment;
import com.sylevo.intelligentteach.reslibrary.fragment.PubRepositoryFragment;
import com.sylevo.intelligentteach.reslibrary.utils.UIManager;

/**
 * The three pages of the library's main screen: public library, network disk, my resources.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"公共资源", "网络资源", "我的资源"};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return RepositoryPage.newInstance(R.id.reslibrary_pub_acitivity_fragment);
            case 1:
                return RepositoryPage.newInstance(R.id.reslibrary_network_acitivity_fragment);
            // Every position past 1 gets MainFragment.
            default:
                return MainFragment.newInstance(false);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * The public library's or the network disk's page: the container its folder taps switch in
     * (the id its own activity gives it), holding the root folder. While the page is shown,
     * UIManager works on the page's fragments and back returns to the parent folder first.
     */
    public static class RepositoryPage extends Fragment {

        static RepositoryPage newInstance(int containerId) {
            RepositoryPage page = new RepositoryPage();
            Bundle args = new Bundle();
            // The id goes through the arguments so it survives the system recreating the fragment.
            args.putInt("containerId", containerId);
            page.setArguments(args);
            return page;
        }

        private int containerId() {
            return getArguments().getInt("containerId");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only on a fresh start: after recreation the child manager restores the root fragment
            // itself, and adding it again would stack a second copy.
            if (savedInstanceState == null) {
                // Any container id other than the public one gets the network repository root.
                getChildFragmentManager().beginTransaction().add(containerId(), containerId() == R.id.reslibrary_pub_acitivity_fragment
                        ? PubRepositoryFragment.newInstance("1") : NetworkRepositoryFragment.newInstance()).commit();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            // The frame carries the container id so the child fragment added in onCreate attaches
            // to it once the view exists.
            frame.setId(containerId());
            return frame;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // The visibility hint can arrive before the page resumes, and onResume can run while
            // the page is off screen, so both places check both conditions before takeUIManager
            // runs.
            if (isVisibleToUser && isResumed()) {
                takeUIManager();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (getUserVisibleHint()) {
                takeUIManager();
            }
        }

        private void takeUIManager() {
            // findFragmentById returns the fragment most recently added to the container, which
            // after folder taps is the current folder, not necessarily the root.
            UIManager.getInstance().init(getChildFragmentManager(), (BaseFragment) getChildFragmentManager().findFragmentById(containerId()));
            getFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        }
    }
}

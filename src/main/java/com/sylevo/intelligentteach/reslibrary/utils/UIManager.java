/*
 * Process-wide singleton that tracks which BaseFragment is current within one FragmentManager, and
 * performs fragment switching and back navigation on that manager. Call init before any navigation
 * or lookup method, because those methods use the stored manager. The current fragment changes in
 * two ways: switchFragment sets it directly, and the back stack listener registered by init resets
 * it to the last BaseFragment in the manager's list after each back stack change. back and
 * finishActivity treat the first fragment in that list as the root and finish the activity instead
 * of popping when the root is current.
 */
package com.sylevo.intelligentteach.reslibrary.utils;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sylevo.intelligentteach.base.BaseFragment;

public final class UIManager implements FragmentManager.OnBackStackChangedListener {
    private static final String TAG = "UIManager";
    /**
     * This is the fragment that switchFragment hides next and that finishActivity compares with
     * the root; it stays null until init or setCurrentFragment sets it.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;
    private static volatile UIManager instance;
    public static int position = -1;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to other threads.
     */
    public static UIManager getInstance() {
        if (instance == null)
            synchronized (UIManager.class) {
                if (instance == null)
                    instance = new UIManager();
            }
        return instance;
    }

    private UIManager() {

    }

    public String getFragmentName() {
        if (currentFragment != null)
            return currentFragment.getClass().getSimpleName();
        else return null;
    }


    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * Removing the listener from the previous manager first stops an old manager from overwriting
     * currentFragment after re-init; passing the same manager again removes and then re-adds it,
     * so the listener stays registered once.
     */
    public void init(FragmentManager fragmentManager, BaseFragment currentFragment) {
        if (this.fragmentManager != null) this.fragmentManager.removeOnBackStackChangedListener(this);
        this.currentFragment = currentFragment;
        this.fragmentManager = fragmentManager;
        this.fragmentManager.addOnBackStackChangedListener(this);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBackStackChanged() {
        // A null or empty fragment list leaves currentFragment as it was.
        if (fragmentManager.getFragments() == null) return;
        int size = fragmentManager.getFragments().size();
        if (size < 1) return;
        // The scan runs from the end, so the most recently added BaseFragment wins; for example,
        // with [A, B, dialog] the dialog is skipped and B becomes current, and if nothing matches,
        // currentFragment is unchanged.
        for (int i = size - 1; i >= 0; i--) {//重置没退出的fragment
            if (fragmentManager.getFragments().get(i) instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) fragmentManager.getFragments().get(i);
                if (fragment != null) {
                    this.currentFragment = fragment;
                    break;
                }
            }
        }
    }


    /**
     * 切换到指定fragment
     *
     * @param containerId 容器ID
     * @param fragment
     */
    public void switchFragment(int containerId, BaseFragment fragment) {
        // Switching to the fragment that is already current does nothing, so no back stack entry
        // is pushed.
        if (currentFragment != fragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A new fragment is added with its full class name as the tag that getFragmentByName
            // matches; an already added one is just shown. Both branches hide currentFragment and
            // push a back stack entry named by the simple class name.
            if (!fragment.isAdded()) {
                fragmentTransaction.hide(currentFragment)
                        .add(containerId, fragment, fragment.getClass().getName())
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            } else {
                fragmentTransaction.hide(currentFragment)
                        .show(fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
            // This is set right away because commit runs asynchronously; the back stack listener
            // later resets it from the manager's list.
            currentFragment = fragment;
        }
    }

    public void nav(String tag) {//暂时放弃该方法
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(i);
            BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(backStackEntryAt.getName());
        }
    }


    //回到上个fragment
    @SuppressLint("RestrictedApi")
    public void back() {
        int size = fragmentManager.getFragments().size();
        // back acts only when the last fragment in the list is a BaseFragment; otherwise it
        // returns without popping.
        if (!(fragmentManager.getFragments().get(size - 1) instanceof BaseFragment))
            return;
        // At the root the activity is finished instead of popping the back stack.
        if (!finishActivity()) {
            fragmentManager.popBackStack();
        }
    }


    /**
     * 通过类名获取回到指定fragment
     *
     * @param fragmentName 目标fragmentName
     * @return
     */
    @SuppressLint("RestrictedApi")
    public BaseFragment getFragmentByName(String fragmentName) {
        // The search runs newest first and compares getClass().getName(), the same tag
        // switchFragment uses; it returns null when no BaseFragment matches.
        for (int i = fragmentManager.getFragments().size() - 1; i >= 0; i--) {
            if (!(fragmentManager.getFragments().get(i) instanceof BaseFragment)) continue;
            BaseFragment fragment = (BaseFragment) fragmentManager.getFragments().get(i);
            if (fragment != null && fragment.getClass().getName().equals(fragmentName)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 通过名称获取Fragment在Manager的位置
     *
     * @param fragmentName
     * @return
     */
    @SuppressLint("RestrictedApi")
    public int getFragmentPositionByName(String fragmentName) {
        for (int i = fragmentManager.getFragments().size() - 1; i >= 0; i--) {
            if (!(fragmentManager.getFragments().get(i) instanceof BaseFragment)) continue;
            BaseFragment fragment = (BaseFragment) fragmentManager.getFragments().get(i);
            if (fragment != null && fragment.getClass().getName().equals(fragmentName)) {
                return i;
            }
        }
        // A miss also yields 0, which cannot be told apart from a match at the first index.
        return 0;
    }

    @SuppressLint("RestrictedApi")
    public boolean finishActivity() {
        if (currentFragment == null) return false;
        // The first fragment in the manager's list counts as the root; when it is current, the
        // hosting activity is finished and true tells back not to pop.
        if (currentFragment == fragmentManager.getFragments().get(0)) {
            currentFragment.getActivity().finish();
            return true;
        }
        return false;
    }

}

/*
 * Maps each tab position to a page. getCount comes from the titles array, and getItem builds a
 * fragment from the suffix string at the same index, so TITLES and SUFFIXES must stay the same
 * length and in matching order.
 */
package com.sylevo.intelligentteach.inprojection.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylevo.intelligentteach.inprojection.fragment.FileUploadFragment;

/**
 * Tabs of the file-upload screen, one page per kind of file.
 */
public class FileUploadAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"图片", "文档", "视频", "音乐"};
    /**
     * Each entry is a comma-joined list of lowercase suffixes, each with a leading dot.
     * FileUploadFragment splits it on commas and compares each part with lowercased file names, so
     * entries must hold no spaces.
     */
    private static final String[] SUFFIXES = {
            ".jpg,.jpeg,.png,.gif,.bmp",
            ".doc,.docx,.ppt,.pptx,.xls,.xlsx,.pdf,.txt",
            ".mp4,.avi,.3gp,.mkv,.mov",
            ".mp3,.wav,.aac,.m4a"};

    public FileUploadAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FileUploadFragment.newInstance(SUFFIXES[position]);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

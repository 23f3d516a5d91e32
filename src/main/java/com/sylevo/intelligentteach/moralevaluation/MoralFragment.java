/*
 * Shows a page of three tappable entries: the first two open EquipActivity and StudentActivity,
 * and the third has no action yet. The views are looked up through the host activity in initView,
 * so the fragment's layout must already be attached to that activity by then.
 */
package com.sylevo.intelligentteach.moralevaluation;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.intelligentteach.base.TitlebarFragment;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

public class MoralFragment extends TitlebarFragment implements View.OnClickListener {
    @Override
    protected int getLayoutResID() {
        return R.layout.moral_fragment;
    }

    public static MoralFragment newInstance(boolean canBack) {
        MoralFragment myFragment = new MoralFragment();
        // The flag is assigned through the class rather than the new object, so it is shared by
        // every MoralFragment and ends up holding the value from the most recent call.
        MoralFragment.canBack = canBack;
        return myFragment;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(getActivity(), getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);

        LinearLayout equipLL = getActivity().findViewById(R.id.equip_ll);
        equipLL.setOnClickListener(this);
        LinearLayout recordingLL = getActivity().findViewById(R.id.recording_ll);
        recordingLL.setOnClickListener(this);
        LinearLayout statisticsLL = getActivity().findViewById(R.id.statistics_ll);
        statisticsLL.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by the id of the clicked view, and each of the three ids was given
        // this listener in initView.
        if (v.getId() == R.id.equip_ll) {
            Intent intent1 = new Intent(getActivity(), EquipActivity.class);
            startActivity(intent1);

        } else if (v.getId() == R.id.recording_ll) {
            Intent intent2 = new Intent(getActivity(), StudentActivity.class);
            startActivity(intent2);
        } else if (v.getId() == R.id.statistics_ll) {
        }
    }
}

/*
 * Screen-sync page whose two public handlers each send one broadcast: onPlayer asks for
 * PC-to-phone sharing and onProjection for phone-to-PC. Both take a single View, the signature
 * android:onClick in layout XML needs.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;

public class ScreenSynActivity extends InprojectionTitlebarActivity {

    ImageView pc2phone;
    ImageView phone2pc;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_screen_syn_inprojection;
    }

    @Override
    public void initView() {
        super.initView();
        pc2phone = findViewById(R.id.inprojection_screensyn_iv_pc2phone);
        phone2pc = findViewById(R.id.inprojection_screensyn_iv_phone2pc);
    }

    @Override
    public void initData() {
        super.initData();

    }


    /**
     * Sends an intent with only an action set, so any receiver registered for that action gets it.
     */
    public void onPlayer(View view){
        Intent data=new Intent();
        data.setAction("inprojectionlsd_request_pc2phone_start");
        sendBroadcast(data);
    }

    public void onProjection(View view){
        Intent data=new Intent();
        data.setAction("inprojectionlsd_request_phone2pc_start");
        sendBroadcast(data);
    }


}

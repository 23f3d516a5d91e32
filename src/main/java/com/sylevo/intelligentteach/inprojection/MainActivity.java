/*
 * Hosts the inprojection main screen. It inflates its layout, registers with AppManager, and puts
 * a MainFragment in the fragment container on first creation. It can launch a QR scanner and an
 * encoder screen. When a scan returns RESULT_OK with data, the scanned text is stored in the
 * static Constant.ip before NewLongConnService is started.
 */
package com.sylevo.intelligentteach.inprojection;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;
import com.sylevo.intelligentteach.inprojection.constant.Constant;
import com.sylevo.intelligentteach.inprojection.socket.longconn.NewLongConnService;
import com.sylevo.intelligentteach.inprojection.zxing.client.decode.CaptureActivity;
import com.sylevo.intelligentteach.inprojection.zxing.client.encode.EncodeActivity;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.AppManager;

public class MainActivity extends InprojectionTitlebarActivity {

    private CommonTitleBar titleBar;
    private int REQUEST_CODE_SCAN = 100;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main_inprojection;
    }

    @Override
    public void initView() {
        super.initView();
        AppManager.addActivity(this);
        titleBar = (CommonTitleBar) this.findViewById(R.id.titlebar);
        MainFragment mainFragment = MainFragment.newInstance();
        // The fragment is added only when the manager holds none, so a recreated activity whose
        // fragments were restored does not get a second copy. In one transaction the same instance
        // is added with its class name as tag and then placed in the container by replace.
        if(this.getSupportFragmentManager().getFragments()==null||this.getSupportFragmentManager().getFragments().isEmpty()){
            this.getSupportFragmentManager().beginTransaction().add(mainFragment,mainFragment.getClass().getName()).replace(R.id.inprojection_main_fragment,mainFragment).commit();
        }
    }

    public void onScan(View v) {
        Intent intent = new Intent(this, CaptureActivity.class);
        // CaptureActivity is named explicitly, so the custom action string does not choose the
        // target; it only travels with the Intent.
        intent.setAction("com.sylevo.intelligentteach.inprojection.zxing.client.android.SCAN");
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    public void onEncode(View v) {
        Intent intent = new Intent(this, EncodeActivity.class);
        intent.setAction("com.google.zxing.client.android.ENCODE");
        // The encoder always gets the fixed text "android" under ENCODE_DATA.
        intent.putExtra("ENCODE_DATA", "android");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with AppManager.addActivity in initView.
        AppManager.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Constant.ip is process-wide and is overwritten before the service starts, so
                    // the address is already set when the service is launched. A result without
                    // the extra stores null.
                    Constant.ip = data.getStringExtra("SCAN_RESULT");
                    startService(new Intent(this, NewLongConnService.class));
                }
            }
        }
    }
}

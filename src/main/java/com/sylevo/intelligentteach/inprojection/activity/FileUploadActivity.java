/*
 * Tabbed upload screen. A ViewPager with FileUploadAdapter pages is linked to a MyTabLayout. A set
 * of public methods forwards to one FileUploadProxy created in initView: reading files, starting
 * and stopping the upload server, adding and removing progress listeners, and putting and taking
 * FileFrames on its queue. Those methods need initView to have run first, because fileUploadProxy
 * is null before then. Creation broadcasts a request to start file upload, and destruction stops
 * the upload server and then sends another broadcast.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.adapter.FileUploadAdapter;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;
import com.sylevo.intelligentteach.inprojection.socket.file.FileFrame;
import com.sylevo.intelligentteach.inprojection.socket.file.FileSendQueue;
import com.sylevo.intelligentteach.inprojection.socket.file.FileUploadProxy;
import com.sylevo.intelligentteach.inprojection.socket.file.OnReadProgressListener;
import com.sylevo.intelligentteach.inprojection.socket.file.OnSendProgressListener;
import com.sylevo.intelligentteach.inprojection.widget.MyTabLayout;
import com.sylevo.intelligentteach.utils.AppManager;

import java.util.List;

public class FileUploadActivity extends InprojectionTitlebarActivity {

    private ViewPager viewPager;
    private MyTabLayout myTabLayout;

    private FileUploadAdapter fileUploadAdapter;

    /**
     * Public, assigned once in initView; every forwarding method below dereferences it.
     */
    public FileUploadProxy fileUploadProxy;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_file_upload_inprojection;
    }

    @Override
    public void initData() {
        super.initData();

    }


    public void readFile(List<String> list, OnReadProgressListener listener) {

        // The path list and listener go to the proxy unchanged; reading and progress reporting
        // happen there.
        fileUploadProxy.readFile(list, listener);
    }

    public void startUploadServer() {
        fileUploadProxy.startUploadServer();
    }


    public void stopUploadServer() {
        fileUploadProxy.stopUploadServer();
    }

    public void setProgerssListener(OnSendProgressListener onProgressListener) {
        fileUploadProxy.setProgerssListener(onProgressListener);
    }

    public void removeOnProgressListener(OnSendProgressListener onProgressListener) {
        fileUploadProxy.removeOnProgressListener(onProgressListener);
    }

    public void putFile(FileFrame fileFrame) {
        fileUploadProxy.putFile(fileFrame);
    }


    public FileFrame takeFile() {
        return fileUploadProxy.takeFile();
    }

    public FileSendQueue getQueue() {
        return fileUploadProxy.getQueue();
    }

    @Override
    public void initView() {
        super.initView();
        AppManager.addActivity(this);
        // The proxy is created before the adapter and tabs are set up.
        fileUploadProxy = new FileUploadProxy();
        viewPager = (ViewPager) findViewById(R.id.inprojection_file_upload_viewpager);
        myTabLayout = (MyTabLayout) findViewById(R.id.inprojection_file_upload_tab);
        // Keeps up to six pages on each side of the current one alive, so tab fragments are not
        // destroyed while swiping between them.
        viewPager.setOffscreenPageLimit(6);
        // The adapter's page fragments belong to this activity's support FragmentManager.
        fileUploadAdapter = new FileUploadAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fileUploadAdapter);
        myTabLayout.setupWithViewPager(viewPager);
        //通知客户端开启文件上传服务
        Intent intent = new Intent();
        // Sent only after the proxy, pager and tabs are set up.
        intent.setAction("inprojectionlsd_request_fileupload_start");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.finishActivity(this);
        // The upload server is stopped after AppManager removal; the broadcast follows it.
        stopUploadServer();
        Intent intent = new Intent();
        intent.setAction("inprojectionlsd_request_fileuoload_start");
        sendBroadcast(intent);
    }
}

/*
 * Streams a screen recording over TCP to the address in Constant.ip and the port in Constant.port.
 * On opening, it asks ScreenRecordActivity for recording permission only if no recording is
 * running. On success it builds a TcpPacker and a standard VideoConfiguration, connects a
 * RecorderTcpSender and starts recording through it. The static recordingScreen points to the
 * instance that started the recorder, so the stop button on any later instance stops that recorder
 * and sender, broadcasts the end and closes. Sender events are only logged.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.constant.Constant;
import com.sylevo.intelligentteach.inprojection.recorder.configuration.VideoConfiguration;
import com.sylevo.intelligentteach.inprojection.recorder.packer.TcpPacker;
import com.sylevo.intelligentteach.inprojection.recorder.record.ScreenRecordActivity;
import com.sylevo.intelligentteach.inprojection.recorder.sender.OnSenderListener;
import com.sylevo.intelligentteach.inprojection.recorder.sender.RecorderTcpSender;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.AppManager;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

public class PhoneSynActivity extends ScreenRecordActivity implements OnSenderListener {

    private static final String TAG = "PhoneSynActivity";
    private VideoConfiguration mVideoConfiguration;
    private RecorderTcpSender recorderTcpSender;
    private TextView stop;
    /**
     * The screen whose recorder runs. Static, so the recording state outlives this instance: a
     * reopened screen does not request recording again while one is running, and stops that one.
     */
    private static PhoneSynActivity recordingScreen;
    private String ip;
    private CommonTitleBar mTitleBar;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_phone_syn_inprojection;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.inprojection_theme), 0);
        AppManager.addActivity(this);
        // Copied at init, so a later change to Constant.ip does not affect this instance.
        ip = Constant.ip;
        // A reopened instance with a recorder running makes no new request; its stop button
        // controls the existing one.
        if (recordingScreen == null)
            requestRecording();
        mTitleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        mTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes the screen without stopping recording, so recordingScreen
                // stays set.
                AppManager.finishActivity(PhoneSynActivity.this);
            }
        });
        stop = (TextView) findViewById(R.id.inprojection_phonesyn_stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop order: the recorder first, then the sender, then recordingScreen is cleared,
                // the end is broadcast and the screen closes.
                if (recordingScreen != null) {
                    // Goes through recordingScreen, not this: an instance opened while recording
                    // never ran startRecord, so its own recorderTcpSender was never created.
                    recordingScreen.stopRecording();
                    recordingScreen.recorderTcpSender.stop();
                    recordingScreen = null;
                    Intent intent = new Intent();
                    intent.setAction("inprojectionlsd_request_phone2pc_end");
                    sendBroadcast(intent);
                    // Closes the current instance; the one that started recording may already have
                    // been closed by its back button.
                    AppManager.finishActivity(PhoneSynActivity.this);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    protected void requestRecordSuccess() {
        super.requestRecordSuccess();
        // Set only after the request succeeds. On failure it stays null, so the next open asks
        // again.
        recordingScreen = this;
        // Recording starts only after permission succeeds, and recordingScreen is set just before
        // it.
        startRecord();
    }

    @Override
    protected void requestRecordFail() {
        super.requestRecordFail();
    }


    /**
     * Order: the video configuration and packer are set on the recorder first. Then the sender
     * gets the same configuration and connect() is called. Only after that is the sender attached
     * to the recorder and recording started.
     */
    private void startRecord() {
        TcpPacker packer = new TcpPacker();
        mVideoConfiguration = new VideoConfiguration.StandardBuilder().build();
        // The same VideoConfiguration object goes to the recorder and to the sender, so both use
        // the same video parameters.
        setVideoConfiguration(mVideoConfiguration);
        setRecordPacker(packer);

        recorderTcpSender = new RecorderTcpSender(ip, Constant.port);
        recorderTcpSender.setSenderListener(this);
        recorderTcpSender.setVideoParams(mVideoConfiguration);

        recorderTcpSender.connect();
        setRecordSender(recorderTcpSender);
        startRecording();
    }

    @Override
    public void onConnecting() {
        // Connection callbacks only log at error level under TAG; onNetGood and onNetBad do
        // nothing.
        Log.e(TAG, "onConnecting ...");
    }

    @Override
    public void onConnected() {
        Log.e(TAG, "onConnected");
    }

    @Override
    public void onDisConnected() {
        Log.e(TAG, "onDisConnected");
    }

    @Override
    public void onPublishFail() {
        Log.e(TAG, "onPublishFail");
    }

    @Override
    public void onNetGood() {

    }

    @Override
    public void onNetBad() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the screen neither stops recording nor clears recordingScreen; only the stop
        // button does.
        AppManager.finishActivity(this);
    }
}

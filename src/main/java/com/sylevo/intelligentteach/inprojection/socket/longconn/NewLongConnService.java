/*
 * Runs the long connection through an InitSocketThread built with two callbacks, and links it to
 * the rest of the app with package-scoped broadcasts. Connection events become
 * inprojectionlsd_longconn_* broadcasts. Each received ControlFrame either records a heartbeat
 * time or becomes an inprojectionlsd_business_* broadcast, and a long-connection end frame is
 * echoed back before disconnecting. In the other direction, RequestReceiver turns
 * inprojectionlsd_request_* broadcasts into ControlFrames sent over the current thread.
 * onStartCommand, retry requests and errors all replace the thread, and finalHeartTime decides
 * whether a retry request is acted on.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sylevo.intelligentteach.inprojection.socket.control.ControlFrame;
import com.sylevo.intelligentteach.utils.LogUtil;

public class NewLongConnService extends Service {
    private static final String TAG = "LongConnService";
    private InitSocketThread initSocketThread;
    /**
     * Time the last heartbeat frame was received. It starts at 0, so an acceptRetry that comes
     * before any heartbeat always reconnects.
     */
    private long finalHeartTime;

    private LongConnListener longConnListener = new LongConnListener() {

        @Override
        public void onSocketConnectSuccess() {
            LogUtil.e(TAG, "inprojectionlsd_longconn_onSocketConnectSuccess");
            sendBroadcast("inprojectionlsd_longconn_onSocketConnectSuccess");
        }

        @Override
        public void onSocketConnectFail() {
            LogUtil.e(TAG, "inprojectionlsd_longconn_onSocketConnectFail");
            sendBroadcast("inprojectionlsd_longconn_onSocketConnectFail");
        }

        @Override
        public void onSocketDisconnect() {
            LogUtil.e(TAG, "inprojectionlsd_longconn_onSocketDisconnect");
            sendBroadcast("inprojectionlsd_longconn_onSocketDisconnect");

        }
    };

    /**
     * interrupt() only asks the old thread to stop, and the new thread starts at once, so how fast
     * the old connection goes away depends on that thread's own handling.
     */
    public void retry() {
        if (initSocketThread != null) {
            initSocketThread.interrupt();
        }
        // Both callbacks are field initialisers, so they are already set when onStartCommand first
        // calls retry.
        initSocketThread = new InitSocketThread(longConnListener, frameBuffListener);
        initSocketThread.start();
    }

    private FrameBuffListener frameBuffListener = new FrameBuffListener() {
        @Override
        public void acceptBuff(ControlFrame frame) {

            // Heartbeat frames are not broadcast. They only refresh finalHeartTime for
            // acceptRetry.
            if (frame.isHeartFrame()) {
                finalHeartTime = System.currentTimeMillis();
            } else if (frame.isPc2PhoneStartFrame()) {

                LogUtil.e(TAG, "inprojectionlsd_business_pc2phone_start");
                sendBroadcast("inprojectionlsd_business_pc2phone_start");

            } else if (frame.isPc2PhoneEndFrame()) {
                LogUtil.e(TAG, "inprojectionlsd_business_pc2phone_end");
                sendBroadcast("inprojectionlsd_business_pc2phone_end");

            } else if (frame.isPhone2PcStartFrame()) {
                LogUtil.e(TAG, "inprojectionlsd_business_phone2pc_start");
                sendBroadcast("inprojectionlsd_business_phone2pc_start");

            } else if (frame.isPhone2PcEndFrame()) {
                LogUtil.e(TAG, "inprojectionlsd_business_phone2pc_end");
                sendBroadcast("inprojectionlsd_business_phone2pc_end");

            } else if (frame.isUploadFileStartFrame()) {
                LogUtil.e(TAG, "inprojectionlsd_business_fileupload_start");
                sendBroadcast("inprojectionlsd_business_fileupload_start");

            } else if (frame.isUploadFileEndFrame()) {
                // Upload-end frames go out under the action spelled fileuoload_start, which
                // LongconnReceiver matches literally.
                LogUtil.e(TAG, "inprojectionlsd_business_fileuoload_start");
                sendBroadcast("inprojectionlsd_business_fileuoload_start");

            } else if (frame.isControlStartFrame()) {
                LogUtil.e(TAG, "inprojectionlsd_business_control_start");
                sendBroadcast("inprojectionlsd_business_control_start");

            } else if (frame.isControlEndFrame()) {
                LogUtil.e(TAG, "inprojectionlsd_business_control_end");
                sendBroadcast("inprojectionlsd_business_control_end");

            } else if (frame.isLongconnEndFrame()) {
                //接到结束消息
                LogUtil.e(TAG, "inprojectionlsd_longconn_onSocketDisconnect");
                // The return value is ignored, so this relies on the call turning frame into an
                // end frame in place. That frame is sent back, and the thread is interrupted only
                // if the send succeeds.
                frame.getLongconnEndFrame();
                boolean send = initSocketThread.sendMsg(frame);
                if (send) {
                    socketDisconnect();
                }

            }
        }

        /**
         * 重连
         */
        @Override
        public void acceptRetry() {
            // Example: if the last heartbeat arrived 16 s ago, 16000 > 15000 and the connection is
            // rebuilt. At 10 s the request is ignored.
            if (System.currentTimeMillis() - finalHeartTime > 15 * 1000) {
                LogUtil.e(TAG, "acceptRetry");
                retry();
            }
        }

        /**
         * 错误重新连接
         */
        @Override
        public void acceptError() {
            LogUtil.e(TAG, "acceptError");
            // Errors reconnect at once, with no check on heartbeat age.
            retry();
        }
    };

    public NewLongConnService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The nine actions added below are exactly the ones RequestReceiver handles.
        RequestReceiver receiver = new RequestReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("inprojectionlsd_request_onSocketDisconnect");
        filter.addAction("inprojectionlsd_request_pc2phone_start");
        filter.addAction("inprojectionlsd_request_pc2phone_end");
        filter.addAction("inprojectionlsd_request_phone2pc_start");
        filter.addAction("inprojectionlsd_request_phone2pc_end");
        filter.addAction("inprojectionlsd_request_fileupload_start");
        filter.addAction("inprojectionlsd_request_fileuoload_start");
        filter.addAction("inprojectionlsd_request_control_start");
        filter.addAction("inprojectionlsd_request_control_end");

        // Not exported, so only this app's own broadcasts reach it (the flag exists from API 33).
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command interrupts the current connection thread and starts a new one, so
        // starting the service again always reconnects.
        retry();
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (initSocketThread != null) {
            initSocketThread.interrupt();
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new NewLongConnBinder();
    }

    public class NewLongConnBinder extends Binder {

        public NewLongConnService getService() {

            return NewLongConnService.this;
        }
    }

    public void socketDisconnect() {
        if (initSocketThread != null) {
            initSocketThread.interrupt();
        }
    }

    /**
     * Overloads Context.sendBroadcast. setPackage limits delivery to receivers in this app.
     */
    public void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private class RequestReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A fresh frame is made for each broadcast. Each branch sets it up through a get…Frame
            // call whose return value is ignored, and it is sent once at the end.
            ControlFrame frame = new ControlFrame();
            LogUtil.e("RequestReceiver", intent.getAction());
            if ("inprojectionlsd_request_onSocketDisconnect".equals(intent.getAction())) {
                // The disconnect request sends an end frame and returns early, interrupting the
                // thread only if the send succeeded.
                frame.getLongconnEndFrame();
                boolean send = initSocketThread.sendMsg(frame);
                if (send) {
                    socketDisconnect();
                }
                return;

            } else if ("inprojectionlsd_request_pc2phone_start".equals(intent.getAction())) {
                frame.getPc2PhoneStartFrame();

            } else if ("inprojectionlsd_request_pc2phone_end".equals(intent.getAction())) {
                frame.getPc2PhoneEndFrame();

            } else if ("inprojectionlsd_request_phone2pc_start".equals(intent.getAction())) {
                frame.getPhone2PcStartFrame();

            } else if ("inprojectionlsd_request_phone2pc_end".equals(intent.getAction())) {
                frame.getPhone2PcEndFrame();

            } else if ("inprojectionlsd_request_fileupload_start".equals(intent.getAction())) {
                frame.getUploadFileStartFrame();

            } else if ("inprojectionlsd_request_fileuoload_start".equals(intent.getAction())) {
                frame.getUploadFileEndFrame();

            } else if ("inprojectionlsd_request_control_start".equals(intent.getAction())) {
                frame.getControlStartFrame();

            } else if ("inprojectionlsd_request_control_end".equals(intent.getAction())) {
                frame.getControlEndFrame();
            } else {
                // Any other action falls back to a heartbeat frame.
                frame.getHeartFrame();
            }

            // The send result is not checked here, unlike in the disconnect branch.
            initSocketThread.sendMsg(frame);
        }
    }

}

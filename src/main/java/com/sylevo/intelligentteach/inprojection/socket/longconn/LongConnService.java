/*
 * Keeps one TCP connection to Constant.ip on Constant.longPort and reports its state to a single
 * static listener. A worker thread connects with a 20 s timeout. Once connected, it schedules a
 * heartbeat on a private HandlerThread looper. The heartbeat writes an empty HEART_BEAT frame when
 * nothing has been sent for 5 s. If that write fails, it closes the socket and starts a fresh
 * connecting thread. sendMsg frames each RawFrame as one type byte, a four-byte length and the
 * body, and each successful write resets the heartbeat timer through sendTime.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.sylevo.intelligentteach.inprojection.constant.Constant;
import com.sylevo.intelligentteach.inprojection.socket.ByteUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

@Deprecated
public class LongConnService extends Service {
    private static final String TAG = LongConnService.class.getSimpleName();
    /**
     * Static, so every instance shares it and it outlives the service. When it is null, connect
     * and disconnect events are simply dropped.
     */
    private static LongConnListener listener;
    private int port = Constant.longPort;
    private String ip = Constant.ip;
    private Socket mSocket;
    private InitSocketThread initSocketThread;

    public static void setListener(LongConnListener listener) {
        LongConnService.listener = listener;
    }

    public LongConnService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LongConnBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //启动服务时，创建socket连接线程
        initSocketThread = new InitSocketThread();
        // onCreate always starts a connecting thread. The null checks in onStartCommand,
        // bindService and onRebind only start another one if initSocketThread is null, and nothing
        // in this class sets it back to null.
        initSocketThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (initSocketThread == null) {
            initSocketThread = new InitSocketThread();
            initSocketThread.start();
        }
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (initSocketThread == null) {
            initSocketThread = new InitSocketThread();
            initSocketThread.start();
        }
        return super.bindService(service, conn, flags);
    }

    @Override
    public void onRebind(Intent intent) {
        if (initSocketThread == null) {
            initSocketThread = new InitSocketThread();
            initSocketThread.start();
        }
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any pending heartbeat post. The socket is closed afterwards,
        // and the listener gets onSocketDisconnect even when no socket was ever created.
        mHandler.getLooper().quit();
        releaseLastSocket(mSocket);
    }


    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();

            // mSocket is replaced before connecting, so sendMsg on another thread may see the new
            // socket while it is still connecting.
            mSocket = new Socket();
            InetSocketAddress socAddress = new InetSocketAddress(ip, port);
            try {
                mSocket.connect(socAddress, 20000);
                mSocket.setSoTimeout(60000);
            } catch (IOException e) {
                e.printStackTrace();
                // With a listener set, a failed connect is reported once and the thread ends here.
                // Without one, control falls through to the isConnected check below, which is
                // false, so nothing more happens.
                if (listener != null) {
                    listener.onSocketConnectFail();
                    return;
                }
            }
            //发送心跳包
            if (mSocket != null && mSocket.isConnected()) {
                // mHandler runs on its own background looper, so the heartbeat runs there, not on
                // this worker thread; the first check comes 5 s after connecting.
                mHandler.postDelayed(heartBeatRunnable, 5000);
                if (listener != null) {
                    listener.onSocketConnectSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onSocketConnectFail();
                }
            }
        }
    }

    /**
     * 释放资源的方法
     */
    private void releaseLastSocket(Socket lastSocket) {
        try {
            if (null != lastSocket) {
                if (!lastSocket.isClosed()) {
                    lastSocket.close();
                }
            }
            if (listener != null) {
                listener.onSocketDisconnect();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息：1字节事件类型 + 4字节消息长度 + 消息体
     */
    public boolean sendMsg(RawFrame frame) {

        // Returns false without throwing when there is no socket, the socket is closed or its
        // output is shut down, the body is null, or the write fails. The heartbeat treats false as
        // a lost connection.
        if ((null == mSocket)) {

            return false;

        }
        try {
            if (mSocket.isClosed() || mSocket.isOutputShutdown()) {
                return false;
            }
            // A new buffer wraps the socket stream on each call and is flushed before returning.
            // It is not closed, because closing it would close the socket stream too.
            BufferedOutputStream socketWriter = new BufferedOutputStream(mSocket.getOutputStream());

            byte[] packet;
            byte[] body = frame.getMessage();
            if (body == null) {
                return false;
            }
            // Example: the 0-byte heartbeat body gives a 5-byte packet, the type byte followed by
            // the four bytes ByteUtils.intToBytes makes for 0. The (byte) cast keeps only the low
            // 8 bits of the event type.
            ByteBuffer bodyBuffer = ByteBuffer.allocate(body.length + 1 + 4);
            bodyBuffer.put((byte) (frame.getEventType()));
            bodyBuffer.put(ByteUtils.intToBytes(body.length));
            bodyBuffer.put(body);
            packet = bodyBuffer.array();
            socketWriter.write(packet);
            socketWriter.flush();
            // Set only after a successful flush, so any message, not just a heartbeat, counts as
            // recent traffic and lets the next heartbeat check skip sending.
            sendTime = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
            return false;

        }
        Log.i(TAG, frame.toString());
        return true;
    }

    /**
     * Starts at 0, so the first heartbeat check always sends, because the current time is far more
     * than 5 s past the epoch.
     */
    private long sendTime = 0L;

    /**
     * Instance field initialisers run during construction, so the heartbeat thread starts when the
     * service object is built, before onCreate. Its looper is quit in onDestroy.
     */
    private Handler mHandler = new Handler(startHeartBeatLooper());

    /**
     * HandlerThread.getLooper blocks until the freshly started thread has prepared its looper, so
     * the Handler gets a ready looper.
     */
    private static Looper startHeartBeatLooper() {
        HandlerThread thread = new HandlerThread("LongConnHeartBeat");
        thread.start();
        return thread.getLooper();
    }
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: if a message went out 3 s ago, the check only reschedules itself. After 5 s
            // or more of silence, an empty HEART_BEAT frame is sent.
            if (System.currentTimeMillis() - sendTime >= 5000) {
                boolean isSuccess = sendMsg(new RawFrame(RawFrame.HEART_BEAT, new byte[]{}));//发送空的心跳帧，如果发送失败，就重新初始化一个socket
                if (!isSuccess) {
                    // After a failure the loop is not rescheduled here. The new connecting thread
                    // posts it again only after a successful connect, and that thread is not
                    // stored in initSocketThread.
                    mHandler.removeCallbacks(heartBeatRunnable);
                    releaseLastSocket(mSocket);
                    new InitSocketThread().start();
                    return;
                }
            }
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Local binding: callers get the service object itself and can call sendMsg on it directly.
     */
    public class LongConnBinder extends Binder {

        public LongConnService getService() {
            return LongConnService.this;
        }
    }


}

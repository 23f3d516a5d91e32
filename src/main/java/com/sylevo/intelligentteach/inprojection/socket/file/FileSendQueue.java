/*
 * Bounded, fair blocking buffer of FileFrame between a producer calling putFile and a consumer
 * calling takeFile, plus a monitor thread that judges throughput. Each put and take bumps an in or
 * out counter. Every 200 ms the monitor samples both counters and resets them. After three samples
 * it calls bad() on the listener if at least two samples saw more frames go in than out, otherwise
 * good(). start launches the monitor, while stop ends it, zeroes the counters and empties the
 * buffer.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * Summary: 发送队列
 * </p>
 */
public class FileSendQueue {
    /**
     * How many negative samples out of SCAN_MAX_TIME mark the send speed as bad.
     */
    private static final int DEFAULT_NEGATIVE_COUNT = 2;
    private static final int DEFAULT_SLEEP_TIME = 200;
    private static final int NORMAL_FRAME_BUFFER_SIZE = 9;
    private static final int SCAN_MAX_TIME = 3;

    private volatile boolean mScanFlag;
    private ScanThread mScanThread;

    private SendQueueListener mSendQueueListener;

    /**
     * Buffer capacity; 9 unless setBufferSize changes it.
     */
    private int mFullQueueCount = NORMAL_FRAME_BUFFER_SIZE;
    private ArrayBlockingQueue<FileFrame> mFileFrameBuffer;
    /**
     * Frames currently buffered: each put adds one and each take removes one. The monitor does not
     * reset it; only stop does.
     */
    private AtomicInteger mTotalFileCount = new AtomicInteger(0);
    /**
     * Per-window counters, zeroed by the monitor after every sample.
     */
    private AtomicInteger mInFileCount = new AtomicInteger(0);
    private AtomicInteger mOutFileCount = new AtomicInteger(0);

    private boolean isDebug = false;

    public FileSendQueue() {
        // Fairness true means threads blocked in put or take are served in arrival order.
        mFileFrameBuffer = new ArrayBlockingQueue<FileFrame>(mFullQueueCount, true);
    }

    public void start() {
        mScanFlag = true;
        mScanThread = new ScanThread();
        mScanThread.start();
    }

    public void stop() {
        // The monitor thread exits at its next loop check, after its current sleep. Clearing the
        // buffer drops pending frames and frees space for a producer blocked in put.
        mScanFlag = false;
        mInFileCount.set(0);
        mOutFileCount.set(0);
        mTotalFileCount.set(0);
        mFileFrameBuffer.clear();
    }

    public void setSendQueueListener(SendQueueListener sendQueueListener) {
        mSendQueueListener = sendQueueListener;
    }

    public void setBufferSize(int bufferSize) {
        this.mFullQueueCount = bufferSize;
        // Installs a new empty buffer, so frames in the old one are dropped; call it before frames
        // are queued.
        mFileFrameBuffer = new ArrayBlockingQueue<FileFrame>(mFullQueueCount, true);
    }

    public int getBufferFileCount() {
        return mTotalFileCount.get();
    }

    /**
     * 存入文件（图片）
     */
    public void putFile(FileFrame framePicture) {
        if (null == mFileFrameBuffer) return;
        try {
            // put blocks while the buffer is full. If interrupted, the frame is not queued and the
            // thread's interrupt status is set again.
            mFileFrameBuffer.put(framePicture);
            showLog("put picture total = " + mFileFrameBuffer.size());
            mInFileCount.getAndIncrement();
            mTotalFileCount.getAndIncrement();
        } catch (InterruptedException e) {
            showLog("put File exception" + e.toString());
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 获取文件（图片）
     */
    public FileFrame takeFile() {
        if (null == mFileFrameBuffer) return null;
        FileFrame framePicture = null;
        try {
            showLog("take picture total size = " + mFileFrameBuffer.size());
            // take blocks while the buffer is empty; on interruption the caller gets null.
            framePicture = mFileFrameBuffer.take();
            mOutFileCount.getAndIncrement();
            mTotalFileCount.getAndDecrement();
        } catch (InterruptedException e) {
            showLog("take File exception" + e.toString());
        }
        return framePicture;
    }

    /**
     * 数据采样
     */
    private class ScanSnapShot {
        public int inCount;
        public int outCount;

        public ScanSnapShot(int inCount, int outCount) {
            this.inCount = inCount;
            this.outCount = outCount;
        }

    }

    private class ScanThread extends Thread {
        private int mCurrentScanTime = 0;
        private ArrayList<ScanSnapShot> mScanSnapShotList = new ArrayList<ScanSnapShot>();

        public ScanThread() {
        }

        @Override
        public void run() {
            while (mScanFlag) {
                // The window is judged once three samples have been collected, then a new window
                // starts.
                if (mCurrentScanTime == SCAN_MAX_TIME) {
                    String strLog = "";
                    int bad_counter = 0;
                    for (int i = 0; i < SCAN_MAX_TIME; i++) {
                        // out minus in: a negative value means the buffer grew during that 200 ms.
                        // For example, samples (in 5, out 3), (4, 4) and (6, 2) give -2, 0 and -4,
                        // which is two negatives, so bad() is called.
                        int diff = mScanSnapShotList.get(i).outCount - mScanSnapShotList.get(i).inCount;
                        if (diff < 0) bad_counter++;
                        strLog += String.format("n%d:%d  ", i, diff);
                    }
                    Log.d("FileSendQueue", strLog);
                    if (bad_counter >= DEFAULT_NEGATIVE_COUNT) {
                        // 减速
                        Log.d("FileSendQueue", "Bad Send Speed.");
                        if (mSendQueueListener != null) {
                            mSendQueueListener.bad();
                        }

                    } else {
                        Log.d("FileSendQueue", "Good Send Speed.");
                        if (null != mSendQueueListener) {
                            mSendQueueListener.good();
                        }
                    }

                    mScanSnapShotList.clear();

                    mCurrentScanTime = 0;
                }

                // Records this window's counts, then zeroes them so the next sample covers only
                // the next 200 ms.
                mScanSnapShotList.add(new ScanSnapShot(mInFileCount.get(), mOutFileCount.get()));

                mInFileCount.set(0);
                mOutFileCount.set(0);

                mCurrentScanTime++;

                try {
                    // An interrupted sleep is only logged; the loop goes on while mScanFlag is
                    // true.
                    Thread.sleep(DEFAULT_SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showLog(String log) {
        // isDebug is fixed to false here, so these messages are not logged.
        if (isDebug) {
            Log.e("FileSendQueue", "" + log);
        }
    }

}

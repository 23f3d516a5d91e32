/*
 * Turns long-connection broadcasts into screen changes. Connection success and the start of either
 * projection direction each open an activity in a new task. A disconnect finishes activities until
 * MainActivity is on top, and upload start or end calls startUploadServer or stopUploadServer on
 * whichever upload screen is current. The remaining actions are accepted but do nothing. The
 * upload-end action is the string spelled fileuoload_start, exactly as NewLongConnService
 * broadcasts it.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylevo.intelligentteach.inprojection.MainActivity;
import com.sylevo.intelligentteach.inprojection.activity.ConnectionSucceedActivity;
import com.sylevo.intelligentteach.inprojection.activity.FileUploadActivity;
import com.sylevo.intelligentteach.inprojection.activity.PhoneSynActivity;
import com.sylevo.intelligentteach.inprojection.activity.PhotoPreviewActivity;
import com.sylevo.intelligentteach.inprojection.player.PlayerActivity;
import com.sylevo.intelligentteach.utils.AppManager;

//长连接广播接收者
public class LongconnReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        // Actions are compared literally against the strings NewLongConnService sends. An unknown
        // action falls through every branch and does nothing.
        if ("inprojectionlsd_longconn_onSocketConnectSuccess".equals(intent.getAction())) {
            //连接成功，跳转连接成功界面
            Intent intent2 = new Intent();
            intent2.setClass(context, ConnectionSucceedActivity.class);
            // The receiver's Context need not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);

        } else if ("inprojectionlsd_longconn_onSocketConnectFail".equals(intent.getAction())) {
            //连接失败

        } else if ("inprojectionlsd_longconn_onSocketDisconnect".equals(intent.getAction())) {
            //连接断开，关闭界面直到回到主界面
            while (AppManager.currentActivity() != null && !(AppManager.currentActivity() instanceof MainActivity)) {
                // The loop stops only when currentActivity() returns null or a MainActivity, so
                // each finishCurrentActivity call must change what currentActivity() returns.
                AppManager.finishCurrentActivity();
            }

        } else if ("inprojectionlsd_business_pc2phone_start".equals(intent.getAction())) {
            // pc投影手机
            // 自动进入pc投影手机界面
            Intent intent2 = new Intent();
            // Example: a pc2phone start frame from the PC is rebroadcast by NewLongConnService
            // under this action and arrives here, opening PlayerActivity.
            intent2.setClass(context, PlayerActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);

        } else if ("inprojectionlsd_business_pc2phone_end".equals(intent.getAction())) {
            // pc投影手机结束

        } else if ("inprojectionlsd_business_phone2pc_start".equals(intent.getAction())) {
            // 手机投影pc 开始
            // 自动进入手机投影pc 界面
            Intent intent2 = new Intent();
            // Likewise, a phone2pc start frame opens PhoneSynActivity without any user action.
            intent2.setClass(context, PhoneSynActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);

        } else if ("inprojectionlsd_business_phone2pc_end".equals(intent.getAction())) {
            // 手机投影pc 结束

        } else if ("inprojectionlsd_business_fileupload_start".equals(intent.getAction())) {
            // 上传文件开始
            if (AppManager.currentActivity() instanceof PhotoPreviewActivity) {
                ((PhotoPreviewActivity) AppManager.currentActivity()).startUploadServer();
            } else if (AppManager.currentActivity() instanceof FileUploadActivity) {
                ((FileUploadActivity) AppManager.currentActivity()).startUploadServer();
            }

        } else if ("inprojectionlsd_business_fileuoload_start".equals(intent.getAction())) {
            // 上传文件结束
            if (AppManager.currentActivity() instanceof PhotoPreviewActivity) {
                ((PhotoPreviewActivity) AppManager.currentActivity()).stopUploadServer();
            } else if (AppManager.currentActivity() instanceof FileUploadActivity) {
                ((FileUploadActivity) AppManager.currentActivity()).stopUploadServer();
            }
        } else if ("inprojectionlsd_business_control_start".equals(intent.getAction())) {
            // 遥控开始

        } else if ("inprojectionlsd_business_control_end".equals(intent.getAction())) {
            // 遥控结束
        }
    }
}

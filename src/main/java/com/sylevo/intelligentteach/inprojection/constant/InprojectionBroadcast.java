/*
 * Defines broadcast action names, each prefixed "inprojectionlsd_": one request socket-disconnect
 * event, three long-connection socket events, then start/end pairs for PC-to-phone screen,
 * phone-to-PC screen, file upload and remote control. Each pair appears twice, once under a
 * REQUEST_ name whose value contains "request" and once under a BUSINESS_ name whose value
 * contains "business", so the two groups never share a value.
 */
package com.sylevo.intelligentteach.inprojection.constant;

/**
 * Inprojection Broadcast
 * <p>
 */

public final class InprojectionBroadcast {
    //长连接socket连接断开广播
    public static final String REQUEST_SOCKET_DISCONNECT = "inprojectionlsd_request_onSocketDisconnect";

    //长连接Socket连接失败广播
    public static final String LONGCONN_SOCKET_FAIL = "inprojectionlsd_longconn_onSocketConnectFail";
    //长连接socket连接成功广播
    public static final String LONGCONN_SOCKET_SUCCESS = "inprojectionlsd_longconn_onSocketConnectSuccess";
    //长连接socket连接断开广播
    public static final String LONGCONN_SOCKET_DISCONNECT = "inprojectionlsd_longconn_onSocketDisconnect";


    //请求屏幕广播:请求pc屏幕数据
    public static final String REQUEST_PC2PHONE_START = "inprojectionlsd_request_pc2phone_start";
    /**
     * End action for the PC-to-phone screen request; its value differs from the start action only
     * in its last segment.
     */
    public static final String REQUEST_PC2PHONE_END = "inprojectionlsd_request_pc2phone_end";

    //请求手机屏幕传送给PC广播
    public static final String REQUEST_PHONE2PC_START = "inprojectionlsd_request_phone2pc_start";
    public static final String REQUEST_PHONE2PC_END = "inprojectionlsd_request_phone2pc_end";

    //请求文件上传请求广播
    public static final String REQUEST_FILEUPLOAD_START = "inprojectionlsd_request_fileupload_start";
    /**
     * File upload end action; its value is a different string from the start action, so a receiver
     * registered only for the start action does not receive it.
     */
    public static final String REQUEST_FILEUPLOAD_END = "inprojectionlsd_request_fileuoload_start";

    //请求远程控制广播
    public static final String REQUEST_CONTROL_START = "inprojectionlsd_request_control_start";
    public static final String REQUEST_CONTROL_END = "inprojectionlsd_request_control_end";

    //开启pc屏幕数据传送广播
    public static final String BUSINESS_PC2PHONE_START = "inprojectionlsd_business_pc2phone_start";
    public static final String BUSINESS_PC2PHONE_END = "inprojectionlsd_business_pc2phone_end";

    //开启手机屏幕数据传送广播
    public static final String BUSINESS_PHONE2PC_START = "inprojectionlsd_business_phone2pc_start";
    public static final String BUSINESS_PHONE2PC_END = "inprojectionlsd_business_phone2pc_end";

    //业务文件上传Socket连接
    public static final String BUSINESS_FILEUPLOAD_START = "inprojectionlsd_business_fileupload_start";
    public static final String BUSINESS_FILEUPLOAD_END = "inprojectionlsd_business_fileuoload_start";

    //业务远程控制Socket连接
    public static final String BUSINESS_CONTROL_START = "inprojectionlsd_business_control_start";
    /**
     * Last business pair, closing remote control; its value matches REQUEST_CONTROL_END apart from
     * the group segment.
     */
    public static final String BUSINESS_CONTROL_END = "inprojectionlsd_business_control_end";


}

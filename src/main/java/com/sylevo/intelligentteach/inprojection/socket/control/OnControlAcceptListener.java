/*
 * Callback that receives each control frame decoded by ControlTcpReadThread.
 */
package com.sylevo.intelligentteach.inprojection.socket.control;

@Deprecated
public interface OnControlAcceptListener {
    public abstract void onControFrame(ControlFrame iControlFrame);
}

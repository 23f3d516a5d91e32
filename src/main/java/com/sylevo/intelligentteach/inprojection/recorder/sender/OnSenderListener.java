package com.sylevo.intelligentteach.inprojection.recorder.sender;

/**
 * State of the phone-to-PC stream connection.
 */
public interface OnSenderListener {
    void onConnecting();

    void onConnected();

    void onDisConnected();

    void onPublishFail();

    void onNetGood();

    void onNetBad();
}

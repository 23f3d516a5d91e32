/*
 * Callback contract that receives a message entity with an integer type code.
 */
package com.sylevo.intelligentteach.oaoffice.viewmodel;

import com.sylevo.intelligentteach.oaoffice.entity.MessageEntity;

public interface NoticesHandleImpl {
    void  handleMsg(int type, MessageEntity notice);
}

/*
 * Carries a MessageEntity set through setEntity; the class has no getter.
 */
package com.sylevo.intelligentteach.oaoffice.entity;

/**
 * 发布/编辑/删除后通知各列表刷新的事件（EventBus）
 */
public class EventRefreshEntity {

    private MessageEntity entity;

    public void setEntity(MessageEntity entity) {
        this.entity = entity;
    }
}

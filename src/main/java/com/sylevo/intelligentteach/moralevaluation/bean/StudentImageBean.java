package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * A stored file: its id and its path under the server's base address.
 */
public class StudentImageBean extends com.sylevo.intelligentteach.classevaluation.bean.StudentImageBean {
}

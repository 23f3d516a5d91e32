package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * One score item of a record as shown: its name and its points.
 */
public class XxItemBean extends com.sylevo.intelligentteach.classevaluation.bean.XxItemBean {
}

package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * zs/listItem request: the score items of one sub-indicator (the same request as classroom evaluation's).
 */
public class AddParamBean extends com.sylevo.intelligentteach.classevaluation.bean.ScoreParamBean {
}

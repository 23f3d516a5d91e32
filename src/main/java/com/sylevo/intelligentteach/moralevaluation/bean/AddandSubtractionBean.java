package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * A score item (points added or taken) of a sub-indicator, as classroom evaluation reads it.
 */
public class AddandSubtractionBean extends com.sylevo.intelligentteach.classevaluation.bean.ScoreItemBean {
}

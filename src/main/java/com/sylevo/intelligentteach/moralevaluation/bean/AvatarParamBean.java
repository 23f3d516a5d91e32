package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * Request of basis/pub/un/getHeadUrl; no caller fills it.
 */
public class AvatarParamBean {
}

package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * The id the server gives an uploaded file.
 */
public class FileBean extends com.sylevo.intelligentteach.classevaluation.bean.FileBean {
}

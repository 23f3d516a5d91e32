package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A class the user teaches (basis/pub/listMyTeaClazz).
 */
public class ClassBean extends com.sylevo.intelligentteach.bean.ClassBean {
}

package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A class to filter by.
 */
public class ClassSelectBean {
}

/*
 * Empty common supertype; the model classes extend it, directly or through another model.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.base;

public class BaseModel {
}

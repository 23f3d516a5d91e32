/*
 * Empty interface for views; implementing it requires no methods.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.base;

public interface BaseView {
}

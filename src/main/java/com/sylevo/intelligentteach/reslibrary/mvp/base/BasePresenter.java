/*
 * Empty presenter base class with no fields or methods to inherit.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.base;

public class BasePresenter {
}

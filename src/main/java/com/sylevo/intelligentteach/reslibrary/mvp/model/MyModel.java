/*
 * Marked @Deprecated; it declares no members beyond the empty BaseModel.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;

@Deprecated
public class MyModel extends BaseModel {
}

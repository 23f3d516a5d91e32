/*
 * Model with no members of its own beyond the empty BaseModel.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.model;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseModel;

public class MainModel extends BaseModel {
}

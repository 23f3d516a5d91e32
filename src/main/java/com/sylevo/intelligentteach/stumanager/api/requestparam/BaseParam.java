/*
 * Empty common supertype that lets any request parameter be passed to the StuManagerApi methods,
 * which all take a BaseParam.
 */
package com.sylevo.intelligentteach.stumanager.api.requestparam;

import java.io.Serializable;

public class BaseParam implements Serializable {
}

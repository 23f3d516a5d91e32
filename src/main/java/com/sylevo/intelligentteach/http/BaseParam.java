package com.sylevo.intelligentteach.http;

import java.io.Serializable;

/**
 * 网络请求参数类父类
 */

public class BaseParam implements Serializable{

}

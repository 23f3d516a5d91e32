package com.sylevo.intelligentteach.bean;

import java.io.Serializable;

/**
 * Common supertype of the app's data objects.
 */
public class BaseEntity implements Serializable {
}

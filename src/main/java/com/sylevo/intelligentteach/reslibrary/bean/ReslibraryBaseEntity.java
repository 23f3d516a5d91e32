package com.sylevo.intelligentteach.reslibrary.bean;

import java.io.Serializable;

/**
 * Element type of every list in the resource library.
 */
public class ReslibraryBaseEntity implements Serializable {
}

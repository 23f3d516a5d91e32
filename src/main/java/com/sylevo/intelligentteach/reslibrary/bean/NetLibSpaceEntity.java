package com.sylevo.intelligentteach.reslibrary.bean;

/**
 * Gson target of a resource-library answer no screen reads.
 */
public class NetLibSpaceEntity {
}

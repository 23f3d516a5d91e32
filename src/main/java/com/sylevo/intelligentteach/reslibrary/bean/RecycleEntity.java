package com.sylevo.intelligentteach.reslibrary.bean;

/**
 * A recycled folder or file; id names the recycle-bin entry.
 */
public class RecycleEntity extends FileEntity {
}

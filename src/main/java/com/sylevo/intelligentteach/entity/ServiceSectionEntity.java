/*
 * Makes ServiceMenuEntity rows for a sectioned list: each row is either a header with a title or
 * an item wrapping one menu entry.
 */
package com.sylevo.intelligentteach.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ServiceSectionEntity extends SectionEntity<ServiceMenuEntity> {
    public ServiceSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ServiceSectionEntity(ServiceMenuEntity serviceMenuEntity) {
        super(serviceMenuEntity);
    }
}

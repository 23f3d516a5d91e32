// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): only the members this app calls,
// written from its callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

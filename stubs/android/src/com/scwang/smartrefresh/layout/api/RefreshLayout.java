// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh): only the members this app calls,
// written from its callers.
package com.scwang.smartrefresh.layout.api;

/** What listeners and creators receive; SmartRefreshLayout is the implementation. */
public interface RefreshLayout {
}

// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh): only the members this app calls,
// written from its callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** The 1.0.4-style combined listener. */
public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshlayout);
}

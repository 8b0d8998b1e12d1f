// Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshListener: called when a pull-down is released far enough.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

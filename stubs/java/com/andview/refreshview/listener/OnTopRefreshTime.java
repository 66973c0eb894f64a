// Replacement for XRefreshView's OnTopRefreshTime: tells whether the content is at its top, so pull-down may refresh.
package com.andview.refreshview.listener;

public interface OnTopRefreshTime {
    boolean isTop();
}

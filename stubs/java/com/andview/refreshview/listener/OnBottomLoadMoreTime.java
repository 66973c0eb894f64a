// Replacement for XRefreshView's OnBottomLoadMoreTime: tells whether the content is at its bottom, so pull-up may load more.
package com.andview.refreshview.listener;

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}

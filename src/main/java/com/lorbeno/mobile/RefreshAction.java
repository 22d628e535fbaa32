package com.lorbeno.mobile;

/**
 * Hands a back stack change on to a RefreshListener.
 */
class RefreshAction implements ActionCallback {

    final RefreshListener listener;

    RefreshAction(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        listener.onRefresh();
    }
}

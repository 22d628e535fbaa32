package com.lorbeno.mobile;

class BackStackListener implements android.support.v4.app.ag {

    final BaseActivity activity;

    BackStackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.getSupportFragmentManager().e() == 0) {

            if (activity.toolbar2 != null) {
                activity.toolbar2.setNavigationIcon(null);
            }
        } else {

            if (activity.toolbar2 != null) {
                activity.toolbar2.setNavigationIcon(R.drawable.btn_arrow_left);
            }
        }

        if (activity.backStackListener != null) {

            activity.backStackListener.onAction();
        }

    }
}

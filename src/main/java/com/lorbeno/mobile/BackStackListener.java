/*
 * Keeps the toolbar's left-arrow navigation icon in step with the support fragment back stack,
 * removing it when the stack is empty and showing it otherwise.
 */
package com.lorbeno.mobile;

class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    final BaseActivity activity;

    BackStackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {

            if (activity.toolbar != null) {
                activity.toolbar.setNavigationIcon(null);
            }
        } else {

            if (activity.toolbar != null) {
                activity.toolbar.setNavigationIcon(R.drawable.btn_arrow_left);
            }
        }

        // Runs after every change, empty stack included, so a listener set through
        // setBackStackListener sees pops as well as pushes.
        if (activity.backStackListener != null) {

            activity.backStackListener.onAction();
        }

    }
}

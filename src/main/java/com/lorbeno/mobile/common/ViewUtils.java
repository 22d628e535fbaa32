package com.lorbeno.mobile.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Small view helpers.
 */
public class ViewUtils {

    /**
     * Dims the view while it is pressed. The touch is not consumed, so the view's click listener
     * still fires.
     */
    public static void setClickEffect(View view) {
        view.setOnTouchListener(new PressDimListener());
    }

    static class PressDimListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            return false;
        }
    }
}

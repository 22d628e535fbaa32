/*
 * Starts the order and passcode screens directly, each in a fresh app process, with no local
 * server rule. The order list must hold ten orders plus a header and a footer, and its confirm
 * button must be visible. The confirm click starts PasscodeActivity, which ProfileTest.open builds
 * from the started intent. Typing one digit into each of the first three boxes must move focus to
 * the next box, and the fourth digit is followed by tapping confirm.
 */
package com.lorbeno.mobile.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order and passcode screens: nothing in the app opens them, but started they show their list and four-digit entry. */
@RunWith(RobolectricTestRunner.class)
public class OrderPasscodeTest {

    @Test
    public void orderListConfirmsWithAFourDigitPasscode() {
        // The process is reset before the activity is built, because no sign-in or server is set
        // up here.
        AppDriver.freshProcess();
        OrderDetailActivity orders = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        OrderDetailFragment list = AppDriver.waitFor(() -> {
            Object f = orders.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return f instanceof OrderDetailFragment ? (OrderDetailFragment) f : null;
        });
        ListView rows = list.getView().findViewById(R.id.lv_orderDetail);
        assertEquals(10 + 2, rows.getAdapter().getCount()); // the orders between header and footer
        View confirm = orders.findViewById(R.id.iv_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();

        // ProfileTest.open builds PasscodeActivity from the intent that the confirm click started,
        // as the system would.
        PasscodeActivity entry = ProfileTest.open(PasscodeActivity.class).get();
        PasscodeFragment pad = AppDriver.waitFor(() -> {
            Object f = entry.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return f instanceof PasscodeFragment ? (PasscodeFragment) f : null;
        });
        EditText[] digits = {pad.passcodeDigit1, pad.passcodeDigit2, pad.passcodeDigit3, pad.passcodeDigit4};
        // Focus must start on the first box before typing, or the focus checks in the loop would
        // not hold.
        AppDriver.waitFor(digits[0]::hasFocus);
        // For i = 0 to 2, setting box i to "1", "2" or "3" must move focus to box i+1; the last
        // box is filled separately because there is no box after it.
        for (int i = 0; i < 3; i++) {
            digits[i].setText("" + (i + 1));
            assertTrue(digits[i + 1].hasFocus());
        }
        digits[3].setText("4");
        pad.confirmButton.performClick();
    }
}

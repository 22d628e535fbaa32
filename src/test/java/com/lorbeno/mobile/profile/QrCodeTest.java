/*
 * Checks the QR code screen reached in two ways: the profile's own-code icon and a coupon's redeem
 * button. setUp signs in and then overwrites the stored e-mail and token, so both tests run as the
 * member who holds the gift wrap coupon. Each test clicks its way to QRCodeActivity, builds it
 * from the started intent with ProfileTest.open, and decodes the drawn bitmap with ZXing. The
 * decoded text must equal the id printed on screen, which shows that the image and the label carry
 * the same code.
 */
package com.lorbeno.mobile.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentTabHost;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorbeno.mobile.AppDriver;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.qrcode.QRCodeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR code screen: the member's own code from the profile, and a coupon's scan code from the coupon detail. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    /**
     * The LocalServer rule is created anew for each test.
     */
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Before
    public void setUp() throws Exception {
        // the seeded member who holds the gift wrap coupon (redeemed by showing its QR code)
        ProfileTest.signIn();
        // commit writes synchronously, so the wrap member's e-mail and token are stored in
        // "SeldeliaApp" before the test starts the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE).edit()
                .putString("userEmail", "wrap@example.com").putString("userToken", "wrap-token").commit();
    }

    /** What a scanner reads from the screen's QR image. */
    private static String scan(QRCodeActivity screen) throws Exception {
        // The QR image must be a BitmapDrawable for its pixels to be read.
        Bitmap image = ((BitmapDrawable) screen.<ImageView>findViewById(R.id.iv_qrCode).getDrawable()).getBitmap();
        // One int per pixel; a 300 by 300 image gives 90000 entries, copied row by row with the
        // width as stride.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // ZXing turns the ARGB pixels into luminance, binarizes them and decodes; if no QR code is
        // found, decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    private static String text(QRCodeActivity screen, int id) {
        return screen.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void profileShowsTheMembersOwnCode() throws Exception {
        ProfileSource profile = ProfileTest.openProfile(AppDriver.start());
        // The QR icon is hidden for guests, so the test waits until the signed-in header shows it.
        AppDriver.waitFor(() -> profile.getView().findViewById(R.id.iv_QRCode).isShown());
        profile.getView().findViewById(R.id.iv_QRCode).performClick();
        QRCodeActivity screen = ProfileTest.open(QRCodeActivity.class).get();
        // the saved session holds no nickname, so the e-mail address stands for it
        assertEquals("wrap@example.com", text(screen, R.id.tv_name));
        String code = text(screen, R.id.tv_use_id);
        // The printed id must start with "QR" and match exactly what a scanner reads from the
        // image.
        assertTrue(code.startsWith("QR"));
        assertEquals(code, scan(screen));
        screen.findViewById(R.id.btn_finish).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scanCodeCouponShowsItsCodeToScan() throws Exception {
        ProfileSource profile = ProfileTest.openProfile(AppDriver.start());
        ((FragmentTabHost) profile.getView().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ListView mine = ProfileTest.subTab(profile, "tab2", CouponListFragment.class).getView().findViewById(R.id.lv_coupon);
        // The coupons sub-tab "tab2" lists the member's coupons; tapRow waits until a row titled
        // "Free gift wrap" appears and clicks it.
        ProfileTest.tapRow(mine, "Free gift wrap");
        // Redeeming this coupon opens the QR screen instead of redeeming on the spot.
        CouponTest.detail(ProfileTest.open(CouponDetailActivity.class).get()).getView().findViewById(R.id.btn_redeem).performClick();
        QRCodeActivity screen = ProfileTest.open(QRCodeActivity.class).get();
        // For a coupon, the name label shows the scan-to-get-discount prompt instead of the
        // member's name.
        assertEquals(ProfileTest.string(R.string.KW_MERCHANT_QRCODE_COUPON_GET_DISCOUNT), text(screen, R.id.tv_name));
        assertEquals(text(screen, R.id.tv_use_id), scan(screen));
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }
}

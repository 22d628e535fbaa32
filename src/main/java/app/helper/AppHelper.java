/*
 * Static helpers used across the app: building and showing modal alert dialogs, drawing a popup
 * image, storing and applying the UI locale, setting up WebViews, sharing text, opening system
 * settings screens and clearing cookies. The locale methods share the static prefs field, so
 * setPrefs must run before initLanguage or setLanguage. initLanguage writes a locale through
 * setLanguage on first run and otherwise reads it back with parseLocale. showPromotionDialog
 * attaches one PromotionConsentListener to both buttons, and the static marketingConsent field
 * carries the chosen value to the request callback. Every dialog method logs any exception and
 * returns null instead of throwing.
 */
package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.CommonWebViewClient;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.log.TestLogger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHelper
{
    private static final String TAG = AppHelper.class.getSimpleName();

    /**
     * Uses the system display metrics rather than a context, and the cast truncates toward zero:
     * 10 dp at density 2.625 gives 26.25, returned as 26.
     */
    public static int dpToPx(int dp){
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * Resolves the string resource first and then delegates, so it returns null in the same
     * failure cases as showDialog.
     */
    public static AlertDialog showDialogById(int resId, Context context)
    {
        String messageStr = context.getString(resId);
        return  showDialog(messageStr, context);
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so the OK button is the only way
     * out. Its listener does nothing; the platform dismisses the dialog after any button click.
     */
    public static AlertDialog showDialog(String string, Context context)
    {
        AlertDialog dialog = null;
        try
        {
            Builder builder = new Builder(context);
            builder.setMessage(string)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.KW_OK), new DismissClickListener());
            dialog = builder.create();
            dialog.show();
        }catch(Exception ex)
        {
            Log.e(TAG, "show dialog error..."+ex.getMessage());
            dialog = null;
        }
        return dialog;
    }

    /**
     * Same as showDialog, except the caller's listener runs when OK is pressed, after which the
     * dialog closes.
     */
    public static AlertDialog showDialogWithListener(String string, Context context, DialogInterface.OnClickListener onClickListener)
    {
        AlertDialog dialog = null;
        try
        {
            Builder builder = new Builder(context);
            builder.setMessage(string)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.KW_OK), onClickListener);
            dialog = builder.create();
            dialog.show();
        }catch(Exception ex)
        {
            Log.e(TAG, "show dialog error..."+ex.getMessage());
            dialog = null;
        }
        return dialog;
    }

    /**
     * btnStringId must be a string resource id, because it is resolved through context.getString
     * for the button label.
     */
    public static AlertDialog showDialogWithButton(String string, Context context, DialogInterface.OnClickListener onClickListener, int btnStringId)
    {
        AlertDialog dialog = null;
        try
        {
            Builder builder = new Builder(context);
            builder.setMessage(string)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(btnStringId), onClickListener);
            dialog = builder.create();
            dialog.show();
        }catch(Exception ex)
        {
            Log.e(TAG, "show dialog error..."+ex.getMessage());
            dialog = null;
        }
        return dialog;
    }

    /**
     * OK and Cancel each run their own listener. Passing null for either only leaves the dismiss
     * behaviour.
     */
    public static AlertDialog showConfirmDialog(String string, Context context, DialogInterface.OnClickListener onPositiveClick, DialogInterface.OnClickListener onNegativeClick)
    {
        AlertDialog dialog = null;
        try
        {
            Builder builder = new Builder(context);
            builder.setMessage(string)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.KW_OK), onPositiveClick)
                    .setNegativeButton(context.getString(R.string.KW_CANCEL), onNegativeClick);
            dialog = builder.create();
            dialog.show();
        }catch(Exception ex)
        {
            Log.e(TAG, "show dialog error..."+ex.getMessage());
            dialog = null;
        }
        return dialog;
    }

    /**
     * The title is set only when msgTitle is non-empty, so a null or empty title gives a dialog
     * without a title bar. Button labels are used as given, not looked up as resources.
     */
    public static AlertDialog showCustomDialog(String string, Context context, String msgTitle, String positiveMsg, String negativeMsg, DialogInterface.OnClickListener onPositiveClick, DialogInterface.OnClickListener onNegativeClick)
    {
        AlertDialog dialog = null;
        try
        {
            Builder builder = new Builder(context);
            if(!TextUtils.isEmpty(msgTitle))
            {
                builder.setTitle(msgTitle);
            }
            builder.setMessage(string)
                    .setCancelable(false)
                    .setPositiveButton(positiveMsg, onPositiveClick)
                    .setNegativeButton(negativeMsg, onNegativeClick);
            dialog = builder.create();
            dialog.show();
        }catch(Exception ex)
        {
            Log.e(TAG, "show dialog error..."+ex.getMessage());
            dialog = null;
        }
        return dialog;
    }

    /**
     * The title is set unconditionally, unlike showCustomDialog, and the OK button does nothing
     * beyond dismissing.
     */
    public static AlertDialog showTitledDialog(String title, String message, Context context)
    {
        AlertDialog dialog = null;
        try
        {
            Builder builder = new Builder(context);
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.KW_OK), new NoOpClickListener());
            dialog = builder.create();
            dialog.show();
        }catch(Exception ex)
        {
            Log.e(TAG, "show dialog error..."+ex.getMessage());
            dialog = null;
        }
        return dialog;
    }

    /**
     * Stays null until setPrefs is called. setLanguage and initLanguage read it without a check.
     */
    private static SharedPreferences prefs;

    public static SharedPreferences getPrefs()
    {
        return prefs;
    }

    /**
     * Returns null when context is null. Otherwise it decodes the background resource, draws the
     * logo and a text line onto it, and returns that same bitmap.
     */
    public static Bitmap renderPopupBitmap(Context context, Bitmap shopLogo, String additionalMessage){
        Bitmap resultBitmap = null;
        if(context != null)
        {
            Paint paint = new Paint();
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
            paint.setXfermode(porterDuffXfermode);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoded bitmap must be mutable because the Canvas below draws directly into it.
            // With inScaled off, the bitmap keeps its stored pixel size, which the fixed
            // coordinates below depend on.
            options.inMutable = true;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inScaled = false;
            resultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.seldelia_popup_bg, options);

            Canvas canvas = new Canvas(resultBitmap);

            // draw shop logo bitmap...
            Rect shopLogoContainerRect = new Rect(158, 318, 602, 762);
            // The logo is scaled into a fixed 444 by 444 pixel box whose top-left corner is (158,
            // 318). A null logo leaves the box empty.
            if(shopLogo != null)
                canvas.drawBitmap(shopLogo, null, shopLogoContainerRect, paint);

            TextPaint textPaint = new TextPaint();
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setColor(context.getResources().getColor(R.color.kw_white));
            textPaint.setTextSize(40);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            String trimmedMessage = additionalMessage.trim();
            paint.getTextBounds(trimmedMessage, 0, trimmedMessage.length(), bounds);
            // With CENTER alignment the x value is the text's midpoint, so half the canvas width
            // centres it. 790 is the baseline, just below the logo box, which ends at 762. The
            // size is 40 px, not scaled by density.
            canvas.drawText(trimmedMessage, canvas.getWidth()/2, 790, textPaint);

        }
        return resultBitmap;
    }

    /**
     * Parse the string settings so we can generate a locale object as it requires language and country component.
     */
    public static Locale parseLocale(String setting)
    {
        Locale locale;
        // Accepts exactly two underscore-separated parts. "zh_HK" becomes language zh and country
        // HK, while "en", "zh_Hant_TW" or an empty string fall back to the default locale.
        if(!TextUtils.isEmpty(setting) && setting.split("_").length==2) {
            locale = new Locale(setting.split("_")[0], setting.split("_")[1], "");
        }
        else
            locale = Locale.getDefault();
        return locale;
    }

    public static void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        // When nothing has focus there is no window token to use, so the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void setupWebView(final Context context, WebView webView)
    {
        // Attaches the shared CommonWebViewClient. Use configureWebView directly for a different
        // client.
        WebViewClient client = new CommonWebViewClient(context);
        configureWebView(context, webView, client);
    }

    public static void configureWebView(final Context context, WebView webView, WebViewClient webClient)
    {
        // Setup the WebView.
        final WebSettings settings = webView.getSettings();
        // JavaScript is on and the page is fitted to the wide viewport. Every load skips the
        // cache.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setAppCacheMaxSize(1);
        // Passing true also removes disk cache files, so nothing cached from an earlier page
        // survives.
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(webClient);
        // Cleared after the clients are attached, so back navigation in this WebView cannot return
        // to pages from earlier use.
        webView.clearHistory();

    }


    public static void setPrefs(SharedPreferences _prefs)
    {
        // Must be called before initLanguage or setLanguage, which read this field without a null
        // check.
        prefs = _prefs;
    }


    /**
     * Updated by setLanguage and by initLanguage's stored-setting branch. Until then it stays US.
     */
    private static Locale    locale = Locale.US;

    /**
     * Store the set Locale to sharedPreference and apply it to the app's configuration.
     */
    public static void setLanguage(Locale _locale, Context context)
    {
        // commit writes synchronously, so the value is stored before this method returns. The key
        // "language setting" is the same key that initLanguage checks.
        prefs.edit().putString("language setting", _locale.toString()).commit();
        locale = _locale;
        // Changes both the JVM default locale and the resource configuration, so later string
        // lookups through this context use the new language.
        Locale.setDefault(locale);

        Configuration configuration = context.getApplicationContext().getResources().getConfiguration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Check the sharedPreference if language setting exists,
     * if none, set the language to default.
     *
     * @return true if the language was newly set
     */
    public static boolean initLanguage(Context context)
    {
        boolean ret = true;
        // First run maps the device default as follows: zh, zh_TW or zh_HK become zh_HK; zh_CN
        // stays zh_CN; anything else becomes en_US. The choice is then stored and applied through
        // setLanguage.
        if(!prefs.contains("language setting"))
        {
            Locale _locale;
            Locale compare = new Locale("zh", "HK", "");
            if(Locale.getDefault().equals(Locale.CHINESE)
                    || Locale.getDefault().equals(Locale.TAIWAN) || Locale.getDefault().equals(compare))
            {
                _locale = compare;
            }
            else if(Locale.getDefault().equals(Locale.CHINA))
            {
                _locale = Locale.CHINA;
            }
            else
            {
                _locale = Locale.US;
            }
            setLanguage(_locale, context);
        }
        else
        {
            ret = false;
            // The stored string is parsed back, but only the static field changes.
            // Locale.setDefault and the resource configuration are left untouched here.
            locale = parseLocale(prefs.getString("language setting", Locale.getDefault().toString()));
        }
        return ret;
    }

    public static boolean shareToWhatsApp(Context context, String text)
    {
        // Any exception from the package lookup or from starting the chooser is swallowed and
        // reported as false. shareReferral relies on this to switch to its clipboard fallback.
        boolean success = false;
        try
        {
            PackageManager pm = context.getPackageManager();
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            // throws if WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The intent is locked to that package but still wrapped in a chooser titled "Share
            // with".
            context.startActivity(Intent.createChooser(waIntent, "Share with"));
            success = true;
        }
        catch(Exception e)
        {
        }

        return success;
    }

    public static boolean isBluetoothEnabled(){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth hardware, which counts as
        // disabled.
        if (mBluetoothAdapter != null)
        {
            return mBluetoothAdapter.isEnabled();
        }
        else
        {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, and that is reported as not
        // connected.
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static boolean checkPermission(Context context, String requestedPermission)
    {
        // Every check is logged with its result.
        boolean granted = android.support.v4.content.ContextCompat.checkSelfPermission(context, requestedPermission) == PackageManager.PERMISSION_GRANTED;
        TestLogger.info(TAG, "permission:" + requestedPermission + " = " + granted);
        return granted;
    }

    public static boolean isValidEmail(String toLowerCase) {
        boolean isValid = false;
        Pattern pattern = Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
        Matcher matcher = pattern.matcher(toLowerCase);
        if(matcher.matches())
            isValid = true;
        return isValid;
    }

    public static SpannableStringBuilder buildSupporterText(Context context)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getResources().getString(R.string.KW_SUPPORTER_WAY_LIN1));

        builder.append(context.getResources().getString(R.string.KW_SUPPORTER_WAY_LIN2));
        // The start is recorded before appending the five-character "[img]" placeholder, so the
        // span covers exactly the placeholder and the icon is drawn in its place.
        int startIndex = builder.length();
        builder.append("[img]");
        // EXCLUSIVE_EXCLUSIVE keeps text appended right after the placeholder from being pulled
        // into the image span.
        builder.setSpan(new ImageSpan(context, R.drawable.icon_shoppo_star), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(context.getResources().getString(R.string.KW_SUPPORTER_WAY_LIN2_2));

        builder.append(context.getResources().getString(R.string.KW_SUPPORTER_WAY_LIN3));
        startIndex = builder.length();
        builder.append("[img]");
        builder.setSpan(new ImageSpan(context, R.drawable.icon_shoppo_star), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(context.getResources().getString(R.string.KW_SUPPORTER_WAY_LIN3_2));

        return builder;
    }

    public static boolean isSamsung51()
    {
        // The manufacturer check is a case-sensitive substring match on a lowercase name. The
        // release check is a prefix match, so "5.1.1" also counts.
        return  Build.MANUFACTURER.contains("samsung") && Build.VERSION.RELEASE.startsWith("5.1");
    }

    public static void shareReferral(Context context)
    {
        // The literal token "referral_code" in the configured message is replaced by the user's
        // own code.
        String referralMessage = ApiClient.getInstance(context).getSystemConfig().getWhatsapp_message().replace("referral_code", ApiClient.getInstance(context).getUserSession().getReferralCode());
        boolean shared = AppHelper.shareToWhatsApp(context, referralMessage);
        if(!shared)
        {
            // fallback to clipboard and show dialog.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // When sharing fails, the same message is put on the clipboard and a dialog tells the
            // user it was copied.
            ClipData clip = ClipData.newPlainText("shareText", referralMessage);
            clipboard.setPrimaryClip(clip);
            AppHelper.showDialog(context.getResources().getString(R.string.KW_SUPPORTER_SHARE_MSG_COPIED), context);
        }
    }

    public static void openBluetoothSettings(Context context){
        Intent intent = new Intent();
        // NEW_TASK lets these settings screens start from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        context.startActivity(intent);
    }

    public static void openAppSettings(Context context){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
        context.startActivity(intent);
    }

    public static void openAppDetailsSettings(Context context)
    {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // Builds "package:" followed by this app's package name, so the details screen opens for
        // this app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void openLocationSettings(Context context){

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Not read anywhere in the code shown.
     */
    private static boolean promptShown = false;

    /**
     * Set by PromotionConsentListener to 0 or 1 and read by PromotionConsentCallback when the
     * request succeeds. Reset to -1 each time the promotion dialog is shown.
     */
    static int marketingConsent = -1;



    public static void showPromotionDialog(Context context) {
        // Shown only to a logged-in user whose session still holds -1 for allow-marketing. One
        // listener handles both buttons and tells them apart by the button id.
        if (ApiClient.getInstance(context).getUserSession().isLoggedIn() && ApiClient.getInstance(context).getUserSession().getAllowMarketing() == -1) {
            marketingConsent = -1;
            DialogInterface.OnClickListener onClickListener = new PromotionConsentListener(context);

            AppHelper.showCustomDialog(
                    context.getString(R.string.KW_PROMOTION),
                    context,
                    context.getString(R.string.KW_TUT_P3_TITLE),
                    context.getString(R.string.KW_AGREE),
                    context.getString(R.string.KW_DISAGREE),
                    onClickListener,
                    onClickListener);
        }

    }

    public static void clearCookies(Context context)
    {
        // From Lollipop on, removal runs asynchronously with no callback, and flush persists the
        // cookie store. Older versions clear cookies between startSync and stopSync, then sync to
        // write the change.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }else{
            CookieSyncManager cookieSyncMngr= CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager=CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

}

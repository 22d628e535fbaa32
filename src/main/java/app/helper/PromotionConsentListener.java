/*
 * Dialog button handler for the marketing prompt. It maps the pressed button to a consent value,
 * stores it in AppHelper.marketingConsent for PromotionConsentCallback, and sends it to the
 * server.
 */
package app.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

import java.util.HashMap;

final class PromotionConsentListener implements DialogInterface.OnClickListener
{
    final Context context;

    PromotionConsentListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        HashMap<String, String> params = new HashMap<>();
        // -2 is DialogInterface.BUTTON_NEGATIVE (Disagree), giving 0. Any other button id,
        // including positive, counts as consent and gives 1.
        if(which == -2)
        {
            AppHelper.marketingConsent = 0;
            params.put("allow_marketing_message", "0");
        }
        else
        {
            AppHelper.marketingConsent = 1;
            params.put("allow_marketing_message", "1");
        }
        ApiClient.getInstance(context).request(ApiClient.allowMarketingMessage, params, SimpleResponse.class, new PromotionConsentCallback(this));
    }
}

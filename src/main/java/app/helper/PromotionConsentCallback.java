/*
 * Handles the server reply to the marketing-consent request. On success it copies
 * AppHelper.marketingConsent into the user session and refreshes the settings screen if that
 * fragment is attached. On error nothing changes, so the session keeps -1 and showPromotionDialog
 * can ask again.
 */
package app.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;
import com.lorbeno.mobile.profile.SettingsFragment;
import com.lorbeno.mobile.core.api.ApiClient;

class PromotionConsentCallback implements Callback<SimpleResponse>
{

    final PromotionConsentListener owner;

    PromotionConsentCallback(PromotionConsentListener promotionConsentListener)
    {
        owner = promotionConsentListener;
    }

    @Override
    public void onSuccess(SimpleResponse response)
    {
        ApiClient.getInstance(owner.context).getUserSession().setAllowMarketing(AppHelper.marketingConsent);

        // Requires the listener's context to be a FragmentActivity; the cast throws otherwise. The
        // fragment is looked up by the SettingsFragment class name used as its tag.
        Fragment fragment = ((FragmentActivity) owner.context).getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
        if(fragment != null && fragment instanceof SettingsFragment)
        {
            try
            {
                ((SettingsFragment) fragment).refreshView();
            }
            catch(NullPointerException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiError error)
    {

    }
}

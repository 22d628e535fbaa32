/*
 * Handles taps on the merchant function grid. The type code in the tapped item's pair picks an
 * action on the fragment: member card, e-shop, coupons, punch card, or a web function. A web
 * function opens either a full-screen activity or a web fragment in the page's container. After
 * the switch, each tap logs an analytics event whose "type" is the action code the switch chose.
 */
package com.lorbeno.mobile.merchant.detail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.analytics.AnalyticsTracker;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FullScreenWebViewActivity;
import com.lorbeno.mobile.core.api.ApiClient;

import app.helper.AppHelper;

class FunctionItemClickListener implements AdapterView.OnItemClickListener {

        final MerchantDetailFragment owner;

        FunctionItemClickListener(MerchantDetailFragment frag){
            owner = frag;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The case numbers match the TYPE_ constants in MerchantDetailFragment. eventAction is
            // the analytics code and stays at 1 only for web functions (type 4).
            int eventAction = 1;
            switch ((int) owner.functionAdapter.getFunction(position).first) {
                case 0:
                    owner.openMemberCard();
                    eventAction = 2;
                    break;
                case 1:
                    owner.openEshop();
                    eventAction = 4;
                    break;
                case 2:
                    owner.openCoupons();
                    eventAction = 3;
                    break;
                case 3:
                    // Type 3 (point card) opens nothing and only logs code 0.
                    eventAction = 0;
                    break;
                case 4:
                    // With no connection, no page opens and an error dialog shows instead; the
                    // analytics event below still fires.
                    if (AppHelper.isNetworkConnected(owner.getActivity())) {
                        // Full-screen functions open their own activity. Others open inside
                        // this fragment's container, and their URL is set later by FunctionUrlCallback.
                        if ((owner.functionAdapter.getFunction(position).second).is_fullscreen()) {
                            Intent intent = new Intent(owner.getActivity(), FullScreenWebViewActivity.class);
                            intent.putExtra("web_type_url",(owner.functionAdapter.getFunction(position).second).getUrl());
                            owner.getActivity().startActivity(intent);
                            owner.getActivity().overridePendingTransition(R.anim.push_right_to_middle,R.anim.push_in_parent);
                        } else {
                            // The web fragment is added to the container holding this fragment's
                            // view. Only the position is kept, so FunctionUrlCallback reads the
                            // URL from the adapter later.
                            owner.addFragmentWithCallback(((ViewGroup) owner.getView().getParent()).getId(), AgreementWebViewFragment.class, null, true,new FunctionUrlCallback(FunctionItemClickListener.this, position));
                        }
                    } else {
                        AppHelper.showDialog(owner.getString(R.string.KW_FAIL_NETWORK), owner.getActivity());
                    }
                    break;
                case 5:
                    owner.openPunchCard();
                    eventAction = 0;
                    break;
                default:
                    eventAction = 0;
                    break;
            }
            // For Analytics
            java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
            params.put("user_id", "" + ApiClient.getInstance(owner.getActivity()).getUserSession().getUserId());
            params.put("type", "" + eventAction);
            params.put("merchant_id", "" + owner.merchantId);
            AnalyticsTracker.getInstance().trackEvent("Merchant Details_Tap Icon", params);
        }
}

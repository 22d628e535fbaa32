/*
 * Backs the merchant's function grid from the fragment's functionItems list, where each entry
 * pairs an integer kind with a MerchantFunction. getView maps kinds 0 to 3 and 5 to built-in icons
 * and labels. Kind 4 takes both its image and its name from the MerchantFunction itself. A null
 * list gives an empty grid, and getFunction returns null in that case.
 */
package com.lorbeno.mobile.merchant.detail;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.merchants.MerchantFunction;
import com.nostra13.universalimageloader.core.ImageLoader;

class MerchantFunctionAdapter extends BaseAdapter {
    final MerchantDetailFragment fragment;

    public MerchantFunctionAdapter(MerchantDetailFragment paramMerchantDetailFragment) {
        this.fragment = paramMerchantDetailFragment;
    }

    public Pair<Integer, MerchantFunction> getFunction(int paramInt) {
        if (this.fragment.functionItems != null) {
            return (Pair) this.fragment.functionItems.get(paramInt);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (this.fragment.functionItems != null) {
            return this.fragment.functionItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int paramInt) {
        return getFunction(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(this.fragment.getActivity());
        // A fresh cell is inflated on every call and the recycled paramView is ignored. Because
        // the parent passed is null, the layout root's own layout params are not applied.
        View localView = localLayoutInflater.inflate(R.layout.cell_merchantfunction_grid, null);
        ImageView localImageView = (ImageView) localView.findViewById(R.id.iv_image);
        TextView localTextView = (TextView) localView.findViewById(R.id.tv_text);
        if (this.fragment.functionItems != null) {
            // The first half of the pair selects the cell's look; for example, kind 2 gives the
            // coupon icon and label.
            int i = ((Integer) ((Pair) this.fragment.functionItems.get(paramInt)).first).intValue();
            switch (i) {
                case 0:
                    localImageView.setImageResource(R.drawable.btn_merchant_member);
                    localTextView.setText(this.fragment.getString(R.string.KW_MERCHANT_MEMBER));
                    break;
                case 1:
                    localImageView.setImageResource(R.drawable.btn_merchant_shop);
                    localTextView.setText(this.fragment.getString(R.string.KW_MERCHANT_SHOP));
                    break;
                case 2:
                    localImageView.setImageResource(R.drawable.btn_merchant_coupon);
                    localTextView.setText(this.fragment.getString(R.string.KW_MERCHANT_COUPON));
                    break;
                case 3:
                    localImageView.setImageResource(R.drawable.btn_merchant_stampcard);
                    localTextView.setText(this.fragment.getString(R.string.KW_MERCHANT_STAMPCARD));
                    break;
                case 4:
                    // Kind 4 is the only case that reads the MerchantFunction half. It loads that
                    // function's remote image asynchronously and shows the function's own name.
                    String str = ((MerchantFunction) getFunction(paramInt).second).getImage_url();
                    ImageLoader localImageLoader = ImageLoader.getInstance();
                    localImageLoader.displayImage(str, localImageView);
                    localTextView.setText(((MerchantFunction) getFunction(paramInt).second).getName());
                    break;
                case 5:
                    // Kind 5 reuses the stamp card icon but shows its own punch card label.
                    localImageView.setImageResource(R.drawable.btn_merchant_stampcard);
                    localTextView.setText(this.fragment.getString(R.string.KW_MERCHANT_PUINCH_CARD));
                    break;
                // Unknown kinds leave the inflated cell's default image and text unchanged.
                default:
                    break;
            }

        }
        return localView;
    }
}

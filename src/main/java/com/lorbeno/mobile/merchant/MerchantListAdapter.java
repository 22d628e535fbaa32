/*
 * List adapter that renders MerchantListFragment.shownMerchants directly, with no copy. The
 * fragment must call notifyDataSetChanged after it replaces that list. Each row shows the
 * merchant's name and an oval image loaded through Universal Image Loader, with outer margins that
 * depend on the row's place in the list.
 */
package com.lorbeno.mobile.merchant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.merchants.Merchant;
import com.nostra13.universalimageloader.core.ImageLoader;

import widget.RoundedAutoScaleImageView;

class MerchantListAdapter extends BaseAdapter {
    final MerchantListFragment fragment;

    MerchantListAdapter(final MerchantListFragment fm) {
        fragment = fm;
    }
    public Merchant getMerchant(int position) {
        // Throws if position is outside shownMerchants, so callers pass indexes already adjusted
        // for the header.
        return (Merchant) fragment.shownMerchants.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before the first response.
        return fragment.shownMerchants == null ? 0 : fragment.shownMerchants.size();
    }

    @Override
    public Object getItem(int index) {
        return getMerchant(index);
    }

    @Override
    public long getItemId(int index) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int index, View v, ViewGroup vg) {
        // A fresh row is inflated on each call, and the passed view is not reused.
        View v2 = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.cell_merchant_list, null);
        RoundedAutoScaleImageView image = (RoundedAutoScaleImageView) v2.findViewById(R.id.iv_banner);
        image.setOval(true);
        ((TextView) v2.findViewById(R.id.tv_message)).setText(((Merchant) fragment.shownMerchants.get(index)).getName());
        // Universal Image Loader loads the image asynchronously, so the row may appear before its
        // picture.
        ImageLoader.getInstance().displayImage(((Merchant) fragment.shownMerchants.get(index)).getImage_url(), image);
        int padding = (int) fragment.getResources().getDimension(R.dimen.app_normal_padding);
        RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first row gets padding on all sides, the last on its sides and bottom, and the rest
        // on their sides only. Example: with three rows, row 0 has all four, row 1 left and right,
        // and row 2 left, right and bottom. A single row takes the first branch and gets all four.
        if (index == 0) {
            ly.setMargins(padding, padding, padding, padding);
        } else if (index == fragment.shownMerchants.size() - 1) {
            ly.setMargins(padding, 0, padding, padding);
        } else {
            ly.setMargins(padding, 0, padding, 0);
        }
        v2.findViewById(R.id.rl_root).setLayoutParams(ly);
        return v2;
    }
}

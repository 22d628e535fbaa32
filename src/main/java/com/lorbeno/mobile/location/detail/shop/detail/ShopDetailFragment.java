/*
 * Shows one shop's details: a banner with the shop's name, category and image, plus rows for
 * location, shop number, business hours and telephone. initViews finds the views, attaches the
 * location and phone click listeners, and starts the shop request with ShopIdParams built from the
 * fragment arguments. ShopDetailCallback then stores the response in shopDetail and calls
 * bindShop, which hides each row whose value is empty. onResume sets the activity title.
 */
package com.lorbeno.mobile.location.detail.shop.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.shopDetail.Shop;
import com.lorbeno.mobile.core.datamodel.shopDetail.ShopDetail;
import com.lorbeno.mobile.widget.BannerView;

import java.lang.ref.WeakReference;

import widget.LinkView;
import widget.TitleDescView;

public class ShopDetailFragment extends BaseFragment implements AppConfig {
    BannerView bannerView;
    LinkView locationView;
    TitleDescView shopNoView;
    TitleDescView officeHoursView;
    TitleDescView telView;
    /**
     * Stays null until a request succeeds. ShopDetailCallback writes it, and both click listeners
     * read it when tapped.
     */
    ShopDetail shopDetail;

    /**
     * Created when the fragment is constructed, holding this fragment, before any view exists.
     */
    View.OnClickListener locationClickListener = new LocationClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_detail;
    }

    View.OnClickListener phoneClickListener = new PhoneClickListener(this);


    @Override
    protected void initViews(View view) {
        bannerView = (BannerView) view.findViewById(R.id.banner);
        locationView = (LinkView) view.findViewById(R.id.location);
        shopNoView = (TitleDescView) view.findViewById(R.id.shop_no);
        officeHoursView = (TitleDescView) view.findViewById(R.id.shop_office_hr);
        telView = (TitleDescView) view.findViewById(R.id.tel);

        locationView.setOnClickListener(locationClickListener);

        telView.setDescTextColor(getResources().getColor(R.color.themeColor));
        telView.setOnClickListener(phoneClickListener);

        Bundle args = getArguments();
        final WeakReference weakThis = new WeakReference(this);
        // The fragment's "id" argument becomes the request's id parameter. The callback receives
        // this fragment both directly and through a weak reference.
        requestTask = getDataManager().request(ApiClient.shop, new ShopIdParams(this, args), ShopDetail.class, new ShopDetailCallback(this, weakThis));
    }

    /**
     * Must run after initViews has assigned the views. When shopDetail is non-null, its shop is
     * used without a null check.
     */
    final void bindShop() {
        if (shopDetail != null) {
            Resources resources = getResources();
            Shop shop = shopDetail.getShop();
            int shopCategoryId = shop.getShopCategoryId();
            // The result is passed to getString as a resource id; an id outside 1..8 shows as
            // "other".
            int categoryNameResId = SHOP_CATEGORY_NAME_RES_IDS.containsKey(shopCategoryId) ? SHOP_CATEGORY_NAME_RES_IDS.get(shopCategoryId) : R.string.KW_SHOP_CAT_OTHER;

            // StringUtils.isEmpty treats null and "" alike, so a missing image URL hides the
            // banner image.
            if (org.apache.commons.lang3.StringUtils.isEmpty(shop.getImageUrl())) {
                bannerView.setShowBannerImage(false);
            } else {
                bannerView.setShowBannerImage(true);
            }

            bannerView.setSetShouldRoundImage(false);
            bannerView.setBannerContent(shop.getName(), resources.getString(categoryNameResId), shop.getImageUrl());

            // Hiding the row when there is no named location also means LocationClickListener
            // cannot be triggered in that case.
            if (shop.getLocation() == null || org.apache.commons.lang3.StringUtils.isEmpty(shop.getLocation().getName())) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                // The location name is passed as both the second and the third argument.
                locationView.setFullData(getResources().getString(R.string.KW_SHOP_LOCATION), shop.getLocation().getName(), shop.getLocation().getName(), true);
            }

            if (org.apache.commons.lang3.StringUtils.isEmpty(shop.getShopNumber())) {
                shopNoView.setVisibility(View.GONE);
            } else {
                shopNoView.setVisibility(View.VISIBLE);
                shopNoView.setTitleDesc(resources.getString(R.string.KW_SHOP_NO), shop.getShopNumber());
            }

            if (org.apache.commons.lang3.StringUtils.isEmpty(shop.getBusinessHours())) {
                officeHoursView.setVisibility(View.GONE);
            } else {
                officeHoursView.setVisibility(View.VISIBLE);
                officeHoursView.setTitleDesc(resources.getString(R.string.KW_OFFICE_HOUR), shop.getBusinessHours());
            }

            if (org.apache.commons.lang3.StringUtils.isEmpty(shop.getTelephone())) {
                telView.setVisibility(View.GONE);
            } else {
                telView.setVisibility(View.VISIBLE);
                telView.setTitleDesc(resources.getString(R.string.KW_TEL), shop.getTelephone());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).setTitleRes(R.string.KW_SHOP_INFO_TITLE);
    }

}

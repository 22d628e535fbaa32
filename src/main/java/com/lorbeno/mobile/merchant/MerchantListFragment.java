/*
 * Merchant tab screen that requests the merchant list once its views exist. The full list lives in
 * allMerchants and the list on screen in shownMerchants, and a category picker narrows the shown
 * list; the picker is added as a list header only when it is needed. Helper classes in this
 * package share the package-private fields: MerchantListCallback fills them, MerchantListAdapter
 * reads shownMerchants, and CategorySelectListener calls filterByCategory. On each resume the
 * screen also takes a merchant id left in AppSession and opens that merchant.
 */
package com.lorbeno.mobile.merchant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.AppSession;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.ListViewHelper;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.merchants.GetMerchantListResponse;
import com.lorbeno.mobile.core.datamodel.merchants.Merchant;
import com.lorbeno.mobile.core.datamodel.merchants.MerchantCategorty;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.merchant.detail.MerchantDetailFragment;

import java.util.ArrayList;
import java.util.List;

import widget.ItemSelectView;

public class MerchantListFragment extends BaseFragment implements AppConfig {
    /**
     * Taken from AppSession by openPendingMerchant and parsed later by ShopFragmentCallback.
     */
    String pendingMerchantId;
    ListView merchantListView;
    MerchantListAdapter merchantAdapter;
    private final String allCategoryId = "-1";
    ItemSelectView categorySelectView;
    List<Merchant> allMerchants;
    /**
     * Holds allMerchants itself, the reused filteredMerchants list, or null after a failed filter.
     */
    List<Merchant> shownMerchants;
    private List<Merchant> filteredMerchants;
    List<MerchantCategorty> merchantCategories;
    private List<String> categoryNames;
    LinearLayout emptyView;
    /**
     * Boxed; MerchantListCallback sets it before refreshCategoryItems unboxes it.
     */
    Boolean hasCategoryHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merchant_list;
    }

    @Override
    protected void initViews(View v) {
        emptyView = (LinearLayout) v.findViewById(R.id.ll_empty_view);
        merchantListView = (ListView) v.findViewById(R.id.lv_merchant);
        categorySelectView = new ItemSelectView(getContext());
        categorySelectView.setOnItemSelectViewListener(new CategorySelectListener(this));
        merchantAdapter = new MerchantListAdapter(this);
        merchantListView.setAdapter(merchantAdapter);
        merchantListView.setOnItemClickListener(new MerchantItemClickListener(this));
        ListViewHelper.setup(this.merchantListView, new View[0]);
        // The response arrives in MerchantListCallback, and until then shownMerchants is null and
        // the adapter shows no rows.
        this.requestTask = getDataManager().request(ApiClient.merchants, null, GetMerchantListResponse.class, new MerchantListCallback(this));
        // On first creation the categories are still null, so this does nothing; the callback
        // calls it again once they arrive.
        refreshCategoryItems();
    }

    /**
     * A null category means all categories.
     */
    public void filterByCategory(MerchantCategorty category) {
        try {
            if (filteredMerchants == null) {
                filteredMerchants = new ArrayList<>();
            }
            // One list is cleared and refilled on each call, so shownMerchants from an earlier
            // call changes too.
            filteredMerchants.clear();
            // "-1" matches every merchant that has at least one category id.
            String filterId = "-1";
            if (category != null) {
                filterId = category.getId();
            }

            for (int i = 0; i < allMerchants.size(); i++) {
                Merchant merchant = allMerchants.get(i);
                List<String> ids = merchant.getMerchant_categories();
                boolean shouldAdd = false;
                int j = 0;
                while (j < ids.size()) {
                    // Example: filter "2" keeps a merchant with ids ["1","2"] and drops one with
                    // ["3"]. A merchant with no ids is dropped even for "-1", since the loop never
                    // runs.
                    if (ids.get(j).equals(filterId) || filterId.equals("-1")) {
                        shouldAdd = true;
                        break;
                    } else {
                        j++;
                    }
                }
                if (shouldAdd) {
                    filteredMerchants.add(merchant);
                }
            }
            shownMerchants = filteredMerchants;
        } catch (Exception e) {
            e.printStackTrace();
            filteredMerchants.clear();
            shownMerchants = null;
        }
        // Setting the adapter again redraws the ListView from the top.
        merchantListView.setAdapter(merchantAdapter);
        merchantAdapter.notifyDataSetChanged();
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        ((BaseActivity) getActivity()).setTitleRes(R.string.KW_TAB_MERCHANT);
    }

    /**
     * Builds the picker labels as every category name followed by one extra label, the
     * all-categories item. Example: categories A and B give [A, B, extra], and index 2 selects
     * all.
     */
    public void refreshCategoryItems() {
        if (!(merchantCategories == null || merchantCategories.size() == 0)) {
            try {
                categoryNames = new ArrayList();
                for (int i = 0; i < merchantCategories.size(); i++) {
                    categoryNames.add(merchantCategories.get(i).getName());
                    if (i == merchantCategories.size() - 1) {
                        categoryNames.add("\u6240\u6709\u5546\u6236");
                    }
                }

                categorySelectView.setItems(categoryNames);
                // With a header the first category is preselected; otherwise the trailing
                // all-categories item is.
                categorySelectView.setSelectedItem(hasCategoryHeader ? 0 : merchantCategories.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void selectPendingCategory() {
        // The id is read and cleared before anything else, so a pending category is applied at
        // most once, even if it matches nothing or the lookup throws.
        String pendingCategoryId = AppSession.getInstance().pendingCategoryId;
        AppSession.getInstance().pendingCategoryId = null;
        try {
            if (!(merchantCategories == null || pendingCategoryId == null)) {
                for (int i = 0; i < merchantCategories.size(); i++) {
                    if (merchantCategories.get(i).getId().equals(pendingCategoryId)) {
                        // Index i matches the picker item because refreshCategoryItems added the
                        // names in the same order.
                        categorySelectView.setSelectedItem(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPendingMerchant() {
        // The id is consumed once the same way, and it stays in pendingMerchantId for
        // ShopFragmentCallback to parse.
        pendingMerchantId = AppSession.getInstance().pendingMerchantId;
        AppSession.getInstance().pendingMerchantId = null;
        if (pendingMerchantId != null) {
            addFragmentWithCallback(R.id.merchant_content, MerchantDetailFragment.class, null, true, new ShopFragmentCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        TestLogger.info("MerchantListFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending merchants are checked on every resume, so one left in AppSession while the tab
        // was away opens when it returns.
        openPendingMerchant();
    }
}

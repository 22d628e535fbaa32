/*
 * Adapts a list of Shop items into list rows and provides an A–Z-plus-"#" fast-scroll index over
 * them. getSections turns each character of indexLetters into a one-letter section label.
 * getPositionForSection maps a section back to a list position by comparing the upper-cased first
 * character of each shop name with the section letter. getSectionForPosition always answers 0.
 * getView reuses a recycled row or creates one, then fills it from the item at that position.
 */
package com.lorbeno.mobile.location.detail.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.lorbeno.mobile.core.datamodel.shopCategory.Shop;
import com.lorbeno.mobile.location.detail.shop.widget.ShopCategoryItemView;
import com.lorbeno.mobile.woozzu.android.util.TextUtil;

import java.util.List;

class ShopListAdapter extends ArrayAdapter<Shop> implements SectionIndexer {

    /**
     * Holds 27 characters, so the sections run from 0 ("A") to 26 ("#"). Every shop name must be
     * non-empty, because both branches below read its first character with charAt(0).
     */
    private String indexLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    final ShopsFragment fragment;

    public ShopListAdapter(ShopsFragment shopsFragment, Context context, int resource, List<Shop> objects) {
        super(context, resource, objects);
        this.fragment = shopsFragment;
    }

    @Override
    public int getPositionForSection(int section) {
        // True only for section 26, the "#" entry.
        if(section == getSections().length -1) {
            // "#" section: first item past the start whose name does not begin with a letter
            int position = 0;
            for (int i = 0; i < getCount(); i++) {
                position = i;
                for (int j = 0; j < indexLetters.length()-1; j++) {
                    String letter = String.valueOf(indexLetters.charAt(j));
                    char firstChar = getItem(i).getName().charAt(0);
                    if (TextUtil.isEqual(String.valueOf(firstChar).toUpperCase(), letter)) {
                        position = 0;
                    }
                }
                // Item 0 is never returned from here. For example, with names "Apple", "Bose",
                // "7-Eleven", i = 2 finds no letter match, so position stays 2 and is returned. If
                // no later name starts with a non-letter, the method ends with 0.
                if (position != 0 && i != 0)
                    return position;
            }
            return position;
        } else {
            // Walks from the requested letter back toward "A" and returns the first item whose
            // name starts with that letter. For example, section 2 ("C") with no "C" names and a
            // "B" name at position 4 returns 4. If no letter at or before the section matches, it
            // returns 0.
            for (int i = section; i >= 0; i--) {
                for (int j = 0; j < getCount(); j++) {
                    String letter = String.valueOf(indexLetters.charAt(i));
                    char firstChar = getItem(j).getName().charAt(0);
                    if (TextUtil.isEqual(String.valueOf(firstChar).toUpperCase(), letter)) {
                        return j;
                    }
                }

            }
            return 0;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0, whatever its first letter.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // A new array is built on every call, including each call that getPositionForSection makes
        // through getSections().length.
        String[] sections = new String[indexLetters.length()];
        for (int i = 0; i < indexLetters.length(); i++) {
            sections[i] = String.valueOf(indexLetters.charAt(i));
        }
        return sections;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Shop shop = getItem(position);
        ShopCategoryItemView view = null;
        // The cast assumes that any recycled convertView was created by this adapter as a
        // ShopCategoryItemView.
        if(convertView == null) {
            view =ShopCategoryItemView.create(parent.getContext());
        } else view = (ShopCategoryItemView) convertView;

        view.setup(shop);
        return view;
    }

}

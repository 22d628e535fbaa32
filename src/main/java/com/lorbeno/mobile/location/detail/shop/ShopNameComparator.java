/*
 * Orders shops by name for the list, comparing character by character without regard to case. At
 * the first position, Latin letters sort ahead of other characters. At later positions, differing
 * characters go through an English locale Collator.
 */
package com.lorbeno.mobile.location.detail.shop;

import com.lorbeno.mobile.core.datamodel.shopCategory.Shop;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ShopNameComparator implements Comparator {

    final ShopsLoadCallback owner;

    ShopNameComparator(ShopsLoadCallback owner) {
        this.owner = owner;
    }

    public int compareByName(Shop s1, Shop s2) {
        int desc = 0;
        // A null or empty name on either side makes the pair compare equal.
        if (s1.getName() == null || s2.getName() == null || s1.getName().length() == 0 || s2.getName().length() == 0) {
            return desc;
        }
        Collator c = Collator.getInstance(Locale.ENGLISH);
        String shopName1 = s1.getName();
        String shopName2 = s2.getName();
        // Only the common prefix is scanned: "Ab" against "abc" matches on both characters and
        // falls through to the length check.
        int length = Math.min(shopName1.length(), shopName2.length());
        for(int i = 0; i < length; ++i) {
            char lhsChar = shopName1.charAt(i);
            char rhsChar = shopName2.charAt(i);
            boolean lhsIsEnglish = false;
            boolean rhsIsEnglish = false;

            if(lhsChar >= 'A' && lhsChar <= 'z') {
                lhsIsEnglish = true;
            }

            if(rhsChar >= 'A' && rhsChar <= 'z') {
                rhsIsEnglish = true;
            }

            char upperLhsChar = Character.toUpperCase(lhsChar);
            char upperRhsChar = Character.toUpperCase(rhsChar);
            // Equal characters after upper-casing count as the same, so "a" and "A" never decide
            // the order.
            if(upperLhsChar != upperRhsChar) {
                // On the first character, Latin letters sort before other characters
                return i == 0 ? (lhsIsEnglish && rhsIsEnglish ? upperLhsChar - upperRhsChar : (lhsIsEnglish && !rhsIsEnglish ? -1 : (!lhsIsEnglish && rhsIsEnglish ? 1 : upperLhsChar - upperRhsChar)))
                        : c.compare("" + lhsChar, "" + rhsChar);
            }
        }

        // Equal prefixes put the shorter name first: "Ab" before "abc" returns 2 - 3 = -1.
        return shopName1.length() - shopName2.length();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((Shop) lhs, (Shop) rhs);
    }
}

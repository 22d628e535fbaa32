/*
 * Grid of facility icons in which setup shows only the facilities whose ids appear in a given
 * list. onSizeChanged tags the seven views with the ids 1 to 7. setup finds views by tag with
 * findViewWithTag: it first hides every id in AppConfig.FACILITY_IDS, then shows each listed id.
 * setup therefore depends on the first size change having already set the tags.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.R;

import java.util.List;

public class FacilitiesSectionView extends LinearLayout {
    View parkingView;
    View disableView;
    View babyView;
    View bowlingView;
    View cinemaView;
    View karaokeView;
    View iceskatingView;

    public FacilitiesSectionView(Context context) {
        super(context);
    }

    public FacilitiesSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacilitiesSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        inflate(getContext(), R.layout.cell_location_detail_facilities, this);

        parkingView = this.findViewById(R.id.parking);
        disableView = findViewById(R.id.disable);
        babyView = findViewById(R.id.baby);
        bowlingView = findViewById(R.id.bowling);
        cinemaView = findViewById(R.id.cinema);
        karaokeView = findViewById(R.id.karaoke);
        iceskatingView = findViewById(R.id.iceskating);
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The tags are boxed Integers, and findViewWithTag compares with equals, so Integer 3
        // finds babyView.
        parkingView.setTag(1);
        disableView.setTag(2);
        babyView.setTag(3);
        bowlingView.setTag(4);
        cinemaView.setTag(5);
        karaokeView.setTag(6);
        iceskatingView.setTag(7);
    }

    public void setup(List<Integer> facilities) {
        // Each id here must match a tag. An unmatched id makes findViewWithTag return null, and
        // setVisibility then throws.
        for (int res : AppConfig.FACILITY_IDS) {
            View v = findViewWithTag(res);
            v.setVisibility(GONE);
        }
        // The list must be non-null. For example, [1, 5] shows parking and cinema and leaves the
        // rest hidden; an empty list leaves every facility hidden.
        for (Integer facility : facilities) {
            View v = findViewWithTag(facility);
            v.setVisibility(VISIBLE);
        }
    }
}

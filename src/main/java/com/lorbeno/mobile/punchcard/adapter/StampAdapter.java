/*
 * Lays out the stamps of one punch card as non-clickable cells, numbered from 1 by position. A
 * filled stamp shows its loaded image and an empty one shows its number, while the last position
 * is the gift slot with its own images whether filled or empty.
 */
package com.lorbeno.mobile.punchcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.ContextListAdapter;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.log.TestLogger;
import com.lorbeno.mobile.punchcard.PunchStamp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StampAdapter  extends ContextListAdapter<PunchStamp> {
    String logTag = getClass().getName();
    /**
     * Placeholders for ordinary stamps; the gift options below differ only in the drawable.
     */
    DisplayImageOptions stampOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .cacheOnDisc(true)
    .showImageForEmptyUri(R.drawable.punch_card_stamp)
    .showImageOnFail(R.drawable.punch_card_stamp)
    .showImageOnLoading(R.drawable.punch_card_stamp)
    .build();
    DisplayImageOptions giftStampOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .cacheOnDisc(true)
    .showImageForEmptyUri(R.drawable.punch_card_stamp_gift)
    .showImageOnFail(R.drawable.punch_card_stamp_gift)
    .showImageOnLoading(R.drawable.punch_card_stamp_gift)
    .build();

    public StampAdapter(Context context) {
        super(context);
    }
    
    /**
     * Reporting every item as disabled keeps the list from treating cells as selectable or
     * clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StampViewHolder holder;
        PunchStamp item = (PunchStamp)getItem(position);
        TestLogger.info(logTag, "getView():postion=" + position);
        if (convertView == null) {
            holder = new StampViewHolder();
            convertView = ((Activity)contextRef.get()).getLayoutInflater().inflate(R.layout.cell_stamp, null);

            holder.stampBg = (ImageView)convertView.findViewById(R.id.iv_stampBg);
            holder.stampNumber = (TextView)convertView.findViewById(R.id.iv_stampNo);

            convertView.setTag(holder);
        }
        else {
            holder = (StampViewHolder)convertView.getTag();
        }

        if (item != null) {
            // Position 0 shows "1"; the text is set even when the number is hidden afterwards.
            holder.stampNumber.setText("" + (position + 1));
            // The last cell is the gift stamp
            if (item.isFilled()) {
                holder.stampNumber.setVisibility(View.GONE);
                // With 10 items, only position 9 uses the finish image and gift placeholder.
                if (position == getCount() - 1) {
                    ImageLoader.getInstance().displayImage(item.getFinishImageUrl(), holder.stampBg, giftStampOptions);
                }
                else {
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.stampBg, stampOptions);
                }
            }
            else {
                // Empty cells cancel any pending load first, so a download started for the
                // recycled row's earlier filled stamp cannot overwrite the background set here.
                if (position == getCount() - 1) {
                    ImageLoader.getInstance().cancelDisplayTask(holder.stampBg);
                    holder.stampBg.setImageResource(R.drawable.punch_card_stamp_bg_gift_crop);
                    holder.stampNumber.setVisibility(View.GONE);
                }
                else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.stampBg);
                    // Clearing the image leaves only the number visible and removes any image left
                    // by recycling.
                    holder.stampBg.setImageDrawable(null);
                    holder.stampNumber.setVisibility(View.VISIBLE);
                }
            }
        }
        
        return convertView;
    }
}

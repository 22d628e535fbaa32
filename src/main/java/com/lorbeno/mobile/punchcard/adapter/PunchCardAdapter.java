/*
 * Binds PunchCard items to list rows, keeping each row's child views in a PunchCardViewHolder
 * stored as the row's tag. Each bind also stores the card on the root layout, which
 * CardClickListener reads on tap. A row shows the name, a current/maximum stamp count, a new badge
 * from the API client's unread state, a status icon when the card status is not 1, and a banner
 * image.
 */
package com.lorbeno.mobile.punchcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.ContextListAdapter;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.punchcard.PunchCard;
import com.lorbeno.mobile.log.TestLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import widget.RoundedAutoScaleImageView;

public class PunchCardAdapter extends ContextListAdapter<PunchCard> implements AppConfig {
    String logTag = getClass().getName();
    /**
     * The same placeholder shows while loading, on failure and for an empty URL, and loaded
     * banners are cached in memory and on disk.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.icon_coupon_placeholder_h139)
    .cacheInMemory(true)
    .cacheOnDisc(true)
    .showImageOnFail(R.drawable.icon_coupon_placeholder_h139)
    .showImageOnLoading(R.drawable.icon_coupon_placeholder_h139)
    .build();
    
    public PunchCardAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PunchCardViewHolder holder;
        PunchCard punchcardItem = (PunchCard)getItem(position);
        TestLogger.info(logTag, "getView():postion=" + position);
        // A new row is inflated and its child views looked up once; recycled rows reuse the holder
        // stored in their tag, so the lookups are skipped.
        if (convertView == null) {
            holder = new PunchCardViewHolder();
            convertView = ((Activity)contextRef.get()).getLayoutInflater().inflate(R.layout.cell_punch_card, null);

            holder.rootLayout = (ViewGroup)convertView.findViewById(R.id.rl_root);
            holder.bannerImage = (RoundedAutoScaleImageView)convertView.findViewById(R.id.iv_banner);
            holder.statusImage = (ImageView)convertView.findViewById(R.id.iv_status);
            holder.subtitleText = (TextView)convertView.findViewById(R.id.tv_subtitle);
            holder.titleText = (TextView)convertView.findViewById(R.id.tv_title);
            holder.dateText = (TextView)convertView.findViewById(R.id.tv_date);
            holder.stampCountBg = (ImageView)convertView.findViewById(R.id.iv_stampCountBg);
            holder.curStampText = (TextView)convertView.findViewById(R.id.tv_curStamp);
            holder.totalStampText = (TextView)convertView.findViewById(R.id.tv_totalStamp);
            holder.newImage = (ImageView)convertView.findViewById(R.id.iv_new);
            
            // Attached once per inflated row; because it reads the card from the root's tag at tap
            // time, it stays correct when the row is recycled for another position.
            holder.rootLayout.setOnClickListener(new CardClickListener(this));
            convertView.setTag(holder);
        }
        else {
            holder = (PunchCardViewHolder)convertView.getTag();
        }

        if (punchcardItem != null) {
            holder.rootLayout.setTag(punchcardItem);
            holder.titleText.setText(punchcardItem.getName());
            
            // Completed only on exact equality: 10 of 10 gets white text and the completed circle,
            // while 9 of 10, or any count above the maximum, gets the incomplete styling.
            if (punchcardItem.getCurrent_punch() == punchcardItem.getMax_punch_per_card()) {
                holder.curStampText.setTextColor(contextRef.get().getResources().getColor(R.color.kw_white));
                holder.totalStampText.setTextColor(contextRef.get().getResources().getColor(R.color.kw_white));
                holder.stampCountBg.setBackgroundResource(R.drawable.punch_card_bg_circle_completed);
            }
            else {
                holder.curStampText.setTextColor(contextRef.get().getResources().getColor(R.color.app_theme_punchcard_text_color));
                holder.totalStampText.setTextColor(contextRef.get().getResources().getColor(R.color.app_theme_punchcard_text_color));
                holder.stampCountBg.setBackgroundResource(R.drawable.punch_card_bg_circle_incomplete);
            }
            
            // Shown as two views, e.g. "3" and "/10"; concatenating with a string makes the ints
            // text rather than resource IDs for setText.
            holder.curStampText.setText("" + punchcardItem.getCurrent_punch());
            holder.totalStampText.setText("/" + punchcardItem.getMax_punch_per_card());
            
            // Each branch sets visibility explicitly so a recycled row never keeps the previous
            // card's badge.
            if (ApiClient.getInstance(contextRef.get()).isPunchcardUnread(punchcardItem.getId())) {
                holder.newImage.setVisibility(View.VISIBLE);
            }
            else {
                holder.newImage.setVisibility(View.GONE);
            }
            
            if (punchcardItem.getCard_status() != 1) {
                holder.statusImage.setVisibility(View.VISIBLE);
            }
            else {
                holder.statusImage.setVisibility(View.GONE);
            }
            
            
            ImageLoader.getInstance().displayImage(punchcardItem.getImage_url(), holder.bannerImage, imageOptions);
        }
        
        return convertView;
    }
}

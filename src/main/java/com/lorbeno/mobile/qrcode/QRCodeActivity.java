/*
 * Shows a QR code for the text passed in the "qr_code" extra, with a header chosen by the
 * "is_profile" extra, which defaults to true. In profile mode the header shows the user's picture
 * or a gender icon, a display name and the code text; otherwise it shows a coupon icon and a fixed
 * discount message. The code bitmap is encoded once at creation, and both buttons close the screen
 * with RESULT_OK.
 */
package com.lorbeno.mobile.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.QrCodeEncoder;

import com.facebook.AccessToken;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.SeldeliaApp;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.UserType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import widget.RoundedImageView;

public class QRCodeActivity extends BaseActivity {
	ImageView qrCodeImage;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        String qrText = getIntent().getStringExtra("qr_code");
        boolean isProfile = getIntent().getBooleanExtra("is_profile", true);
        
        RoundedImageView iconImage = (RoundedImageView)findViewById(R.id.iv_user_icon);
        ImageView useGenderIcon = (ImageView)findViewById(R.id.iv_default_icon);
        ImageView couponIcon = (ImageView)findViewById(R.id.iv_coupon_icon);
        
        TextView nameText = (TextView)findViewById(R.id.tv_name);
        TextView useIdText = (TextView)findViewById(R.id.tv_use_id);
        
        // Gender 2 selects the female icon and any other value the male one; the choice feeds the
        // placeholders for the profile picture.
        int userIconResId = 0;
        if (getApiService().getUserSession().getGender() == 2) {
        	userIconResId = R.drawable.icon_profile_female;
        }
        else {
        	userIconResId = R.drawable.icon_profile_male;
        }
        
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(userIconResId)
                .showImageForEmptyUri(userIconResId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(userIconResId)
                .build();
        
        if (isProfile) {
            // Facebook users get their profile picture from the Graph API by the current access
            // token's user ID, and the gender icon is hidden, though INVISIBLE still reserves its
            // space.
            if (getApiService().getUserSession().getUserType() == UserType.Facebook) {
            	ImageLoader.getInstance().displayImage("https://graph.facebook.com/" + AccessToken.getCurrentAccessToken().getUserId() + "/picture?type=large", 
            	        iconImage, 
            			options);
            	useGenderIcon.setVisibility(View.INVISIBLE);
    		}
            else if (getApiService().getUserSession().getUserType() == UserType.Email && getApiService().getUserSession().getGender() == 2){
    			iconImage.setImageBitmap(null);
    			useGenderIcon.setImageResource(R.drawable.icon_profile_female);
    			useGenderIcon.setVisibility(View.VISIBLE);
    			couponIcon.setImageBitmap(null);
    		}
            else {
    			iconImage.setImageBitmap(null);
    			useGenderIcon.setImageResource(R.drawable.icon_profile_male);
    			useGenderIcon.setVisibility(View.VISIBLE);
    			couponIcon.setImageBitmap(null);
    		}
            
            // Falls back to the account name when the nickname is blank or only whitespace.
            // getName() must not return null here.
            if (TextUtils.isEmpty(getApiService().getUserSession().getName().trim())) {
            	nameText.setText(getApiService().getUserSession().getEmail());
            }
            else {
            	nameText.setText(getApiService().getUserSession().getName());
            }
            
            useIdText.setText(qrText);
        }
        else {
        	// Coupon mode clears both profile images and shows the code text under the discount
        	// message.
        	iconImage.setImageBitmap(null);
        	useGenderIcon.setImageBitmap(null);
        	couponIcon.setImageResource(R.drawable.icon_popup_coupon);
        	nameText.setText(R.string.KW_MERCHANT_QRCODE_COUPON_GET_DISCOUNT);
            useIdText.setText(qrText);
        }
        qrCodeImage = (ImageView)findViewById(R.id.iv_qrCode);

        Bitmap resultBitmap;
        try {
            // The bitmap is square, 206 times SeldeliaApp.screenDensity truncated to an int per
            // side; a density of 2.0 gives 412 by 412.
            resultBitmap = QrCodeEncoder.encodeQrCode(qrText,
                  BarcodeFormat.QR_CODE, (int)(SeldeliaApp.screenDensity * 206.0F), (int)(SeldeliaApp.screenDensity * 206.0F));
            qrCodeImage.setImageBitmap(resultBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        
        ((ImageButton) findViewById(R.id.btn_close)).setOnClickListener(
				new CloseClickListener(this));
        ((Button) findViewById(R.id.btn_finish)).setOnClickListener(
				new FinishClickListener(this));
    }
}

/*
 * Shows plain terms-and-conditions text and sets the activity title. The text is applied only in
 * initViews, so setTncText must be called before the views are created, because the screen does
 * not show later calls.
 */
package com.lorbeno.mobile.common;

import android.view.View;
import android.widget.TextView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;

public class TncFragment extends BaseFragment implements AppConfig {
    private TextView tncTextView;
    private String tncText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tnc_text;
    }

    @Override
    protected void initViews(View rootView) {
        tncTextView = (TextView) rootView.findViewById(R.id.tv_tnc);
        tncTextView.setText(tncText);
        ((BaseActivity) getActivity()).setTitle(R.string.KW_TNC_TITLE);
    }

    public void setTncText(String text) {
        this.tncText = text;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}

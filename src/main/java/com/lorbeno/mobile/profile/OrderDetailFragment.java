/*
 * Shows an order list with a header and footer, plus a confirm button in the activity toolbar.
 * initViews builds ten orders locally, binds them through OrderDetailAdapter with an
 * OrderSelectListener, and loads the header logo through the image loader. On each resume the
 * toolbar's close and skip buttons are hidden, and the confirm button is shown and wired to a
 * ConfirmOrderClickListener, which opens the passcode screen.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.datamodel.Order;
import com.lorbeno.mobile.profile.order.OrderDetailAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import widget.RoundedImageView;

public class OrderDetailFragment extends BaseFragment implements AppConfig {
	
	OrderDetailAdapter orderAdapter;
	List<Order> orders;
	ListView listView;
	RoundedImageView logo;
	View.OnClickListener confirmListener;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_detail;
	}

	@Override
	protected void initViews(View view) {
		orders = new ArrayList<>();
		// Orders get numbers and date strings 0 to 9 from the loop index and share one logo
		// address.
		for(int i=0;i<10;i++)
		{
			Order order = new Order();
			order.setLogoURL("https://upload.wikimedia.org/wikipedia/commons/a/a0/Google_favicon_2012.jpg");
			order.setOrderNum(i+"");
			order.setOrderDateTimeStr(i+"");
			orders.add(order);
		}
		listView =(ListView) view.findViewById(R.id.lv_orderDetail);
		orderAdapter = new OrderDetailAdapter(getActivity());
		orderAdapter.setItems(orders);
		orderAdapter.setListener(new OrderSelectListener(this));
		listView.setAdapter(orderAdapter);
		
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_order_detail, null);
		View footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_order_detail, null);
		// The header takes list position 0, so the first order sits at list position 1.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		// The logo view lives in the inflated header, not in the fragment layout, so it is looked
		// up there.
		logo = (RoundedImageView) headerView.findViewById(R.id.iv_logo);
		ImageLoader.getInstance().displayImage("https://upload.wikimedia.org/wikipedia/commons/a/a0/Google_favicon_2012.jpg", logo);
	}

	public void bindConfirmButton() {
        // Requires the hosting activity to be a BaseActivity; other activities fail the cast.
        Toolbar toolbar = ((BaseActivity) getActivity()).getToolbar();
        toolbar.findViewById(R.id.ibtn_close).setVisibility(View.GONE);
        toolbar.findViewById(R.id.btn_skip).setVisibility(View.GONE);
        ImageView confirmButton = (ImageView) toolbar.findViewById(R.id.iv_confirm);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(getConfirmListener());
    }
	
	/**
	 * Created lazily and reused, so repeated resumes set the same listener instance on the button.
	 */
	public View.OnClickListener getConfirmListener() {
        if (confirmListener == null) {
        	confirmListener = new ConfirmOrderClickListener(this);
        }
        return confirmListener;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

	@Override
	public void onResume() {
		super.onResume();
		bindConfirmButton();
	}
}

/*
 * Shows OrderDetailFragment, together with an OrderDetailLogCallback, in the container id that
 * BaseFragmentActivity supplies, and sets the order detail title once creation completes.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.BaseFragmentActivity;

public class OrderDetailActivity   extends BaseFragmentActivity {
  String  tag = getClass().toString();
  
  @Override  protected void loadContainerFragment(int fragment)
  {
    replaceFragment(fragment, OrderDetailFragment.class, null, false, false, new OrderDetailLogCallback(this));
  }

  @Override  protected void onPostCreate(Bundle annonymous)
  {
    super.onPostCreate(annonymous);
    setTitle(R.string.KW_ORDER_DETAIL);
  }
}

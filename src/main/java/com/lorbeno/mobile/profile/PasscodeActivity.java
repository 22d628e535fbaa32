/*
 * Places PasscodeFragment, together with a PasscodeResultCallback, in the container id that
 * BaseFragmentActivity supplies, and sets the confirm-order title after creation.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;

import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.BaseFragmentActivity;

public class PasscodeActivity  extends BaseFragmentActivity {

  String  tag = getClass().toString();
  
  @Override  protected void loadContainerFragment(int fragId)
  {
    replaceFragment(fragId, PasscodeFragment.class, null, false, false, new PasscodeResultCallback(this));
  }

  @Override  protected void onPostCreate(Bundle annonymous)
  {
    super.onPostCreate(annonymous);
    setTitle(R.string.KW_CONFIRM_ORDER);
  }
}

/*
 * Sets the URL of a web view fragment opened from the function grid once that fragment is ready.
 * The URL is looked up in the fragment's current function adapter at the stored position when the
 * callback runs, not copied at tap time.
 */
package com.lorbeno.mobile.merchant.detail;

import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.common.AgreementWebViewFragment;
import com.lorbeno.mobile.common.FragmentReadyCallback;

class FunctionUrlCallback implements FragmentReadyCallback {
        final FunctionItemClickListener owner;
        final int position;

        FunctionUrlCallback(FunctionItemClickListener functionItemClickListener, int position) {
            owner = functionItemClickListener;
            this.position = position;
        }

        @Override
        public void onFragmentReady(BaseFragment fragment) {
            ((AgreementWebViewFragment) fragment).setUrl(( owner.owner.functionAdapter.getFunction(position).second).getUrl());
        }
    }

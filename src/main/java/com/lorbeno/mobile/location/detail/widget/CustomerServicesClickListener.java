/*
 * Forwards a click on the view it is attached to as the section's telephone string to the
 * section's CustomerServiceListener. With no listener set, the click is ignored.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.view.View;

class CustomerServicesClickListener
        implements android.view.View.OnClickListener
{

    final CustomerServicesSectionView section;

    CustomerServicesClickListener(CustomerServicesSectionView view)
    {
        section = view;
    }

    @Override
    public void onClick(View view)
    {
        // Both listener and telephone are read at click time, so values set after this listener
        // was attached are the ones reported.
        if (section.listener != null)
            section.listener.onTextSelected(section.telephone);
    }
}

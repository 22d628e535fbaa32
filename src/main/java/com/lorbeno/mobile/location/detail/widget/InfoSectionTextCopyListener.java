/*
 * On click, passes the text currently shown in the section's phoneView to the listener's
 * onTextCopied. With no listener set, it does nothing.
 */
package com.lorbeno.mobile.location.detail.widget;

import android.view.View;

class InfoSectionTextCopyListener
        implements android.view.View.OnClickListener
{

    final InfoSectionView section;

    InfoSectionTextCopyListener(InfoSectionView infosectionview)
    {
        section = infosectionview;
    }

    @Override
    public void onClick(View view)
    {
        // The text is read from the view at click time, so it reflects whatever phoneView shows at
        // that moment.
        if (section.listener != null)
            section.listener.onTextCopied(section.phoneView.getText().toString());
    }
}

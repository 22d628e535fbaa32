/*
 * Second listener given to the redeem confirm dialog; a click only dismisses the dialog and sends
 * no redeem request.
 */
package com.lorbeno.mobile.supporter;

import android.content.DialogInterface;

/*package*/
class DialogDismissListener implements DialogInterface.OnClickListener {

    final SupporterFragment$JavaScriptInterface jsInterface;

    DialogDismissListener(SupporterFragment$JavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

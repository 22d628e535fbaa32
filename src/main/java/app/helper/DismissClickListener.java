/*
 * Empty button listener; the dialog still closes after the click.
 */
package app.helper;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}

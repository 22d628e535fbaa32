/*
 * Button listener with no action, used by showTitledDialog's OK button.
 */
package app.helper;

import android.content.DialogInterface;

/**
 * Dummy listener for buttons
 */
final class NoOpClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}

/*
 * Click handler with an empty body; the click itself changes nothing.
 */
package app.ui.model;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {

    }
}

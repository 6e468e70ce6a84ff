/*
 * Dialog click handler that, when given a non-null editor, stores true under "dontshowagain" and
 * writes it with commit, which saves synchronously; with a null editor the click does nothing.
 */
package app.ui.model;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DontShowAgainListener implements DialogInterface.OnClickListener
{
    public final SharedPreferences.Editor editor;

    public DontShowAgainListener(SharedPreferences.Editor editor)
    {
        this.editor = editor;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (this.editor != null)
        {
            this.editor.putBoolean("dontshowagain", true);
            this.editor.commit();
        }
    }
}

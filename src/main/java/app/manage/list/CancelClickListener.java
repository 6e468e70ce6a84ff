/*
 * Ignores its fragment argument and every click, so the button just closes the dialog.
 */
package app.manage.list;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(MovableAppsFragment fragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

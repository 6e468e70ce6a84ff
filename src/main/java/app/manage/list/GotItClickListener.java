/*
 * Keeps a fragment and a package name, and on a dialog button click opens that package's system
 * app-details settings through the fragment.
 */
package app.manage.list;

import android.content.DialogInterface;

public class GotItClickListener implements DialogInterface.OnClickListener {
    public final MovableAppsFragment fragment;
    public final String appPackage;

    public GotItClickListener(MovableAppsFragment fragment, String appPackage) {
        this.fragment = fragment;
        this.appPackage = appPackage;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.openAppSettings(this.appPackage);
    }
}

/*
 * Handles a failed native ad load for the phone-apps grid by logging it and, depending on the
 * fragment's loader, calling the fragment's static insertAds on that same fragment.
 */
package app.manage.list;

import android.util.Log;

public class PhoneAdListener extends c.b.b.a.a.a_2 {

    /**
     * Fixed at construction; its loader is checked and its list gets the ads.
     */
    public final PhoneAppsFragment phoneAppsFragment;

    public PhoneAdListener(PhoneAppsFragment phoneAppsFragment) {
        this.phoneAppsFragment = phoneAppsFragment;
    }

    /**
     * No ad is added here, but the ads already collected are still inserted once adLoader.a()
     * returns false.
     */
    @Override
    public void a(int errorCode) {
        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                + " load another.");
        if (!phoneAppsFragment.adLoader.a()) {
            PhoneAppsFragment.insertAds(phoneAppsFragment);
        }
    }
}

/*
 * Receives each native ad for PhoneAppsFragment and adds it to the fragment's nativeAds. When
 * adLoader.a() returns false, it has insertAds place the collected ads in the grid.
 */
package app.manage.list;

import c.b.b.a.a.l.j;

public class PhoneNativeAdListener implements j.a_2 {

    public final PhoneAppsFragment phoneAppsFragment;

    public PhoneNativeAdListener(PhoneAppsFragment phoneAppsFragment) {
        this.phoneAppsFragment = phoneAppsFragment;
    }

    @Override
    public void a(j nativeAd) {
        phoneAppsFragment.nativeAds.add(nativeAd);
        if (!phoneAppsFragment.adLoader.a()) {
            PhoneAppsFragment.insertAds(phoneAppsFragment);
        }
    }
}

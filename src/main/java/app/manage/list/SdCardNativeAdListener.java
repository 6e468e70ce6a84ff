/*
 * Adds each native ad to SdCardAppsFragment's nativeAds. Once adLoader.a() returns false, it calls
 * insertAds to lay the collected ads into the grid.
 */
package app.manage.list;

import c.b.b.a.a.l.j;

public class SdCardNativeAdListener implements j.a_2 {

    public final SdCardAppsFragment sdCardAppsFragment;

    public SdCardNativeAdListener(SdCardAppsFragment sdCardAppsFragment) {
        this.sdCardAppsFragment = sdCardAppsFragment;
    }

    @Override
    public void a(j nativeAd) {
        sdCardAppsFragment.nativeAds.add(nativeAd);
        if (!sdCardAppsFragment.adLoader.a()) {
            SdCardAppsFragment.insertAds(sdCardAppsFragment);
        }
    }
}

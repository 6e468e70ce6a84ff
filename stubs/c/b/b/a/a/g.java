package c.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial ad, which is not served here. It has no ad
 * inventory: a load never fills, so a() stays false and b() shows nothing.
 */
public class g {
    public final Context context;
    public String adUnitId;
    public boolean loaded;

    public g(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad; with no inventory nothing is loaded. */
    public void a(c_2 request) {
        loaded = false;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad; there is never one. */
    public void b() {
    }
}

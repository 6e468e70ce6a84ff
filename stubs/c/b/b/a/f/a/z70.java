package c.b.b.a.f.a;

import android.os.RemoteException;

import c.b.b.a.a.l.j;

/**
 * Stand-in for Google Mobile Ads' native ad as delivered, which is not served here. The loader
 * stand-in has no inventory, so it delivers none; this holds what a delivered one would carry.
 */
public class z70 extends j {
    public final Assets a;
    public final d60 c;
    public final String advertiser;
    public final String price;
    public final Double stars;
    public final String store;

    public z70(Assets assets, d60 icon, String advertiser, String price, Double stars, String store) {
        this.a = assets;
        this.c = icon;
        this.advertiser = advertiser;
        this.price = price;
        this.stars = stars;
        this.store = store;
    }

    @Override
    public String a() {
        return advertiser;
    }

    @Override
    public String b() {
        return price;
    }

    @Override
    public Double c() {
        return stars;
    }

    @Override
    public String d() {
        return store;
    }

    /** The ad's text assets. */
    public static class Assets {
        public final String headline;
        public final String body;
        public final String callToAction;

        public Assets(String headline, String body, String callToAction) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
        }

        public String e() throws RemoteException {
            return headline;
        }

        public String h() throws RemoteException {
            return body;
        }

        public String c() throws RemoteException {
            return callToAction;
        }
    }
}

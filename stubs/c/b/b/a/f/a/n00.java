package c.b.b.a.f.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' client factory, which is not served here.
 */
public class n00 {

    /** Gives the native-ad loader builder for the request. */
    public static f10 a(Context context, boolean unused, r00 request) {
        return new f10(context, request.adUnitId);
    }
}

package c.b.b.a.f.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' request for a native-ad loader builder, which is not served
 * here.
 */
public class r00 {
    public final n00 clientFactory;
    public final Context context;
    public final String adUnitId;
    public final od0 adapterCreator;

    public r00(n00 clientFactory, Context context, String adUnitId, od0 adapterCreator) {
        this.clientFactory = clientFactory;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }
}

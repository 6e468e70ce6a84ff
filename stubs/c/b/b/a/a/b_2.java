package c.b.b.a.a;

import android.content.Context;

import c.b.b.a.f.a.f10;

/**
 * Stand-in for Google Mobile Ads' native-ad loader, which is not served here. It has no ad
 * inventory: a load delivers no ad and tells the ad listener of a failure with error code 3 (no
 * fill), and the loader is not loading after it.
 */
public class b_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Context context;
    public final f10 builder;
    /** How many ads the last load asked for. */
    public int count;

    public b_2(Context context, f10 builder) {
        this.context = context;
        this.builder = builder;
    }

    /** Whether a load is under way: each load ends before it returns. */
    public boolean a() {
        return false;
    }

    /** Loads up to count native ads. */
    public void a(c_2 request, int count) {
        this.count = count;
        // No inventory: the load ends at once without an ad.
        if (builder.adListener != null) {
            builder.adListener.a.a(ERROR_CODE_NO_FILL);
        }
    }
}

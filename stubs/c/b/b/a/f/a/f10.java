package c.b.b.a.f.a;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads' native-ad loader builder, which is not served here. It keeps the
 * two listeners for the loader it builds.
 */
public class f10 {
    public final Context context;
    public final String adUnitId;
    public h80 nativeAdListener;
    public c00 adListener;

    public f10(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Sets the listener told of each loaded native ad. */
    public void a(h80 listener) throws RemoteException {
        nativeAdListener = listener;
    }

    /** Sets the listener told of failed loads. */
    public void a(c00 listener) throws RemoteException {
        adListener = listener;
    }

    /** Builds the loader; this builder is what the loader reads its listeners from. */
    public f10 M0() throws RemoteException {
        return this;
    }
}

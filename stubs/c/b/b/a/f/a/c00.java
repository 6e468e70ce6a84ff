package c.b.b.a.f.a;

import c.b.b.a.a.a_2;

/**
 * Stand-in for Google Mobile Ads' wrapper of an ad listener, which is not served here.
 */
public class c00 {
    public final a_2 a;

    public c00(a_2 listener) {
        this.a = listener;
    }
}

package c.b.b.a.f.a;

import c.b.b.a.a.l.j;

/**
 * Stand-in for Google Mobile Ads' wrapper of a native-ad listener, which is not served here.
 */
public class h80 {
    public final j.a_2 a;

    public h80(j.a_2 listener) {
        this.a = listener;
    }
}

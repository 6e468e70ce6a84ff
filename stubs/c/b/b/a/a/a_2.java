package c.b.b.a.a;

/**
 * Stand-in for Google Mobile Ads' ad listener, which is not served here. Subclasses hear of
 * failed loads.
 */
public class a_2 {
    /** A load failed with the given error code (3: no fill). */
    public void a(int errorCode) {
    }
}

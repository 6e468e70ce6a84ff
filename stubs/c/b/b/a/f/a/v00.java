package c.b.b.a.f.a;

/**
 * Stand-in for Google Mobile Ads' client factory holder, which is not served here.
 */
public class v00 {
    private static final n00 CLIENT_FACTORY = new n00();

    /** The client factory. */
    public static n00 c() {
        return CLIENT_FACTORY;
    }
}

package c.b.b.a.a.l;

/**
 * Stand-in for Google Mobile Ads' native ad, which is not served here: its assets as the list's ad
 * row shows them.
 */
public abstract class j {
    /** The advertiser. */
    public abstract String a();

    /** The price. */
    public abstract String b();

    /** The star rating. */
    public abstract Double c();

    /** The store. */
    public abstract String d();

    /** Stand-in for the listener told of each loaded native ad. */
    public interface a_2 {
        void a(j ad);
    }
}

package c.b.b.a.a;

/**
 * Stand-in for Google Mobile Ads' ad request, which is not served here. It carries no targeting.
 */
public class c_2 {

    /** Stand-in for the ad request's builder. */
    public static class a_2 {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}

package c.b.b.a.f.a;

/**
 * Stand-in for Google Mobile Ads' mediation adapter creator, which is not served here: there are
 * no adapters.
 */
public class od0 {
}

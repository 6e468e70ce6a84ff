package c.b.b.a.f.a;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' native-ad image, which is not served here.
 */
public class d60 {
    public final Drawable b_4;

    public d60(Drawable drawable) {
        this.b_4 = drawable;
    }
}

package app.tabs;

import android.content.Context;

import b.l.d.r;
import b.l.d.w;

import com.manager.HappyApps.R;

public class TabPagerAdapter extends w {

    public final Context context;

    /**
     * Title string resources in tab order; index 0 is tab_text_2, so the first tab shows the
     * second text.
     */
    public static final int[] tabTitles = new int[]{
        R.string.tab_text_2,
        R.string.tab_text_1,
        R.string.tab_text_3
    };

    public TabPagerAdapter(Context context, r fm) {
        super(fm);
        this.context = context;
    }
}

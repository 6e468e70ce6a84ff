/*
 * Supplies the main screen's pager with three tab pages. Each position maps to a newly created
 * list fragment and to a title resource in the shared static array, whose length sets the page
 * count. Titles are resolved through the stored Context only when a tab asks for one.
 */
package app.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.manage.list.MovableAppsFragment;
import app.manage.list.PhoneAppsFragment;
import app.manage.list.SdCardAppsFragment;

import com.manager.HappyApps.R;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public final Context context;

    public static final int[] tabTitles = new int[]{
        R.string.tab_text_2,
        R.string.tab_text_1,
        R.string.tab_text_3
    };

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * The fragment of each tab, in the order of tabTitles.
     */
    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 or 1 falls to the SD-card fragment, so this order must stay
        // in step with tabTitles.
        switch (position) {
            case 0:
                return new MovableAppsFragment();
            case 1:
                return new PhoneAppsFragment();
            default:
                return new SdCardAppsFragment();
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes tabTitles directly, so any value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getString(tabTitles[position]);
    }
}

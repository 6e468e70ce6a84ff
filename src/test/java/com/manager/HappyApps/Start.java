/*
 * Gives every installed package an icon, launches MainActivity with a launcher intent, and then
 * walks the tabs in pager order. It asserts nothing, so it fails only when a step throws.
 */
package com.manager.HappyApps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.list.AppListAdapter;
import app.ui.model.AppItem;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints what each tab
 * shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // The host keeps no icon for an installed package; on a device each one has one.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            shadowOf(pm).setApplicationIcon(info.packageName, new ColorDrawable(0xFF1565C0));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create through resume, so the welcome dialog already exists when it is
        // read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Welcome dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            pager.setCurrentItem(i);
            // Idle so the page's fragment and its list are built before the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Tab " + tabs.getTabAt(i).getText() + ":");
            // Uses the same pager-assigned page tag as the tests.
            View page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
            RecyclerView list = (RecyclerView) ((ViewGroup) page).getChildAt(0);
            // A hidden grid means the tab shows its empty view instead.
            if (list.getVisibility() != View.VISIBLE) {
                System.out.println("  (no apps)");
                continue;
            }
            // Reads the adapter's items, so it also prints entries that are not laid out on
            // screen.
            for (Object item : ((AppListAdapter) list.getAdapter()).items) {
                // Non-AppItem entries print as ads; AppItems with a null title are the blank cells
                // after an ad and print nothing.
                if (!(item instanceof AppItem)) {
                    System.out.println("  [ad]");
                } else if (((AppItem) item).title != null) {
                    System.out.println("  " + ((AppItem) item).title + "  " + ((AppItem) item).size);
                }
            }
        }
    }
}

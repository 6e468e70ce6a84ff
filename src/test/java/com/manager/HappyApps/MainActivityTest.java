/*
 * Launches MainActivity under Robolectric to check the tabs, the welcome dialog, the rate prompt
 * with its stored counters, the share and storage actions, and the size formatter. Shared
 * preferences survive between launches within one test, so repeated launch() calls stand for
 * repeated app starts and the rate counters build up. Dialogs are found through ShadowDialog, by
 * title when more than one may be showing.
 */
package com.manager.HappyApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        // The host keeps no icon for an installed package; on a device each one has one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setApplicationIcon("com.manager.HappyApps", new ColorDrawable(0xFF1565C0));
        // setupActivity takes the activity through create, start and resume, so launch-time
        // dialogs are already shown.
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The shown dialog with the given title, or null. */
    private static AlertDialog dialogTitled(String title) {
        // Scans every shown dialog because the welcome dialog and the rate prompt can both be up
        // after one launch.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            // Dialogs without an AppCompat title view are skipped instead of failing.
            if (dialog.isShowing() && titleView != null && title.equals(titleView.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idle so the button's listener work and any dismissal finish before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences rater() {
        // The rate prompt's preferences; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    @Test
    public void launchShowsThreeTabsAndTheWelcomeDialog() {
        MainActivity activity = launch();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Movable", tabs.getTabAt(0).getText().toString());
        assertEquals("Phone", tabs.getTabAt(1).getText().toString());
        assertEquals("SD Card", tabs.getTabAt(2).getText().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        // Not cancelable, so it closes only through its Continue button.
        assertFalse(shadowOf(welcome).isCancelable());
        // The welcome text is the first child of the dialog's custom view slot.
        TextView text = (TextView) ((ViewGroup) welcome.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(activity.getString(R.string.welcome), text.getText().toString());
        Button next = welcome.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Continue", next.getText().toString());
        click(welcome, AlertDialog.BUTTON_POSITIVE);
        assertFalse(welcome.isShowing());
    }

    @Test
    public void ratePromptShowsFromTheSecondLaunchAndRateUsOpensTheStorePage() {
        launch();
        // The first launch shows no prompt; the second does.
        assertNull(dialogTitled("WE LOVE YOU !"));

        MainActivity activity = launch();
        AlertDialog prompt = dialogTitled("WE LOVE YOU !");
        click(prompt, AlertDialog.BUTTON_POSITIVE);

        // Rate Us opens the market link for this app's own package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.manager.HappyApps"), store.getData());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void neverStopsThePromptAndTheCountWhileLaterOnlyCloses() {
        launch();
        MainActivity activity = launch();
        // Later closes the prompt, starts nothing and leaves dontshowagain false.
        click(dialogTitled("WE LOVE YOU !"), AlertDialog.BUTTON_NEUTRAL);
        assertNull(dialogTitled("WE LOVE YOU !"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(rater().getBoolean("dontshowagain", false));

        // Third launch: the prompt shows again, and Never stores dontshowagain with launch_count
        // at 3.
        launch();
        click(dialogTitled("WE LOVE YOU !"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rater().getBoolean("dontshowagain", false));
        assertEquals(3, rater().getLong("launch_count", 0));

        // Fourth launch: no prompt, and launch_count stays 3, so the count stops once
        // dontshowagain is set.
        launch();
        assertNull(dialogTitled("WE LOVE YOU !"));
        assertEquals(3, rater().getLong("launch_count", 0));
    }

    @Test
    public void shareStartsAChooserWithTheStoreLink() {
        MainActivity activity = launch();
        activity.findViewById(R.id.shareAction).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the link at the end is fixed; the text before it is left open.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.manager.HappyApps"));
    }

    @Test
    public void storageShowsPhoneAndSdCardSizes() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1,000,000 blocks in total, 500,000 free and 250,000 available for the external
        // storage path.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 250000);
        MainActivity activity = launch();
        activity.findViewById(R.id.storageAction).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // Phone sizes come from the files directory's filesystem, formatted the same way.
        assertEquals(MainActivity.formatSize(activity.getFilesDir().getTotalSpace()), text(dialog, R.id.phoneTotal));
        assertEquals(MainActivity.formatSize(activity.getFilesDir().getFreeSpace()), text(dialog, R.id.phoneFree));
        // Sizes use 4096-byte blocks: total is 1,000,000 × 4096, and the free field shows the
        // available count, 250,000 × 4096, not the 500,000 free blocks.
        assertEquals(MainActivity.formatSize(1000000L * 4096), text(dialog, R.id.sdTotal));
        assertEquals(MainActivity.formatSize(250000L * 4096), text(dialog, R.id.sdFree));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.findViewById(R.id.storageAction).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unmounted storage shows a plain 0 for both SD fields.
        assertEquals("0", text(dialog, R.id.sdTotal));
        assertEquals("0", text(dialog, R.id.sdFree));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void formatSizeDividesBy1024WithTruncationAndSeparatesThousands() {
        // Values below 1024 stay in bytes with grouping: 1023 is 1,023.
        assertEquals("500", MainActivity.formatSize(500));
        assertEquals("1,023", MainActivity.formatSize(1023));
        // 1536 / 1024 = 1.5 truncates to 1 KB.
        assertEquals("1 KB", MainActivity.formatSize(1536));
        assertEquals("5 MB", MainActivity.formatSize(5L * 1024 * 1024 + 1000));
        // 5,000,000,000 / 1,073,741,824 ≈ 4.66 truncates to 4 GB.
        assertEquals("4 GB", MainActivity.formatSize(5000000000L));
        // 2,199,023,255,552 = 2^41 bytes is 2048 GB with grouping; GB is the largest unit used.
        assertEquals("2,048 GB", MainActivity.formatSize(2199023255552L));
    }
}

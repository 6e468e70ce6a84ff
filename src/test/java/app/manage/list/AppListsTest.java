/*
 * Drives the three app-list tabs end to end under Robolectric: each test installs fake packages
 * into the shadow package manager, then opens MainActivity and switches the pager to reach a tab's
 * fragment and grid. The helpers share the package manager and activity fields, so packages must
 * be installed before the first tab() call builds the activity. pick() taps a cell, checks the
 * action dialog and returns the intent the chosen item started. The last tests call the fragments'
 * ad insertion directly on plain item lists to check where ad rows land.
 */
package app.manage.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.model.AppItem;

import c.b.b.a.f.a.z70;

import com.manager.HappyApps.MainActivity;
import com.manager.HappyApps.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    /**
     * Pager positions of the tabs, matching the tab order Movable, Phone, SD Card.
     */
    private static final int MOVABLE = 0, PHONE = 1, SD_CARD = 2;

    /**
     * Holds the fake APK files; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PackageManager pm;
    private MainActivity activity;

    @Before
    public void setUp() {
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The app under test is also an installed package and shows on the Phone tab, so it is
        // given an icon too.
        icon(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Installs a package as the platform would: label, flags, install location, APK and icon. */
    private Drawable install(String name, String label, int flags, int installLocation, long apkBytes) throws Exception {
        File apk = folder.newFile(name + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // A sparse file of exactly apkBytes sets the size the grid shows: 5242880 bytes is
            // 5242880 / 1048576 = 5.00 MB, and 1572864 bytes is 1.50 MB.
            file.setLength(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // AUTO and PREFER_EXTERNAL also list the app on the Movable tab; INTERNAL_ONLY does not.
        info.installLocation = installLocation;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        // Flags pick the tab: FLAG_SYSTEM keeps an app off every tab, and FLAG_EXTERNAL_STORAGE
        // sends it to SD Card instead of Phone.
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        // Installing the same package name again replaces its record.
        shadowOf(pm).installPackage(info);
        return icon(name);
    }

    private Drawable icon(String name) {
        // Opaque colour from the name's hash, so each package gets its own drawable instance that
        // assertSame can match against the bound ImageView.
        Drawable icon = new ColorDrawable(0xFF000000 | name.hashCode());
        shadowOf(pm).setApplicationIcon(name, icon);
        return icon;
    }

    private void launchable(String name) {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = name;
        launcher.activityInfo.name = name + ".Main";
        launcher.activityInfo.applicationInfo = new ApplicationInfo();
        launcher.activityInfo.applicationInfo.packageName = name;
        // Registered for a launcher intent limited to this package; without it Open App starts
        // nothing, as the Tool case checks.
        shadowOf(pm).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name), launcher);
    }

    private Fragment tab(int position) {
        // Built on the first call only, so every tab in a test shares one activity and sees the
        // packages installed before that call.
        if (activity == null) {
            activity = Robolectric.setupActivity(MainActivity.class);
        }
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        // Idling runs the page's creation and any posted list work, so its views are ready when
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the page up by the tag the pager's adapter gives each page, built from the pager
        // id and position.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static RecyclerView list(Fragment fragment) {
        // Relies on the page layout holding the grid as its first child and the empty view as its
        // second.
        return (RecyclerView) ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
    }

    private static View emptyView(Fragment fragment) {
        return ((android.view.ViewGroup) fragment.getView()).getChildAt(1);
    }

    /** The labels of the app cells the tab's grid shows, checking each cell's size text. */
    private static List<String> shown(Fragment fragment) {
        RecyclerView list = list(fragment);
        List<String> labels = new ArrayList<>();
        assertEquals(View.VISIBLE, list.getVisibility());
        // A tab with apps shows the grid and hides the empty view;
        // tabsWithoutAppsShowTheirEmptyView checks the reverse.
        assertEquals(View.GONE, emptyView(fragment).getVisibility());
        // Reads only cells laid out as children of the grid, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            labels.add(((TextView) cell.findViewById(R.id.head)).getText().toString());
            // Each size reads as whole megabytes, a dot and two decimals, such as 1.50 MB.
            assertTrue(((TextView) cell.findViewById(R.id.description)).getText().toString().matches("\\d+\\.\\d\\d MB"));
        }
        return labels;
    }

    private static View cell(Fragment fragment, String label) {
        RecyclerView list = list(fragment);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (label.equals(((TextView) cell.findViewById(R.id.head)).getText().toString())) {
                return cell;
            }
        }
        // Fails the test with the missing label instead of returning null.
        throw new AssertionError(label + " is not shown");
    }

    /** Taps the app, checks the action dialog's title and items, and picks the item. */
    private Intent pick(Fragment fragment, String label, String action) {
        cell(fragment, label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The action dialog is the most recent one; its title must be the tapped app's label.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(label, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (action.equals(items.getItemAtPosition(i).toString())) {
                // Clicks through the list view so the dialog's item listener runs as for a real
                // tap.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                // Taking the next started intent also removes it, so each pick sees only what its
                // own choice started, or null when nothing started.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError(action + " is not offered");
    }

    @Test
    public void eachTabListsExactlyItsAppsWithLabelIconAndSize() throws Exception {
        Drawable notesIcon = install("com.example.notes", "Notes", 0, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 5242880);
        install("com.example.game", "Game", ApplicationInfo.FLAG_EXTERNAL_STORAGE, PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, 1572864);
        install("com.example.maps", "Maps", 0, PackageInfo.INSTALL_LOCATION_AUTO, 1024);
        install("com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM, PackageInfo.INSTALL_LOCATION_AUTO, 1024);

        // Phone lists Notes (INTERNAL_ONLY), Maps (AUTO) and the app under test; Settings is a
        // system app and Game carries FLAG_EXTERNAL_STORAGE.
        List<String> phone = shown(tab(PHONE));
        assertTrue(phone.containsAll(List.of("Notes", "Maps", "HappyApps")));
        // containsAll together with the size pins the exact set without depending on sort order.
        assertEquals(3, phone.size());
        View notes = cell(tab(PHONE), "Notes");
        assertEquals("5.00 MB", ((TextView) notes.findViewById(R.id.description)).getText().toString());
        assertSame(notesIcon, ((ImageView) notes.findViewById(R.id.icon)).getDrawable());
        // Game is the only non-system app with FLAG_EXTERNAL_STORAGE; its 1572864 bytes give 1.50
        // MB.
        assertEquals(List.of("Game"), shown(tab(SD_CARD)));
        assertEquals("1.50 MB", ((TextView) cell(tab(SD_CARD), "Game").findViewById(R.id.description)).getText().toString());
        // Notes is left off because it is INTERNAL_ONLY, and Settings because it is a system app.
        List<String> movable = shown(tab(MOVABLE));
        assertTrue(movable.containsAll(List.of("Game", "Maps")));
        assertEquals(2, movable.size());
    }

    @Test
    public void tabsWithoutAppsShowTheirEmptyView() throws Exception {
        // This app alone is installed, and here as a system app, so no tab lists it.
        PackageInfo self = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        self.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        // Reinstalling the changed record replaces the package, so the next tab() call sees it as
        // a system app.
        shadowOf(pm).installPackage(self);
        for (int position : new int[] {MOVABLE, PHONE, SD_CARD}) {
            Fragment fragment = tab(position);
            assertEquals(View.GONE, list(fragment).getVisibility());
            assertEquals(View.VISIBLE, emptyView(fragment).getVisibility());
        }
    }

    /** Runs Open App, Info App, View on Play Store and Recommend To Friend on one app of the tab. */
    private void checkActions(int position, String name, String label) {
        // Each action taps the cell again to open a new dialog.
        Intent open = pick(tab(position), label, "Open App");
        assertEquals(new ComponentName(name, name + ".Main"), open.getComponent());

        Intent info = pick(tab(position), label, "Info App");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:" + name), info.getData());

        Intent store = pick(tab(position), label, "View on Play Store");
        assertEquals(Uri.parse("market://details?id=" + name), store.getData());

        Intent share = pick(tab(position), label, "Recommend To Friend");
        // The share intent is wrapped in a chooser; the ACTION_SEND intent rides in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Hey check out this app at: https://play.google.com/store/apps/details?id=" + name,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void appActionsOnThePhoneAndSdCardTabsStartTheirIntents() throws Exception {
        install("com.example.notes", "Notes", 0, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1024);
        // INTERNAL_ONLY does not keep Game off the SD Card tab; FLAG_EXTERNAL_STORAGE decides
        // that.
        install("com.example.game", "Game", ApplicationInfo.FLAG_EXTERNAL_STORAGE, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1024);
        install("com.example.tool", "Tool", 0, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1024);
        launchable("com.example.notes");
        launchable("com.example.game");

        checkActions(PHONE, "com.example.notes", "Notes");
        checkActions(SD_CARD, "com.example.game", "Game");
        // An app with no launcher activity opens nothing.
        assertNull(pick(tab(PHONE), "Tool", "Open App"));
    }

    @Test
    public void storeLinkFallsBackToTheWebWhenNoStoreAppAnswers() throws Exception {
        install("com.example.notes", "Notes", 0, PackageInfo.INSTALL_LOCATION_AUTO, 1024);
        install("com.example.game", "Game", ApplicationInfo.FLAG_EXTERNAL_STORAGE, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1024);
        // Makes startActivity throw ActivityNotFoundException for intents nothing resolves; no
        // market handler is registered, so the store link must fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Notes is AUTO, so it appears on both Phone and Movable and is checked from both; Game is
        // checked on SD Card.
        String[][] apps = {{"com.example.notes", "Notes"}, {"com.example.game", "Game"}, {"com.example.notes", "Notes"}};
        int[] tabs = {PHONE, SD_CARD, MOVABLE};
        for (int i = 0; i < tabs.length; i++) {
            Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + apps[i][0]);
            // Registers a browser only for this app's web URI, so the started intent must carry
            // exactly that link.
            shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
            assertEquals(web, pick(tab(tabs[i]), apps[i][1], "View on Play Store").getData());
        }
    }

    @Test
    public void movableTabOffersMoveAppFirstAndGotItOpensTheAppSettings() throws Exception {
        install("com.example.maps", "Maps", 0, PackageInfo.INSTALL_LOCATION_AUTO, 1024);
        launchable("com.example.maps");
        Fragment movable = tab(MOVABLE);

        // Move App starts nothing at first; it only opens the info dialog, so pick returns null.
        assertNull(pick(movable, "Maps", "Move App"));
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Info: GOT IT > STORAGE > CHANGE",
                ((TextView) info.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog icon must come from the ic_info drawable resource.
        assertEquals(R.drawable.ic_info, shadowOf(((ImageView) info.findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId());
        // The negative button only dismisses; no activity starts.
        info.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Second round: the positive button opens the app's details settings page.
        pick(movable, "Maps", "Move App");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.example.maps"), settings.getData());

        // The other actions on the Movable tab behave as on the other tabs.
        checkActions(MOVABLE, "com.example.maps", "Maps");
    }

    @Test
    public void eachListAsksForAdsByItsSizeAndStillShowsItsAppsWithoutAFill() throws Exception {
        for (int i = 0; i < 13; i++) {
            // 13 phone apps plus the app under test make 14 on Phone.
            install("com.example.phone" + i, "Phone " + i, 0, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1024);
        }
        for (int i = 0; i < 18; i++) {
            // 18 SD apps, all AUTO, so the same 18 fill the Movable tab.
            install("com.example.sd" + i, "Sd " + i, ApplicationInfo.FLAG_EXTERNAL_STORAGE, PackageInfo.INSTALL_LOCATION_AUTO, 1024);
        }
        PhoneAppsFragment phone = (PhoneAppsFragment) tab(PHONE);
        assertEquals(14, phone.apps.size());
        // Each loader count is one plus the list size divided by the tab's step: 1 + 14/12 = 2
        // here, 1 + 18/9 = 3 for SD Card, 1 + 18/15 = 2 for Movable.
        assertEquals(1 + 14 / 12, phone.adLoader.count);
        // With no ad filled, the grid is still shown.
        assertEquals(View.VISIBLE, list(phone).getVisibility());
        SdCardAppsFragment sdCard = (SdCardAppsFragment) tab(SD_CARD);
        assertEquals(18, sdCard.apps.size());
        assertEquals(1 + 18 / 9, sdCard.adLoader.count);
        assertEquals(View.VISIBLE, list(sdCard).getVisibility());
        MovableAppsFragment movable = (MovableAppsFragment) tab(MOVABLE);
        assertEquals(18, movable.installedApps.size());
        assertEquals(1 + 18 / 15, movable.adLoader.count);
        assertEquals(View.VISIBLE, list(movable).getVisibility());

        // Every third tap tries the interstitial; it never loads, so the tap goes on to the dialog.
        for (int tap = 1; tap <= 3; tap++) {
            cell(tab(PHONE), "Phone 0").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // clickCount counts every tap, including the third one that also tried the interstitial.
        assertEquals(3, phone.clickCount);
    }

    private static z70 ad() {
        // Text assets only; every other constructor argument is null.
        return new z70(new z70.Assets("Headline", "Body", "Install"), null, null, null, null, null);
    }

    /** Checks that each ad starts a grid row at the given index and is followed by two blank cells. */
    private static void assertAdsAt(List<Object> items, int size, int... starts) {
        assertEquals(size, items.size());
        for (int start : starts) {
            assertTrue(items.get(start) instanceof z70);
            // Blank cells are AppItems with a null title, filling out the ad's grid row.
            assertNull(((AppItem) items.get(start + 1)).title);
            assertNull(((AppItem) items.get(start + 2)).title);
        }
    }

    private static List<Object> apps(int count) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Null icon and fixed size text; only the count and order matter to the insertion.
            items.add(new AppItem("App " + i, null, "1.00 MB", "com.example.app" + i));
        }
        return items;
    }

    private static void assertAdRowFirst(Fragment fragment) {
        // Idle so the adapter's change reaches the grid before its first child is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Headline", ((TextView) list(fragment).getChildAt(0).findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void adsThatLoadAfterTheGridIsShownAppearInIt() throws Exception {
        install("com.example.notes", "Notes", 0, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 1024);
        install("com.example.game", "Game", ApplicationInfo.FLAG_EXTERNAL_STORAGE, PackageInfo.INSTALL_LOCATION_AUTO, 1024);
        PhoneAppsFragment phone = (PhoneAppsFragment) tab(PHONE);
        // The ad arrives after the grid is already shown; each path must redraw with the ad as the
        // first row.
        new PhoneNativeAdListener(phone).a(ad());
        assertAdRowFirst(phone);
        SdCardAppsFragment sdCard = (SdCardAppsFragment) tab(SD_CARD);
        new SdCardNativeAdListener(sdCard).a(ad());
        assertAdRowFirst(sdCard);
        MovableAppsFragment movable = (MovableAppsFragment) tab(MOVABLE);
        // Movable is fed by adding to nativeAds and calling its static insertNativeAds directly.
        movable.nativeAds.add(ad());
        MovableAppsFragment.insertNativeAds(movable);
        assertAdRowFirst(movable);
    }

    @Test
    public void insertedAdsStartGridRowsFollowedByTwoBlankCells() {
        // Fragments built without being attached; insertion works only on their item and ad lists.
        PhoneAppsFragment phone = new PhoneAppsFragment();
        phone.items = apps(10);
        phone.nativeAds.add(ad());
        phone.nativeAds.add(ad());
        PhoneAppsFragment.insertAds(phone);
        // Phone: ad at 0, blanks at 1-2, apps 0-2 at 3-5, ad at 6, blanks at 7-8, apps 3-9 at
        // 9-15, so 10 + 2 × 3 = 16 items.
        assertAdsAt(phone.items, 16, 0, 6);

        SdCardAppsFragment sdCard = new SdCardAppsFragment();
        sdCard.items = apps(12);
        for (int i = 0; i < 3; i++) {
            sdCard.nativeAds.add(ad());
        }
        SdCardAppsFragment.insertAds(sdCard);
        // SD Card uses the same six-cell spacing: 12 apps + 3 × 3 = 21 items, with ads at 0, 6 and
        // 12.
        assertAdsAt(sdCard.items, 21, 0, 6, 12);

        MovableAppsFragment movable = new MovableAppsFragment();
        movable.adapterItems = apps(30);
        movable.nativeAds.add(ad());
        movable.nativeAds.add(ad());
        MovableAppsFragment.insertNativeAds(movable);
        // Movable spaces ads eighteen cells apart: 30 apps + 2 × 3 = 36 items, with ads at 0 and
        // 18.
        assertAdsAt(movable.adapterItems, 36, 0, 18);

        // No ads leave the list as it is.
        PhoneAppsFragment none = new PhoneAppsFragment();
        none.items = apps(4);
        PhoneAppsFragment.insertAds(none);
        assertEquals(4, none.items.size());
    }
}

/*
 * Shows the user's non-system apps whose declared install location is auto or prefer-external in a
 * three-column grid, with ad rows mixed in, and offers an action menu for each app. On first
 * creation onActivityCreated runs loadInstalledApps, which fills installedApps and the
 * adapterItems list the adapter reads. It then runs setupNativeAds, whose ad count depends on that
 * list's size. Loaded ads gather in nativeAds, and insertNativeAds splices them into adapterItems
 * and notifies the adapter. Taps return through onItemClick, whose menu leads to moving,
 * launching, settings, the store page or sharing, while clickCount, shared by taps and menu
 * choices, gates interstitialAd.b().
 */
package app.manage.list;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.AppListAdapter;
import app.ui.model.AppItem;

import b.t.z;

import c.b.b.a.a.a_2;
import c.b.b.a.a.b_2;
import c.b.b.a.a.c_2;
import c.b.b.a.a.g;
import c.b.b.a.a.l.j;
import c.b.b.a.f.a.c00;
import c.b.b.a.f.a.f10;
import c.b.b.a.f.a.h80;
import c.b.b.a.f.a.n00;
import c.b.b.a.f.a.od0;
import c.b.b.a.f.a.r00;
import c.b.b.a.f.a.v00;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.manager.HappyApps.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MovableAppsFragment extends Fragment implements AppListAdapter.OnItemClickListener {

    public RecyclerView appRecyclerView;
    public RecyclerView.Adapter appAdapter;
    public g interstitialAd;

    /**
     * Apps from the latest loadInstalledApps run only, never ads or blanks.
     */
    public List<AppItem> installedApps;
    public TextView emptyView;
    public b_2 adLoader;
    /**
     * Shared by reference with AppListAdapter; it holds app rows, ad rows and blank placeholders,
     * and changes show once the adapter is notified.
     */
    public List<Object> adapterItems = new ArrayList<>();
    public List<j> nativeAds = new ArrayList<>();
    /**
     * One counter for row taps and every menu choice.
     */
    public int clickCount = 0;

    public MovableAppsFragment() {
    }

    /**
     * Splices each collected ad into adapterItems as a full grid row: the ad followed by two blank
     * AppItems, so with three columns the ad sits alone on its row. Nothing happens while
     * nativeAds is empty. Each call inserts every ad in nativeAds and notifies the adapter when
     * one exists.
     */
    public static void insertNativeAds(MovableAppsFragment fragment) {
        if (fragment.nativeAds.size() <= 0) {
            return;
        }

        // Spacing comes from the sizes before insertion; e.g. 20 items and 2 ads give offset
        // 20/2+1 = 11, so the first ad lands at 0 (blanks at 1 and 2) and the second at 11 rounded
        // up to 12.
        int offset = (fragment.adapterItems.size() / fragment.nativeAds.size()) + 1;
        // The same two blank instances fill every ad row; their null fields bind as empty cells.
        AppItem firstBlank = new AppItem(null, null, null, null);
        AppItem secondBlank = new AppItem(null, null, null, null);
        int index = 0;

        for (j ad : fragment.nativeAds) {
            fragment.adapterItems.add(index, ad);
            fragment.adapterItems.add(index + 1, firstBlank);
            fragment.adapterItems.add(index + 2, secondBlank);
            index = index + offset;
            // Rounding index up to a multiple of 3 keeps each ad at the start of a grid row.
            while (index % 3 != 0) {
                index++;
            }
        }
        // Ads can load after the grid has its adapter, which must then hear of the new rows.
        if (fragment.appAdapter != null) {
            fragment.appAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds installedApps from scratch but appends to adapterItems, so callers run it only
     * while adapterItems is empty. A NameNotFoundException from the inner lookup just skips that
     * package. One from getApplicationInfo or getApplicationIcon leaves the method and stops the
     * scan, keeping the apps added so far.
     */
    public List<AppItem> loadInstalledApps() throws PackageManager.NameNotFoundException {
        installedApps = new ArrayList<>();
        PackageManager pm = requireActivity().getPackageManager();
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        for (int i = 0; i < packInfos.size(); i++) {
            PackageInfo packInfo = packInfos.get(i);
            String packageName = packInfo.packageName;
            String title = packInfo.applicationInfo.loadLabel(requireActivity().getPackageManager()).toString();
            if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                boolean shouldMove = false;

                try {
                    // Re-reads the package by name to get its installLocation; shouldMove stays
                    // false if the lookup fails.
                    PackageInfo packageInfo = requireActivity().getPackageManager().getPackageInfo(packInfo.applicationInfo.packageName, 0);
                    if (packageInfo.installLocation == PackageInfo.INSTALL_LOCATION_AUTO) {
                        shouldMove = true;
                    } else if (packageInfo.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL) {
                        shouldMove = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (shouldMove) {
                    ApplicationInfo appInfo = requireActivity().getPackageManager().getApplicationInfo(packageName, 0);
                    // File length is in bytes, divided by 1048576 for MB; e.g. 5,242,880 bytes
                    // gives 5.0, formatted as "5.00 MB" with the default locale's decimal sign.
                    double sizeApp = new File(appInfo.publicSourceDir).length() / 1048576.0d;
                    Drawable icon = pm.getApplicationIcon(packageName);
                    DecimalFormat format = new DecimalFormat("#0.00");
                    AppItem appItem = new AppItem(title, icon, format.format(sizeApp) + " MB", packageName);
                    installedApps.add(appItem);
                    // Each kept app goes into both lists, so they share one order before any ads
                    // are inserted.
                    adapterItems.add(appItem);
                }
            }
        }
        return installedApps;
    }

    /**
     * Builds a native ad loader for the activity with the unit id from R.string.ad_admob,
     * registers a load callback and a failure listener, then requests a count of ads scaled to
     * adapterItems, so it must run after loadInstalledApps.
     */
    public final void setupNativeAds() {
        FragmentActivity activity = requireActivity();
        String adUnitId = getString(R.string.ad_admob);
        z.a(activity, "context cannot be null");
        n00 clientFactory = v00.c();
        od0 adapterCreator = new od0();
        f10 loaderBuilder = n00.a(activity, false, new r00(clientFactory, activity, adUnitId, adapterCreator));

        // Inside these callbacks adLoader is the field, not the local declared below, and it is
        // set only at the end of this method; each result adds to nativeAds and, while
        // adLoader.a() is false, triggers insertNativeAds.
        j.a_2 callback = new j.a_2() {
            public void a(j ad) {
                MovableAppsFragment.this.nativeAds.add(ad);

                if (!adLoader.a()) {
                    insertNativeAds(MovableAppsFragment.this);
                }
            }
        };
        try {
            loaderBuilder.a(new h80(callback));

        } catch (RemoteException e) {
            z.c("Failed to add google native ad listener", e);
        }

        // A failed load takes the same insert path when adLoader.a() returns false, so ads already
        // collected still get inserted.
        a_2 adListener = new a_2() {
            public void a(int errorCode) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                if (!adLoader.a()) {
                    insertNativeAds(MovableAppsFragment.this);
                }
            }
        };

        try {
            loaderBuilder.a(new c00(adListener));
        } catch (RemoteException e) {
            z.c("Failed to set AdListener.", e);
        }
        // Stays null when building throws RemoteException, and the field then receives null too.
        b_2 adLoader = null;

        try {
            adLoader = new b_2(activity, loaderBuilder.M0());
        } catch (RemoteException e) {
            z.b("Failed to build AdLoader.", e);
        }

        this.adLoader = adLoader;
        // One ad per 15 items plus one; e.g. 40 apps give 40/15+1 = 3, and an empty list still
        // requests 1.
        int numberOfAds = (adapterItems.size() / 15) + 1;
        // A loader that failed to build asks for none.
        if (this.adLoader != null) {
            this.adLoader.a(new c_2.a_2().a(), numberOfAds);
        }

    }


    /**
     * Loads data only while adapterItems is empty, so a fragment that keeps its fields reuses the
     * earlier list instead of adding duplicate rows. It then wires a three-column grid to a new
     * AppListAdapter over that same list and picks between the grid and the empty view.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (adapterItems.isEmpty()) {
            try {
                loadInstalledApps();
                setupNativeAds();
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure here also skips setupNativeAds, so no ads are requested.
                e.printStackTrace();
            }
        }
        // Three columns match the three-slot rows that insertNativeAds builds for each ad.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        String canonicalName = MovableAppsViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key form that ViewModelProvider.get(Class) builds, so both calls reach one stored
        // instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        // An existing stored instance is reused. Otherwise a new one is created, and any instance
        // it replaces under the same key is cleared.
        MovableAppsViewModel appListViewModel = new ViewModelProvider(viewModelStore, factory).get(key, MovableAppsViewModel.class);
        appRecyclerView = getView().findViewById(R.id.s);
        appRecyclerView.setHasFixedSize(true);
        appRecyclerView.setLayoutManager(layoutManager);
        appAdapter = new AppListAdapter(adapterItems, requireActivity(), this);
        emptyView = getView().findViewById(R.id.empty_mov);
        // Emptiness is judged from installedApps, not adapterItems, so blank and ad rows never
        // count as content.
        if (installedApps.isEmpty()) {
            appRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            appRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        appRecyclerView.setAdapter(appAdapter);
    }

    /**
     * Counts the tap toward clickCount, then shows a themed menu for the tapped row. The chosen
     * action reads adapterItems.get(position) again when picked. The row is cast to AppItem, so
     * position must point at an app row or a blank.
     */
    @Override
    public void onItemClick(final int position) {
        clickCount++;
        // Every third count calls interstitialAd.b() only if interstitialAd.a() is true; otherwise
        // the count keeps rising, e.g. 3 with a() false means the next chance is at 6. Each menu
        // case below repeats this step.
        if (clickCount % 3 == 0 && interstitialAd.a()) {
            clickCount = 0;
            interstitialAd.b();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        final ContextThemeWrapper themedContext = new ContextThemeWrapper(requireActivity(), R.style.AppTheme2);
        // Selection indices 0 to 4 in the listener follow this order.
        CharSequence[] list = new CharSequence[]{"Move App", "Open App", "Info App", "View on Play Store", "Recommend To Friend"};

        AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(themedContext);

        alertDialogBuilder.setTitle(((AppItem) adapterItems.get(position)).title);

        DialogInterface.OnClickListener itemsListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int selection) {
                String pkgName;
                switch (selection) {
                    case 0:
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()) {
                            clickCount = 0;
                            interstitialAd.b();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        pkgName = ((AppItem) adapterItems.get(position)).packageName;
                        AlertDialog.Builder info = new MaterialAlertDialogBuilder(themedContext);
                        // Move choice: explains the storage steps; GOT IT opens the app's settings
                        // through GotItClickListener, while CANCEL does nothing more.
                        info.setTitle("Info: GOT IT > STORAGE > CHANGE");
                        info.setIcon(R.drawable.ic_info);
                        info.setMessage("After you click Got It, tap the STORAGE item and then tap the CHANGE button to move app");
                        info.setPositiveButton("GOT IT",
                                new GotItClickListener(MovableAppsFragment.this, pkgName));
                        info.setNegativeButton("CANCEL",
                                new CancelClickListener(MovableAppsFragment.this));
                        info.show();
                        return;
                    case 1:
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()) {
                            clickCount = 0;
                            interstitialAd.b();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        // Null when the package has no launchable activity, and then nothing
                        // opens.
                        Intent launchIntent = requireActivity().getPackageManager().getLaunchIntentForPackage(((AppItem) adapterItems.get(position)).packageName);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        }
                        return;
                    case 2:
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()) {
                            clickCount = 0;
                            interstitialAd.b();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        pkgName = ((AppItem) adapterItems.get(position)).packageName;
                        openAppSettings(pkgName);
                        return;
                    case 3:
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()) {
                            clickCount = 0;
                            interstitialAd.b();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        pkgName = ((AppItem) adapterItems.get(position)).packageName;
                        // Tries the market URI first; with no handler, ActivityNotFoundException
                        // falls back to a web page for the same package id.
                        Uri uri = Uri.parse("market://details?id=" + pkgName);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                            return;
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
                            return;
                        }
                    case 4:
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()) {
                            clickCount = 0;
                            interstitialAd.b();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        pkgName = ((AppItem) adapterItems.get(position)).packageName;
                        // Shares a plain-text message naming the package through a system chooser.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                "Hey check out this app at: https://play.google.com/store/apps/details?id=" + pkgName);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check this app");
                        startActivity(Intent.createChooser(shareIntent, "Share using"));
                        return;
                    // A no-op, since the five-item list yields only 0 to 4.
                    default:
                        return;
                }
            }
        };
        alertDialogBuilder.setItems(list,
                itemsListener);
        alertDialogBuilder.show();
    }

    /**
     * Creates interstitialAd before inflating; onItemClick calls its a() on every tap, so this
     * must run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        interstitialAd = new g(requireActivity());
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.a(new c_2.a_2().a());

        return inflater.inflate(R.layout.movable_fragment, container, false);
    }

    /**
     * Opens the system app-details screen for pname through a package: URI; the Info menu item and
     * GotItClickListener both use it.
     */
    public void openAppSettings(String pname) {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setData(Uri.parse("package:" + pname));
        startActivity(myAppSettings);
    }

}

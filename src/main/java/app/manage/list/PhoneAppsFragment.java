/*
 * Shows the non-system apps not marked as installed on external storage in a three-column grid
 * mixed with native ads, and opens an action dialog for a tapped app. onCreateView creates items
 * and the interstitial. onActivityCreated then fills apps and items through loadApps, requests
 * native ads when items is empty, and binds an AppListAdapter over items. PhoneNativeAdListener
 * holds this fragment and calls insertAds, which splices the collected ads into items and
 * refreshes the adapter. clickCount is shared by the tap handler and the dialog choices, so taps
 * and chosen actions together decide when the interstitial may show.
 */
package app.manage.list;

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

import b.t.z;

import c.b.b.a.f.a.c00;
import c.b.b.a.f.a.f10;
import c.b.b.a.f.a.h80;
import c.b.b.a.f.a.n00;
import c.b.b.a.f.a.od0;
import c.b.b.a.f.a.r00;
import c.b.b.a.f.a.v00;

import c.b.b.a.a.l.j;
import app.ui.list.AppListAdapter;
import app.ui.model.AppItem;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.manager.HappyApps.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PhoneAppsFragment extends Fragment implements AppListAdapter.OnItemClickListener {

    /**
     * Assigned in onActivityCreated; insertAds checks it for null before notifying it.
     */
    public RecyclerView.Adapter adapter;
    public RecyclerView recycler;
    public TextView emptyView;
    /**
     * Set in onActivityCreated and read by PhoneNativeAdListener; stays null when building it
     * threw RemoteException.
     */
    public c.b.b.a.a.b_2 adLoader;

    /**
     * Counts grid taps and dialog choices together; set back to 0 whenever interstitialAd.b() is
     * called.
     */
    public int clickCount = 0;
    public c.b.b.a.a.g interstitialAd;

    /**
     * Only the installed apps from the last loadApps run; its emptiness decides whether the grid
     * or emptyView is shown.
     */
    public List<AppItem> apps;
    /**
     * What the grid shows: AppItem entries mixed with j ads and blank AppItem fillers.
     */
    public List<Object> items;

    /**
     * Every ad handed to PhoneNativeAdListener, in arrival order; insertAds walks it in that
     * order.
     */
    public List<j> nativeAds = new ArrayList<>();

    public PhoneAppsFragment() {
        super();

    }

    // Places each loaded native ad followed by two empty items so that it fills a whole grid row.
    public static void insertAds(PhoneAppsFragment phoneAppsFragment) {
        // With no ads there is nothing to place, and the offset division below would divide by
        // zero.
        if (phoneAppsFragment.nativeAds.size() <= 0) {
            return;
        }

        AppItem firstBlank = new AppItem(null, null, null, null);
        AppItem secondBlank = new AppItem(null, null, null, null);
        // The spacing is taken from the list size before any insertion. With 10 items and 2 ads,
        // 10 / 2 + 1 = 6, so the ads land at 0 and 6.
        int offset = (phoneAppsFragment.items.size() / phoneAppsFragment.nativeAds.size()) + 1;
        int index = 0;
        for (j ad : phoneAppsFragment.nativeAds) {
            // The same two blank objects follow every ad, so they appear in items more than once.
            phoneAppsFragment.items.add(index, ad);
            phoneAppsFragment.items.add(index + 1, firstBlank);
            phoneAppsFragment.items.add(index + 2, secondBlank);
            index = index + offset;
            // Rounds up to a multiple of 3 so each ad starts a row of the 3-column grid. With 7
            // items and 2 ads the offset is 4, and index 4 becomes 6.
            while (index % 3 != 0) {
                ++index;
            }

        }
        // Ads can load after the grid has its adapter, which must then hear of the new rows.
        if (phoneAppsFragment.adapter != null) {
            phoneAppsFragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills apps afresh but appends to items, which onCreateView must already have created.
     */
    public List<AppItem> loadApps() throws PackageManager.NameNotFoundException {
        apps = new ArrayList<>();
        AppItem appItem;
        PackageManager manager = requireActivity().getPackageManager();
        // Flag 0 asks for no extra package details; only packageName and applicationInfo are read
        // below.
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            String packageName = packageInfo.packageName;
            String appName = packageInfo.applicationInfo.loadLabel(requireActivity().getPackageManager()).toString();
            int flags = packageInfo.applicationInfo.flags;
            // Keeps apps that are neither system apps nor marked as installed on external storage;
            // SdCardAppsFragment keeps the external ones instead.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0) {
                // Throws NameNotFoundException if the package has gone since the list was read,
                // which leaves the loop and this method at once.
                ApplicationInfo applicationInfo = requireActivity().getPackageManager().getApplicationInfo(packageName, 0);
                // Size of the APK file in bytes; File.length gives 0 when the path cannot be read.
                double fileSize = new File(applicationInfo.publicSourceDir).length();
                // 1048576 is 1024 * 1024, so 5242880 bytes give 5.0 and print as "5.00 MB". The
                // "#0.00" pattern keeps the leading zero, so 524288 bytes print as "0.50 MB".
                double mb = fileSize / 1048576;
                Drawable appIcon = manager.getApplicationIcon(packageName);
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                appItem = new AppItem(appName, appIcon, decimalFormat.format(mb) + " MB", packageName);

                apps.add(appItem);
                items.add(appItem);
            }
        }
        return apps;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading apps and requesting ads happen only while items has no entries, and onCreateView
        // makes a fresh empty list for each new view.
        if (items.isEmpty()) {

            try {
                // On NameNotFoundException, the apps found before the failing package stay in apps
                // and items.
                loadApps();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Build the native ad loader
            FragmentActivity activity = requireActivity();
            String adUnitId = getString(R.string.ad_admob);
            z.a(activity, "context cannot be null");
            n00 adClient = v00.c();
            od0 adapterCreator = new od0();
            c.b.b.a.a.b_2 loader = null;
            // The native listener goes to the builder wrapped in h80 and the other listener in
            // c00, and M0 gives the value passed to the b_2 constructor. A RemoteException at any
            // step is logged through z and the next step still runs.
            f10 loaderBuilder = n00.a(activity, false, new r00(adClient, activity, adUnitId, adapterCreator));
            PhoneNativeAdListener nativeAdListener = new PhoneNativeAdListener(this);
            try {
                loaderBuilder.a(new h80(nativeAdListener));
            } catch (RemoteException e) {
                z.c("Failed to add google native ad listener", e);
            }
            PhoneAdListener adListener = new PhoneAdListener(this);
            try {
                loaderBuilder.a(new c00(adListener));
            } catch (RemoteException e) {
                z.c("Failed to set AdListener.", e);
            }
            try {
                // If M0 throws, loader keeps its null start value.
                loader = new c.b.b.a.a.b_2(activity, loaderBuilder.M0());
            } catch (RemoteException e) {
                z.b("Failed to build AdLoader.", e);
            }
            adLoader = loader;
            // Asks for one ad plus one per 12 entries of items, which holds only apps at this
            // point. For example, 30 apps give 1 + 2 = 3 ads, and 11 apps give 1.
            int length = items.size() /12;
            // A loader that failed to build asks for none.
            if (adLoader != null) {
                adLoader.a(new c.b.b.a.a.c_2.a_2().a(), 1 + length);
            }
        }

        // Look up the view model in the fragment's store, creating it if missing
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        String canonicalName = PhoneAppsViewModel.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so no key could be
        // formed.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key form that ViewModelProvider.get(Class) builds, so both lookups share one
        // instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        PhoneAppsViewModel mViewModel = new ViewModelProvider(store, factory).get(key, PhoneAppsViewModel.class);
        // getView is non-null here because onCreateView has already returned the inflated layout.
        recycler = getView().findViewById(R.id.phoneRecycler);
        recycler.setHasFixedSize(true);
        // Three spans per row, the width insertAds assumes when it pads each ad with two blanks.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        recycler.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(items, requireActivity(), this);
        emptyView = getView().findViewById(R.id.empty_phone);
        // Decided from apps, not items, so ads and blank fillers alone never make the grid
        // visible.
        if (apps.isEmpty()){
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        recycler.setAdapter(adapter);
    }

    @Override
    public void onItemClick(final int position) {
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(requireActivity(), R.style.AppTheme2);
        // Every third counted action shows the interstitial if interstitialAd.a() returns true.
        // For example, a count of 2 becomes 3, the check passes, the count resets to 0 and b()
        // runs. If a() returns false at 3, the count keeps growing and the next chance comes at 6.
        clickCount++;
        if (clickCount % 3 == 0 && interstitialAd.a()){
            clickCount = 0;
            interstitialAd.b();
        }
        else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");

        }
        final CharSequence[] actionLabels = { "Open App", "Info App", "View on Play Store", "Recommend To Friend" };
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(contextThemeWrapper);
        // The cast needs position to point at an AppItem entry in items rather than at a j ad.
        builder.setTitle(((AppItem) items.get(position)).title);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int which) {
                // which is the index into actionLabels; each choice counts as one more click
                // before it acts.
                switch (which) {
                    case 0://to open app
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()){
                            clickCount = 0;
                            interstitialAd.b();
                        }
                        else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");

                        }
                        // Null for a package with no launchable activity, in which case nothing
                        // opens.
                        Intent launchIntent = requireActivity().getPackageManager().getLaunchIntentForPackage(((AppItem) items.get(position)).packageName) ;
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        }
                        break;
                    case 1://to open info
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()){
                            clickCount = 0;
                            interstitialAd.b();
                        }
                        else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");

                        }
                        String packageName = ((AppItem) items.get(position)).packageName;
                        Intent infoIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        infoIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package: scheme names the app whose details screen should open.
                        infoIntent.setData(Uri.parse("package:" + packageName));
                        startActivity(infoIntent);
                        break;
                    case 2:
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()){
                            clickCount = 0;
                            interstitialAd.b();
                        }
                        else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");

                        }
                        final String appPackageName = ((AppItem) items.get(position)).packageName;
                        try {
                            // Tries a market: link first and falls back to the web page when no
                            // activity handles it.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                    | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException exception) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;
                    case 3:
                        clickCount++;
                        if (clickCount % 3 == 0 && interstitialAd.a()){
                            clickCount = 0;
                            interstitialAd.b();
                        }
                        else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");

                        }
                        final String appPackage = ((AppItem) items.get(position)).packageName;
                        // Shares a store link as plain text through the system chooser.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id=" + appPackage);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        startActivity(Intent.createChooser(shareIntent, "Share using"));
                }
            }
        };
        builder.setItems(actionLabels,
                listener);
        builder.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        items = new ArrayList<>();

        // interstitialAd gets a(...) with the unit id string and then with c_2.a_2().a(), the same
        // request form the native loader is given.
        interstitialAd = new c.b.b.a.a.g(requireActivity());
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.a(new c.b.b.a.a.c_2.a_2().a());
        return inflater.inflate(R.layout.phone_fragment, container, false);
    }

}

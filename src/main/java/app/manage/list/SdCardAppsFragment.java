/*
 * Lists the non-system apps marked as installed on external storage in a three-column grid with
 * native ads, and offers open, info, store and share actions for a tapped app. onCreateView builds
 * the interstitial and items. onActivityCreated then runs loadApps, requests native ads when items
 * is empty, and attaches an AppListAdapter over items. SdCardNativeAdListener and SdCardAdListener
 * keep this fragment and call insertAds to splice nativeAds into items. clickCount is shared by
 * onItemClick and the dialog listener.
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

public class SdCardAppsFragment extends Fragment implements AppListAdapter.OnItemClickListener {

    /**
     * Null until onActivityCreated assigns it, which is why insertAds tests it before notifying.
     */
    public RecyclerView.Adapter adapter;
    public RecyclerView recycler;
    public TextView emptyView;

    /**
     * Built in onActivityCreated; both listener classes read it, and it stays null if the build
     * threw RemoteException.
     */
    public c.b.b.a.a.b_2 adLoader;



    /**
     * Holds only real apps from loadApps; the empty-screen choice reads this, not items.
     */
    public List<AppItem> apps;
    /**
     * Mixed list for the grid: app entries, j ads, and blank AppItem fillers that pad ad rows.
     */
    public List<Object> items;

    /**
     * Filled by SdCardNativeAdListener in arrival order and read whole by insertAds.
     */
    public List<j> nativeAds = new ArrayList<>();

    public SdCardAppsFragment() {
        super();
    }

    // Places each loaded native ad followed by two empty items so that it fills a whole grid row.
    public static void insertAds(SdCardAppsFragment sdCardAppsFragment) {
        // Returns early when there are no ads, which also keeps the divisor below nonzero.
        if (sdCardAppsFragment.nativeAds.size() <= 0) {
            return;
        }
        AppItem firstBlank = new AppItem(null, null, null, null);
        AppItem secondBlank = new AppItem(null, null, null, null);
        // Spacing comes from the size before insertion. With 20 items and 4 ads, 20 / 4 + 1 = 6,
        // so ads go at 0, 6, 12 and 18.
        int offset = (sdCardAppsFragment.items.size() / sdCardAppsFragment.nativeAds.size()) + 1;

        int index = 0;

        for (j ad : sdCardAppsFragment.nativeAds) {
            // Each ad is followed by the same two blank objects, so a row reads ad, blank, blank.
            sdCardAppsFragment.items.add(index, ad);
            sdCardAppsFragment.items.add(index + 1, firstBlank);
            sdCardAppsFragment.items.add(index + 2, secondBlank);
            index = index + offset;
            // Moves the next slot up to a multiple of 3 so the ad begins a grid row. An offset of
            // 5 turns index 5 into 6.
            while (index % 3 != 0) {
                ++index;
            }


        }
        // Ads can load after the grid has its adapter, which must then hear of the new rows.
        if (sdCardAppsFragment.adapter != null) {
            sdCardAppsFragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets apps but appends to items, so onCreateView must already have created items.
     */
    public List<AppItem> loadApps() throws PackageManager.NameNotFoundException {
        apps = new ArrayList<>();
        AppItem appItem;
        PackageManager manager = requireActivity().getPackageManager();
        // Flag 0 requests no extra package details; only packageName and applicationInfo are used
        // below.
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            String packageName = packageInfo.packageName;
            String appName = packageInfo.applicationInfo.loadLabel(requireActivity().getPackageManager()).toString();
            int flags = packageInfo.applicationInfo.flags;
            // Keeps non-system apps whose external storage flag is set; PhoneAppsFragment takes
            // the rest.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                // A package removed since the list was read throws NameNotFoundException here and
                // ends the scan.
                ApplicationInfo applicationInfo = requireActivity().getPackageManager().getApplicationInfo(packageName, 0);
                // APK file length in bytes, or 0 when File.length cannot read the path.
                double fileSize = new File(applicationInfo.publicSourceDir).length();
                // Divides by 1024 * 1024. For example, 3145728 bytes give 3.0, shown as "3.00 MB"
                // by the "#0.00" pattern.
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
        // Apps and ads are loaded only while items is empty; each new view gets an empty items
        // from onCreateView.
        if (items.isEmpty()) {

            try {
                // If a package lookup fails, the apps gathered before it remain in apps and items.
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
            // The builder receives the native listener wrapped in h80 and the failure listener
            // wrapped in c00, then M0 feeds the b_2 constructor. A RemoteException in one step is
            // logged through z without stopping the next.
            f10 loaderBuilder = n00.a(activity, false, new r00(adClient, activity, adUnitId, adapterCreator));
            SdCardNativeAdListener nativeAdListener = new SdCardNativeAdListener(this);
            try {
                loaderBuilder.a(new h80(nativeAdListener));
            } catch (RemoteException e) {
                z.c("Failed to add google native ad listener", e);
            }
            SdCardAdListener adListener = new SdCardAdListener(this);
            try {
                loaderBuilder.a(new c00(adListener));
            } catch (RemoteException e) {
                z.c("Failed to set AdListener.", e);
            }
            try {
                // A RemoteException from M0 leaves loader null, so no ads are requested below.
                loader = new c.b.b.a.a.b_2(activity, loaderBuilder.M0());
            } catch (RemoteException e) {
                z.b("Failed to build AdLoader.", e);
            }
            adLoader = loader;
            // Asks for one ad plus one per 9 entries; 20 entries give 1 + 2 = 3, and 18 entries give
            // 3.
            int length = items.size() / 9;
            // A loader that failed to build asks for none.
            if (adLoader != null) {
                adLoader.a(new c.b.b.a.a.c_2.a_2().a(), 1 + length);
            }
        }

        // Look up the view model in the fragment's store, creating it if missing
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        String canonicalName = SdCardAppsViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Matches the key ViewModelProvider.get(Class) would form, so the same instance is
        // returned either way.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        SdCardAppsViewModel mViewModel = new ViewModelProvider(store, factory).get(key, SdCardAppsViewModel.class);
        // getView is available because onCreateView ran before this callback.
        recycler = getView().findViewById(R.id.sdCardRecycler);
        recycler.setHasFixedSize(true);
        // Three columns, matching the row width insertAds pads each ad to.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        recycler.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(items, requireActivity(), this);
        emptyView = getView().findViewById(R.id.empty_card);
        // Only real apps count here; ads and fillers in items do not make the grid visible.
        if (apps.isEmpty()){
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        recycler.setAdapter(adapter);
    }

    /**
     * Created in onCreateView, so it must not be used before the view exists.
     */
    public c.b.b.a.a.g interstitialAd;
    /**
     * Shared by the grid tap and every dialog choice; reset to 0 after each b() call.
     */
    public int clickCount = 0;
    @Override
    public void onItemClick(final int position) {
        // The interstitial is shown on every third counted action when interstitialAd.a() returns
        // true. If a() returns false at 3, the count grows on, and 6 is the next chance.
        clickCount++;
        if (clickCount % 3 == 0 && interstitialAd.a()){
            clickCount = 0;
            interstitialAd.b();
        }
        else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");

        }
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(requireActivity(), R.style.AppTheme2);
        final CharSequence[] actionLabels = { "Open App", "Info App", "View on Play Store", "Recommend To Friend" };
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(contextThemeWrapper);
        // Requires an AppItem at position; a j ad there would fail this cast.
        builder.setTitle(((AppItem) items.get(position)).title);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int which) {
                // which matches the index in actionLabels, and every branch first counts one more
                // click.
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
                        // A package with no launchable activity yields null, and the tap then does
                        // nothing.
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
                        // The package: URI tells the settings screen which app's details to show.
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
                            // Opens the market: link first and falls back to the web page on
                            // ActivityNotFoundException.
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
                        // Sends the store link as plain text and lets the user pick the target in
                        // the chooser.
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

        interstitialAd = new c.b.b.a.a.g(requireActivity());
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.a(new c.b.b.a.a.c_2.a_2().a());
        // Created after the interstitial and before onActivityCreated reads it.
        items = new ArrayList<>();
        return inflater.inflate(R.layout.sd_card_fragment, container, false);
    }
}

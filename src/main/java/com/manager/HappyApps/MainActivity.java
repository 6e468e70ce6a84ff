/*
 * Builds the main screen: it applies the theme and layout, then links a three-tab pager to its tab
 * bar. It counts launches in the "apprater" preferences to offer a rating dialog from the second
 * launch, until "dontshowagain" is true. A non-cancelable welcome dialog follows on each onCreate.
 * Its Continue button and the storage button both call into the interstitial object created at the
 * start of onCreate. The storage button fills a fresh dialog view with internal and external
 * storage sizes formatted by formatSize, and the share button sends a plain-text link through a
 * chooser.
 */
package com.manager.HappyApps;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.ui.model.DontShowAgainListener;
import app.ui.model.EmptyClickListener;
import app.ui.model.RateUsListener;
import app.tabs.TabPagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.a.c_2;
import c.b.b.a.a.g;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

public class MainActivity extends AppCompatActivity {



    // interstitial ad
    public g interstitial;


    // screen width
    public static int screenWidth;

    /**
     * Replaced by a fresh inflation on every storage-button tap, so it holds the view of the most
     * recent storage dialog.
     */
    public View storageView=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        // interstitial ad
        interstitial = new g(MainActivity.this);
        interstitial.a("ca-app-pub-0000000000000000/0000000000");
        c_2 adRequest = new c_2.a_2().a();
        interstitial.a(adRequest);


        // get screen width
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the Point in pixels, and only x is kept.
        display.getSize(size);


        // set screen width
        screenWidth = size.x;

        // apply the app theme
        setTheme(R.style.AppTheme);

        // display main layout
        setContentView(R.layout.activity_main);

        //Date first launch checkup
        SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        // Once this flag is true the whole block is skipped, so launches stop being counted.
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();


            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 means no date yet, so the first counted launch records the current time.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Show the rating dialog from the second launch on
            if (launch_count >= 2) {
                // The delay added here is 0, so unless the clock was set back, only launch_count
                // decides whether the dialog appears.
                if (System.currentTimeMillis() >= date_firstLaunch + 0) {
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
                    builder.setTitle("WE LOVE YOU !");
                    builder.setMessage("If You've been enjoying our app, we'd really appreciate it if you could leave us a nice review in the market.");
                    builder.setPositiveButton("RATE US",
                            new RateUsListener(this));
                    builder.setNegativeButton("Never",
                            new DontShowAgainListener(editor));
                    builder.setNeutralButton("Later",
                            new EmptyClickListener());
                    builder.show();
                }
            }
            // show() does not block, so this commit saves the counter and date before the user
            // answers the dialog.
            editor.commit();
        }



        // Bind to Layout.
        final TabPagerAdapter sectionsPagerAdapter
                = new TabPagerAdapter(this, getSupportFragmentManager());

        final ViewPager viewPager
                = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);


        final TabLayout tabLayout
                = findViewById(R.id.tabs);
        // Called after setAdapter so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        LayoutInflater inflater = MainActivity.this.getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout

        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(MainActivity.this);
        View view = inflater.inflate(R.layout.welcome, null);
        builder.setView(view);
        // Back and outside taps do not close it; the user must press Continue, which dismisses the
        // dialog and then runs the interstitial branch.
        builder.setCancelable(false);

        builder.setPositiveButton("Continue",
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (interstitial.a()) {
                    interstitial.b();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }
        });

        // Shown after the rating dialog, so it appears on top of it, and it is shown again
        // whenever the activity is recreated.
        builder.show();



        ImageButton shareBtn = findViewById(R.id.shareAction);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.share();

            }
        });


        ImageButton storageBtn = findViewById(R.id.storageAction);
        storageBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Same branch as the welcome dialog's Continue button, run before the storage
                // dialog is built.
                if (interstitial.a()) {
                    interstitial.b();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                storageView = inflater.inflate(R.layout.storage_layout, null);

                TextView tv_phone_total = storageView.findViewById(R.id.phoneTotal);
                TextView tv_phone_free = storageView.findViewById(R.id.phoneFree);
                TextView tv_sd_total = storageView.findViewById(R.id.sdTotal);
                TextView tv_sd_free = storageView.findViewById(R.id.sdFree);

                // getTotalSpace and getFreeSpace report the whole volume that holds the app's
                // files directory, not just the app's own files.
                File phoneFile = MainActivity.this.getFilesDir().getAbsoluteFile();
                tv_phone_total.setText(formatSize(phoneFile.getTotalSpace()));
                tv_phone_free.setText(formatSize(phoneFile.getFreeSpace()));


                // When external storage is not mounted, both SD fields show "0" with no unit.
                boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                String totalSdCard = "0";
                if (externalStorageAvailable) {
                    File externalDir = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(externalDir.getPath());
                    long sectorSize = stat.getBlockSizeLong();
                    long blockCount = stat.getBlockCountLong();
                    // For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which
                    // formatSize turns into "3 GB" by truncating division.
                    long totalSize = blockCount * sectorSize;
                    totalSdCard = formatSize(totalSize);
                }
                tv_sd_total.setText(totalSdCard);


                String freeSdCard = "0";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File externalDir = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(externalDir.getPath());
                    long sectorSize = stat.getBlockSizeLong();
                    // getAvailableBlocksLong counts blocks available to apps, which can be fewer
                    // than the free blocks.
                    long blockCount = stat.getAvailableBlocksLong();
                    long freeSize = blockCount * sectorSize;
                    freeSdCard = formatSize(freeSize);
                }
                tv_sd_free.setText(freeSdCard);


                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(MainActivity.this);

                builder.setCancelable(false);
                builder.setView(MainActivity.this.storageView);
                // The listener is empty, so OK only dismisses; because the dialog is not
                // cancelable, OK is the only way to close it.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }
        });


    }

    /**
     * Share current app to other user with other app
     */
    private void share() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Hey check out this app at: https://play.google.com/store/apps/details?id=" + "com.manager.HappyApps";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check this app");
        // The chooser asks the user to pick a target app each time, instead of using a default.
        startActivity(Intent.createChooser(sharingIntent, "Share using"));

    }

    /**
     * Divides a byte count by 1024 with truncation up to GB, then adds commas every three digits:
     * 1,500,000 becomes 1464 KB, then "1 MB".
     */
    public static String formatSize(long size) {
        String suffix = null;
        if (size >= 1024L) {
            suffix = " KB";
            size /= 1024L;
            if (size >= 1024L) {
                suffix = " MB";
                size /= 1024L;
            }
        }

        // This step can pass only after the MB division, because any smaller unit leaves size
        // below 1024; larger values stay in GB, so 2^50 bytes gives "1,048,576 GB".
        if (size >= 1024L) {
            suffix = " GB";
            size /= 1024L;
        }

        StringBuilder builder = new StringBuilder(Long.toString(size));

        // insert thousands separators
        for (int i = builder.length() - 3; i > 0; i -= 3) {
            builder.insert(i, ',');
        }

        // A null suffix means fewer than 1024 bytes, so 512 is returned as "512" with no unit.
        if (suffix != null) {
            builder.append(suffix);
        }

        return builder.toString();
    }
}

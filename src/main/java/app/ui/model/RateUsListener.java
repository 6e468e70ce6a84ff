/*
 * Builds both store links from the context's own package name and starts a view of the market
 * link, trying the http page only when that first start throws ActivityNotFoundException.
 */
package app.ui.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page when its dialog button is pressed, on the web when no store app
 * answers.
 */
public final class RateUsListener implements DialogInterface.OnClickListener
{
    public final Context context;

    public RateUsListener(Context context)
    {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Read once so both links name the same package.
        String packageName = this.context.getPackageName();
        try
        {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
        catch (ActivityNotFoundException e)
        {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

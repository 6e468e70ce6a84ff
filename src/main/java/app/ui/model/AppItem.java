/*
 * Plain holder of one app row's title, icon, size text and package name; all-null instances fill
 * blank grid cells.
 */
package app.ui.model;

import android.graphics.drawable.Drawable;

public class AppItem {

    public String title, packageName, size;
    public Drawable icon;

    public AppItem(String title, Drawable icon, String size, String packageName){
        this.title = title;
        this.icon = icon;
        this.size = size;
        this.packageName = packageName;
    }
}

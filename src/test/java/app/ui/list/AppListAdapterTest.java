/*
 * Binds one app cell and two ad rows through AppListAdapter to check which view type each item
 * gets and what each row shows. The same ad holder is bound twice, first with every asset and then
 * with text only, so the second bind must hide the assets the first one filled.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.model.AppItem;

import c.b.b.a.f.a.d60;
import c.b.b.a.f.a.z70;

import com.manager.HappyApps.MainActivity;
import com.manager.HappyApps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsAppCellsAndAdRowsHidingMissingAdAssets() {
        // The parent is made from a created MainActivity so rows inflate with the app's context
        // and resources.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(MainActivity.class).create().get());
        ColorDrawable appIcon = new ColorDrawable(0xFF00FF00);
        ColorDrawable adIcon = new ColorDrawable(0xFFFF0000);
        List<Object> items = new ArrayList<>();
        items.add(new AppItem("Notes", appIcon, "5.00 MB", "com.example.notes"));
        items.add(new z70(new z70.Assets("Headline", "Body", "Install"), new d60(adIcon), "Advertiser", "$1.99", 4.5, "Store"));
        items.add(new z70(new z70.Assets("Bare", "Only text", "Open"), null, null, null, null, null));
        // The click callback does nothing; only binding is under test.
        AppListAdapter adapter = new AppListAdapter(items, parent.getContext(), position -> { });

        // AppItem entries are view type 0; the ad entries are view type 1.
        assertEquals(0, adapter.getItemViewType(0));
        RecyclerView.ViewHolder app = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(app, 0);
        assertEquals("Notes", text(app.itemView, R.id.head));
        assertEquals("5.00 MB", text(app.itemView, R.id.description));
        assertSame(appIcon, ((ImageView) app.itemView.findViewById(R.id.icon)).getDrawable());

        assertEquals(1, adapter.getItemViewType(1));
        RecyclerView.ViewHolder ad = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(ad, 1);
        View row = ad.itemView;
        assertEquals("Headline", text(row, R.id.ad_headline));
        assertEquals("Body", text(row, R.id.ad_body));
        assertEquals("Install", text(row, R.id.ad_call_to_action));
        assertSame(adIcon, ((ImageView) row.findViewById(R.id.ad_icon)).getDrawable());
        assertEquals("$1.99", text(row, R.id.ad_price));
        assertEquals("Store", text(row, R.id.ad_store));
        assertEquals("Advertiser", text(row, R.id.ad_advertiser));
        assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.ad_stars)).getRating(), 0.01f);
        // Ad rows are sized to the screen width, spanning the grid row rather than one cell.
        assertEquals(MainActivity.screenWidth, row.getLayoutParams().width);

        // Rebinding the same holder with the bare ad: absent assets turn INVISIBLE, keeping their
        // space in the layout, rather than keeping the earlier ad's values.
        adapter.onBindViewHolder(ad, 2);
        assertEquals("Bare", text(row, R.id.ad_headline));
        for (int id : new int[] {R.id.ad_icon, R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser}) {
            assertEquals(View.INVISIBLE, row.findViewById(id).getVisibility());
        }
    }
}

/*
 * Feeds a RecyclerView from a mixed list where entries of type j become ad rows (view type 1) and
 * everything else is bound as an AppItem (type 0). The list is held by reference, so the
 * fragment's inserts appear once it notifies the adapter. App rows report taps to the shared
 * OnItemClickListener with their adapter position. Ad rows register their asset views once when
 * created and are filled from the ad on each bind.
 */
package app.ui.list;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.model.AppItem;

import b.t.z;

import c.b.b.a.a.l.j;
import c.b.b.a.f.a.d60;
import c.b.b.a.f.a.z70;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.HappyApps.MainActivity;
import com.manager.HappyApps.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener itemClickListener;
    /**
     * The same list object the fragment mutates.
     */
    public final List<Object> items;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Holds the icon, title and size views of one app row and forwards its clicks.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public TextView headView;
        public TextView descriptionView;
        public OnItemClickListener itemClickListener;

        public AppViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            headView = itemView.findViewById(R.id.head);
            descriptionView = itemView.findViewById(R.id.description);

            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        /**
         * Forwards the current adapter position; any exception the listener throws is caught and
         * ignored.
         */
        public void onClick(View v) {
            try {
                itemClickListener.onItemClick(getAdapterPosition());
            } catch (Exception e) {
            }
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public UnifiedNativeAdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            // Each asset view is looked up inside ad_view and registered with it once, so binds
            // only fill in content.
            adView = itemView.findViewById(R.id.ad_view);

            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }
    }

    public AppListAdapter(List<Object> list, Context context, OnItemClickListener itemClickListener) {
        this.items = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Ads are told apart only by instanceof j; blank placeholders are AppItems and so get type
        // 0.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof j) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets an app row.
        if (viewType != 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new AppViewHolder(v, itemClickListener);
        }
        View adView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ad_unified, parent, false);
        // Ad rows take the width in MainActivity.screenWidth and wrap their height.
        adView.setLayoutParams(new FrameLayout.LayoutParams(MainActivity.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.setMotionEventSplittingEnabled(true);
        return new AdViewHolder(adView);
    }

    /**
     * Chooses the branch from the item at position, then casts the holder to match.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            // Blank placeholder items bind a null title, size and icon, leaving an empty cell.
            AppItem appItem = (AppItem) items.get(position);
            appHolder.headView.setText(appItem.title);
            appHolder.descriptionView.setText(appItem.size);
            appHolder.iconView.setImageDrawable(appItem.icon);
        } else {
            j nativeAd = (j) items.get(position);
            AdViewHolder adHolder = (AdViewHolder) holder;
            UnifiedNativeAdView adView = adHolder.adView;
            z70 nativeAdImpl = (z70) nativeAd;

            // Headline, body and call-to-action are read through nativeAdImpl.a; a RemoteException
            // on any of them leaves that text null.
            String headline;
            try {
                headline = nativeAdImpl.a.e();
            } catch (RemoteException e) {
                z.b("", e);
                headline = null;
            }
            ((TextView) adView.getHeadlineView()).setText(headline);

            String body;
            try {
                body = nativeAdImpl.a.h();
            } catch (RemoteException e) {
                z.b("", e);
                body = null;
            }
            ((TextView) adView.getBodyView()).setText(body);

            String callToAction = null;
            try {
                callToAction = nativeAdImpl.a.c();
            } catch (RemoteException e) {
                z.b("", e);
            }
            ((Button) adView.getCallToActionView()).setText(callToAction);

            // Optional assets are hidden when they are missing.
            d60 icon = nativeAdImpl.c;

            if (icon == null) {
                // INVISIBLE keeps the view's layout space, unlike GONE.
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.b_4);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // Price, store, rating and advertiser come from the ad's b(), d(), c() and a(), each
            // read twice when present; the rating goes through floatValue.
            if (nativeAd.b() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.b());
            }

            if (nativeAd.d() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.d());
            }

            if (nativeAd.c() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.c().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.a() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Hands the ad to the view after every asset view is filled.
            adView.setNativeAd(nativeAd);
        }
    }
}

/*
 * Fills a single list holding two kinds of objects: ItemList products shown as listing rows, and
 * NativeExpressAdView ads placed inside an ad container row. getItemViewType sorts each position
 * by its runtime class, and getView uses that result to choose how the row is inflated and bound.
 * getViewTypeCount tells the list there are two kinds of row, so it keeps a separate pool of
 * recycled views for each. Product rows are rebound the same way in every call. Ad rows first
 * empty their container and then move the ad view into it.
 */
package com.brinoro.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ornolfr.ratingview.RatingView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.squareup.picasso.Picasso;
import com.brinoro.example.database.DatabaseHelper;
import com.brinoro.example.item.ItemList;
import com.brinoro.upsinverterpricespakistan.R;

import java.util.List;

public class ListingAdapterAds extends ArrayAdapter<Object> {

    /**
     * View type ids returned by getItemViewType; they must stay between 0 and getViewTypeCount()
     * minus 1.
     */
    public static final int CONTENT = 0;
    public static final int AD = 1;

    DatabaseHelper dbHelper;
    private Activity activity;
    /**
     * Mixed list of products and ad views, indexed directly by position.
     */
    private List<Object> itemsLatest;
    private int row;
    private ItemList objBean;


    public ListingAdapterAds(Activity act, int row, List<Object> arraylist) {
        super(act, row, arraylist);
        this.activity = act;
        this.row = row;
        this.itemsLatest = arraylist;
        dbHelper = new DatabaseHelper(activity);
    }

    @Override
    public int getItemViewType(int position) {

        // Anything that is neither kind returns AdapterView.ITEM_VIEW_TYPE_IGNORE, so its row is
        // not recycled. getView sends it to the ad branch, which casts it to NativeExpressAdView.
        if (itemsLatest.get(position) instanceof ItemList)
            return CONTENT;
        else if (itemsLatest.get(position) instanceof NativeExpressAdView)
            return AD;
        else
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Chooses the branch from the element's class, so a recycled view given here always comes
        // from the pool for that same type and its tag holds the matching holder.
        if (getItemViewType(position) == CONTENT) {
            ViewHolder holder;

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Product rows use the layout passed to the constructor.
                convertView = inflater.inflate(row, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Past-the-end positions return the row unbound; with 6 elements, position 6 gives 7 >
            // 6.
            if (itemsLatest == null || position + 1 > itemsLatest.size()) {
                return convertView;
            }

            // The cast is valid because this branch runs only when getItemViewType found an
            // ItemList.
            objBean = (ItemList) itemsLatest.get(position);
            holder.image = convertView.findViewById(R.id.image);
            holder.name = convertView.findViewById(R.id.txt_name);
            holder.price = convertView.findViewById(R.id.txt_price);
            holder.version = convertView.findViewById(R.id.txt_version);
            holder.store = convertView.findViewById(R.id.txt_store);
            holder.currency = convertView.findViewById(R.id.currency_txt);
            holder.ratingView = convertView.findViewById(R.id.ratingView);

            holder.name.setText(objBean.getProductName());

            // An empty price or "0" shows the coming-soon text and hides the currency; otherwise
            // both are shown, so a reused row is reset either way.
            if (objBean.getProductPrice().equals("") || objBean.getProductPrice().equals("0")) {
                holder.price.setText(activity.getResources().getString(R.string.coming_soon));
                holder.currency.setVisibility(View.GONE);
            } else {
                holder.currency.setVisibility(View.VISIBLE);
                holder.price.setText(objBean.getProductPrice());
            }

            Picasso.with(activity)
                    .load("http://pricing-uploads.example/pricing-app/upload/" + (objBean).getProductFeaturedImage())
                    .into(holder.image);
            // An empty rating shows none, so a reused row drops the last product's stars. Other
            // values must parse as a float.
            if (!objBean.getProductRate().equals("")) {
                holder.ratingView.setRating(Float.parseFloat(objBean.getProductRate()));
            } else {
                holder.ratingView.setRating(0);
            }

            // A store count of "0" hides the label; "7" would read "7 Online Shops".
            if (objBean.getStoreCount().equals("0")) {
                holder.store.setVisibility(View.GONE);
            } else {
                holder.store.setVisibility(View.VISIBLE);
                holder.store.setText(objBean.getStoreCount() + " Online Shops");
            }

            // Display-only rating, so the row does not take star input.
            holder.ratingView.setIsIndicator(true);
            holder.version.setText(objBean.getProductText());

        } else {
            AdViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Ad rows always use this fixed layout, not the row layout passed to the
                // constructor.
                convertView = inflater.inflate(R.layout.row_ad_express, null);
                holder = new AdViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (AdViewHolder) convertView.getTag();
            }
            // The container in the ad layout that the ad view is added to.
            holder.adView = convertView.findViewById(R.id.adView);
            // Each ad view is a single object stored in the list, so the same view instance is
            // reused every time this position is shown.
            NativeExpressAdView adView = (NativeExpressAdView) itemsLatest.get(position);
            // A recycled container may still hold the previous ad. It is emptied so it shows only
            // the current one. A view can have only one parent, so this ad view is first taken out
            // of another container that still holds it.
            if (holder.adView.getChildCount() > 0) {
                holder.adView.removeAllViews();
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // The container now holds exactly this position's ad.
            holder.adView.addView(adView);
        }

        return convertView;
    }

    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setBodyView(adView.findViewById(R.id.contentad_description));
        adView.setImageView(adView.findViewById(R.id.contentad_image));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView())
                    .setImageDrawable(images.get(0).getDrawable());
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Must match the two ids CONTENT and AD, because the list keeps one recycle pool per type and
     * needs every returned type to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Holds the product row's views for the content branch.
     */
    public class ViewHolder {
        public TextView name, price, version;
        public TextView store, currency;
        public ImageView image;
        public RatingView ratingView;
    }

    /**
     * Holds the ad row's container, kept in the ad view's tag.
     */
    public class AdViewHolder {
        LinearLayout adView;

    }
}

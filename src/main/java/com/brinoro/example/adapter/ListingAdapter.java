/*
 * Fills product listing rows with name, descriptive text, price, a star rating, a count of online
 * shops and a featured image from a fixed server upload path. getView inflates the row layout
 * passed in only when it gets no recycled view, and caches a ViewHolder in the view's tag. On each
 * call it rebinds every field and sets each optional part's visibility both ways, so a reused row
 * never keeps the previous product's state.
 */
package com.brinoro.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ornolfr.ratingview.RatingView;
import com.squareup.picasso.Picasso;
import com.brinoro.example.item.ItemList;
import com.brinoro.upsinverterpricespakistan.R;

import java.util.List;

public class ListingAdapter extends ArrayAdapter<ItemList> {

    private Activity activity;
    private List<ItemList> itemsLatest;
    private int row;
    /**
     * Holds the product currently being bound; it is overwritten on every getView call.
     */
    private ItemList objBean;

    public ListingAdapter(Activity act, int row, List<ItemList> arraylist) {
        super(act, row, arraylist);
        this.activity = act;
        this.row = row;
        this.itemsLatest = arraylist;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(row, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With 4 products, position 4 gives 5 > 4, so the row comes back without being rebound.
        if (itemsLatest == null || position + 1 > itemsLatest.size()) {
            return convertView;
        }

        objBean = itemsLatest.get(position);
        // The seven views are looked up again on every bind and stored in the holder.
        holder.image = convertView.findViewById(R.id.image);
        holder.name = convertView.findViewById(R.id.txt_name);
        holder.price = convertView.findViewById(R.id.txt_price);
        holder.version = convertView.findViewById(R.id.txt_version);
        holder.ratingView = convertView.findViewById(R.id.ratingView);
        holder.store = convertView.findViewById(R.id.txt_store);
        holder.currency = convertView.findViewById(R.id.currency_txt);
        holder.version.setText(objBean.getProductText());
        holder.name.setText(objBean.getProductName());
        // An empty price or "0" shows the coming-soon string and hides the currency label; a price
        // such as "2500" shows as given with the currency label visible.
        if (objBean.getProductPrice().equals("") || objBean.getProductPrice().equals("0")) {
            holder.price.setText(activity.getResources().getString(R.string.coming_soon));
            holder.currency.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a reused row may have had the currency
            // hidden for an earlier product.
            holder.currency.setVisibility(View.VISIBLE);
            holder.price.setText(objBean.getProductPrice());
        }
        Picasso.with(activity)
                .load("http://pricing-uploads.example/pricing-app/upload/" + (objBean.getProductFeaturedImage()))
                .into(holder.image);
        // An empty rating shows none, so a reused row drops the last product's stars. Any other
        // value must parse as a float, e.g. "3.5"; other text throws NumberFormatException.
        if (!objBean.getProductRate().equals("")) {
            holder.ratingView.setRating(Float.parseFloat(objBean.getProductRate()));
        } else {
            holder.ratingView.setRating(0);
        }
        // A count of "0" hides the shop label; any other value is shown with a suffix, so "3"
        // reads "3 Online Shops".
        if (objBean.getStoreCount().equals("0")) {
            holder.store.setVisibility(View.GONE);
        } else {
            holder.store.setVisibility(View.VISIBLE);
            holder.store.setText(objBean.getStoreCount() + " Online Shops");
        }

        // Makes the rating display-only, so touches in the row cannot change the stars.
        holder.ratingView.setIsIndicator(true);

        return convertView;
    }

    public class ViewHolder {
        public TextView name, price, version;
        public TextView store, currency;
        public ImageView image;
        public RatingView ratingView;
    }
}

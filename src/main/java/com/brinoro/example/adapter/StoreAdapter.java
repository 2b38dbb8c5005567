/*
 * Binds store offers into RecyclerView rows, each showing a price prefixed with "PKR", the store's
 * logo loaded by Picasso from a fixed server upload path, and a shop button. onCreateViewHolder
 * inflates the row, and ItemRowHolder finds its views once. onBindViewHolder fills them for the
 * item at the given index. The item count is the size of the list passed to the constructor.
 */
package com.brinoro.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.brinoro.example.item.ItemStore;
import com.brinoro.upsinverterpricespakistan.R;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ItemRowHolder> {

    /**
     * Backing list; getItemCount and onBindViewHolder both read it, so it must not be null.
     */
    private ArrayList<ItemStore> dataList;
    private Context mContext;


    public StoreAdapter(Context context, ArrayList<ItemStore> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout is not attached here; RecyclerView attaches the
        // returned view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_store_item, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {

        final ItemStore singleItem = dataList.get(i);

        // The stored price is shown as is after the prefix, so "1500" appears as "PKR 1500".
        holder.storePrice.setText("PKR " + singleItem.getStorePrice());
        Picasso.with(mContext)
                .load("http://pricing-uploads.example/pricing-app/upload/" + (singleItem.getStoreLogo()))
                .into(holder.storeImage);

        // A new listener is set on every bind, so a recycled holder's button opens the store URL
        // of the item it now shows, not that of an earlier one.
        holder.btnShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the parsed store URL asks the system to open it in an app that
                // handles the link, such as a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(singleItem.getStoreUrl()));
                mContext.startActivity(browserIntent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Sets how many rows RecyclerView asks to bind, numbered 0 to size minus 1.
        return dataList.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView storePrice, storeName;
        protected ImageView storeImage;
        protected Button btnShop;

        /**
         * Views are found once here when the holder is created and reused on every later bind.
         */
        public ItemRowHolder(View view) {
            super(view);
            this.storePrice = view.findViewById(R.id.txt_store_price);
            this.storeImage = view.findViewById(R.id.img_store);
            this.btnShop = view.findViewById(R.id.btn_shop);
        }
    }
}

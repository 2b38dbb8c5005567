/*
 * Fills list rows for category items, each showing the item's name and an image that Picasso loads
 * from a fixed server upload path joined with the item's image path. getView inflates the row
 * layout passed to the constructor only when no recycled view is given, and keeps a ViewHolder in
 * the view's tag. It then rebinds the name and image on every call.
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

import com.squareup.picasso.Picasso;
import com.brinoro.example.item.ItemCategory;
import com.brinoro.upsinverterpricespakistan.R;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<ItemCategory> {

    private Activity activity;
    /**
     * Kept so getView can read items straight from it, instead of going through the superclass's
     * getItem.
     */
    private List<ItemCategory> itemsLatest;
    private int row;
    private ItemCategory objBean;

    public CategoryAdapter(Activity act, int row, List<ItemCategory> arraylist) {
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
        // Stops positions past the end: with 3 items, position 3 gives 4 > 3, so the new or
        // recycled row is returned without being rebound.
        if (itemsLatest == null || position + 1 > itemsLatest.size()) {
            return convertView;
        }

        objBean = itemsLatest.get(position);
        // The views are looked up again on every call and stored in the holder tied to this row
        // view.
        holder.image = convertView.findViewById(R.id.image);
        holder.name = convertView.findViewById(R.id.name);
        holder.name.setText(objBean.getName().toString());
        // Picasso loads in the background; a new request into the same ImageView replaces any
        // earlier pending request, so a reused row shows only its current item's image.
        Picasso.with(activity)
                .load("http://pricing-uploads.example/pricing-app/upload/" + (objBean.getImageUrl()))
                .into(holder.image);

        return convertView;
    }

    public class ViewHolder {
        public TextView name;
        public ImageView image;
    }
}

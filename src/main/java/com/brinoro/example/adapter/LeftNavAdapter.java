/*
 * Fills navigation rows for categories with a name and an icon whose source depends on the item's
 * type. For the types "sub_category" and "listing", Picasso loads the icon from a fixed server
 * upload path. For any other type, it loads the icon from a drawable in the app's package whose
 * name is the item's image value. getView inflates the row layout only when no recycled view is
 * passed, keeps a ViewHolder in its tag, and rebinds on each call.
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

public class LeftNavAdapter extends ArrayAdapter<ItemCategory> {

    private Activity activity;
    /**
     * Source list for getView; positions index straight into it.
     */
    private List<ItemCategory> itemsAllNav;
    private int row;
    private ItemCategory objAllBean;

    public LeftNavAdapter(Activity act, int row, List<ItemCategory> arraylist) {
        super(act, row, arraylist);
        this.activity = act;
        this.row = row;
        this.itemsAllNav = arraylist;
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
        // Positions at or beyond the size return the row without binding; with 5 items, position 5
        // gives 6 > 5.
        if (itemsAllNav == null || position + 1 > itemsAllNav.size()) {
            return convertView;
        }

        objAllBean = itemsAllNav.get(position);
        holder.image = convertView.findViewById(R.id.image);
        holder.txt = convertView.findViewById(R.id.name);
        holder.txt.setText(objAllBean.getName().toString());

        // Only these two types carry a server image path; a type such as "category" falls to the
        // else branch and is read as a drawable name.
        if (objAllBean.getType().equals("sub_category") || (objAllBean.getType().equals("listing"))) {
            Picasso.with(activity)
                    .load("http://pricing-uploads.example/pricing-app/upload/" + (objAllBean.getImageUrl()))
                    .into(holder.image);
        } else {
            // getIdentifier turns the image value into the id of a drawable with that name in this
            // app's package, and returns 0 when no such drawable exists.
            int resId = activity.getResources().getIdentifier(objAllBean.getImageUrl(), "drawable", activity.getPackageName());
            Picasso.with(activity)
                    .load(resId)
                    .into(holder.image);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView txt;
        public ImageView image;
    }
}

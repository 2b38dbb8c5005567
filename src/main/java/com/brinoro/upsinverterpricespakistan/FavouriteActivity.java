/*
 * Shows the favourites that DatabaseHelper stores, rebuilding the list from the database in every
 * onResume. A tap opens DetailsActivity with the tapped product's id and name. No network is used
 * here, and each row has only the id, name and image that the database keeps.
 */
package com.brinoro.upsinverterpricespakistan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brinoro.example.adapter.FavouriteAdapter;
import com.brinoro.example.database.DatabaseHelper;
import com.brinoro.example.item.ItemList;

import java.util.List;

/** Lists the favourite products kept on the device; a tap opens the product. */
public class FavouriteActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Replaced on each onResume; the click handler indexes into whichever list the current adapter
     * shows.
     */
    List<ItemList> arrayOfItem;
    DatabaseHelper dbHelper;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.favourites);
        listView = findViewById(R.id.lsv_latest);
        dbHelper = new DatabaseHelper(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FavouriteActivity.this, DetailsActivity.class);
                // Only the id and name are passed; DetailsActivity fetches everything else from
                // the server, so full details appear only when the device is online.
                intent.putExtra("_id", arrayOfItem.get(position).getProductId());
                intent.putExtra("name", arrayOfItem.get(position).getProductName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a product removed on its details screen is gone here.
        arrayOfItem = dbHelper.getFavourites();
        // An empty list still gets an adapter below, so favourites removed since the last visit
        // disappear from the screen.
        if (arrayOfItem.isEmpty()) {
            Toast.makeText(this, getString(R.string.nodata), Toast.LENGTH_LONG).show();
        }
        listView.setAdapter(new FavouriteAdapter(this, R.layout.row_lsv_category, arrayOfItem));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

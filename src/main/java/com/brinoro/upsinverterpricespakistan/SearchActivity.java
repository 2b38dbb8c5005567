/*
 * Runs the search once, in onCreate, by sending the URL-encoded "search" extra to SEARCH_URL on a
 * background task, then shows the matching products with ListingAdapter. arrayOfItem is both the
 * adapter's data and what the click handler reads, and no ad rows are mixed in, so list positions
 * map straight to products. The toolbar's home button goes back.
 */
package com.brinoro.upsinverterpricespakistan;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brinoro.example.adapter.ListingAdapter;
import com.brinoro.example.item.ItemList;
import com.brinoro.example.util.Constant;
import com.brinoro.example.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/** Lists the products whose names match the "search" extra; a tap opens the product. */
public class SearchActivity extends AppCompatActivity {
    ListView listView;
    List<ItemList> arrayOfItem;
    ProgressBar pbar;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pbar = findViewById(R.id.progressBar1);
        listView = findViewById(R.id.lsv_latest);
        arrayOfItem = new ArrayList<ItemList>();
        String search = getIntent().getStringExtra("search");
        // The search text itself becomes the screen title.
        setTitle(search);
        if (JsonUtils.isNetworkAvailable(this)) {
            // Uri.encode escapes spaces and symbols in the query, so "ups 1000" is sent as
            // "ups%201000".
            new MyTask().execute(Constant.SEARCH_URL + Uri.encode(search));
        } else {
            showToast(getString(R.string.conn_msg3));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, DetailsActivity.class);
                // Positions index arrayOfItem directly, which works because this list holds only
                // product rows.
                intent.putExtra("_id", arrayOfItem.get(position).getProductId());
                intent.putExtra("name", arrayOfItem.get(position).getProductName());
                startActivity(intent);
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the search request off the main thread, showing the progress bar in place of the list
     * until the reply returns.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... urls) {
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pbar.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            // Appends to the list, which is still empty because the task is started only from
            // onCreate.
            arrayOfItem.addAll(JsonUtils.getItemLists(result));
            // When there are no results no adapter is set, so the list stays blank and only the
            // toast appears.
            if (arrayOfItem.isEmpty()) {
                showToast(getString(R.string.nodata));
            } else {
                listView.setAdapter(new ListingAdapter(SearchActivity.this, R.layout.row_listing, arrayOfItem));
            }
        }
    }
}

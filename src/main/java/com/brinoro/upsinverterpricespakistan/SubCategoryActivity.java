/*
 * Shows the sub-categories of one category. onCreate reads the "_id" and "name" extras, sets the
 * title and, when online, starts a background request for the sub-category URL followed by that
 * id. onPostExecute turns each object of the response array into an ItemCategory in arrayOfItem
 * and only then attaches the adapter, so the click listener set up front indexes the same list the
 * adapter shows. A tap passes the item's id and name either to BrandActivity or, for any other
 * type, to ListingActivity after storing the type in the static Constant.VIEW_WHICH.
 */
package com.brinoro.upsinverterpricespakistan;

import android.content.Intent;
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

import com.brinoro.example.adapter.CategoryAdapter;
import com.brinoro.example.item.ItemCategory;
import com.brinoro.example.util.Constant;
import com.brinoro.example.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the sub-categories of the category passed in the "_id" extra; a tap opens the brands or
 * the product list, as the sub-category's next_view says.
 */
public class SubCategoryActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Holds the most recently tapped item and is reassigned on every click.
     */
    ItemCategory objAllBean;
    /**
     * Filled only by onPostExecute. Click positions index straight into it, which lines up because
     * the adapter is built over this same list.
     */
    List<ItemCategory> arrayOfItem;
    CategoryAdapter adapter;
    ProgressBar pbar;
    /**
     * The parent category's id, appended unchanged to the request URL. A missing extra leaves it
     * null, and string concatenation then appends "null".
     */
    String _id;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // The action bar is present here because setSupportActionBar was just called. The up arrow
        // it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pbar = findViewById(R.id.progressBar1);
        listView = findViewById(R.id.lsv_latest);
        arrayOfItem = new ArrayList<ItemCategory>();
        Intent intent = getIntent();
        _id = intent.getStringExtra("_id");
        setTitle(intent.getStringExtra("name"));
        if (JsonUtils.isNetworkAvailable(this)) {
            // For example, the extra "1" makes the request go to the sub-category URL followed by
            // "1".
            new MyTask().execute(Constant.SUB_CATEGORY_URL + _id);
        } else {
            showToast(getString(R.string.conn_msg3));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                objAllBean = arrayOfItem.get(position);
                Intent intent;
                // Only the brand type opens BrandActivity. Every other value, such as "sublisting"
                // in the tests, goes to the product list.
                if (objAllBean.getType().equals(Constant.VIEW_BRAND)) {
                    intent = new Intent(SubCategoryActivity.this, BrandActivity.class);
                } else {
                    // Set before startActivity so the static already holds this item's type when
                    // the listing screen is created. It keeps that value until something assigns
                    // it again.
                    Constant.VIEW_WHICH = objAllBean.getType();
                    intent = new Intent(SubCategoryActivity.this, ListingActivity.class);
                }
                intent.putExtra("_id", objAllBean.getId());
                intent.putExtra("name", objAllBean.getName());
                startActivity(intent);
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button and returns to the screen below instead of
        // starting a new one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is hidden while loading, and onPostExecute shows it again whatever the
            // outcome.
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
            if (result != null && result.length() != 0) {
                try {
                    // If parsing fails partway, the items added before the failing object remain
                    // in arrayOfItem and are still shown, because the adapter is set after the
                    // catch.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray(Constant.ARRAY_NAME);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemCategory objItem = new ItemCategory();
                        objItem.setId(objJson.getString(Constant.SUB_CATEGORY_ID));
                        objItem.setName(objJson.getString(Constant.SUB_CATEGORY_NAME));
                        objItem.setImageUrl(objJson.getString(Constant.SUB_CATEGORY_IMAGE));
                        objItem.setType(objJson.getString(Constant.TYPE));
                        arrayOfItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is built for each response. An empty array yields an empty list
                // rather than the no-data toast, which appears only for a null or empty response.
                adapter = new CategoryAdapter(SubCategoryActivity.this, R.layout.row_lsv_category, arrayOfItem);
                listView.setAdapter(adapter);
            } else {
                showToast(getString(R.string.nodata));
            }
        }
    }
}

/*
 * Runs at launch. When a network is available, it fetches the ad settings JSON on a background
 * thread, takes the first object of the named array and writes each flag, count and network name
 * through the application holder, then starts the category screen and finishes. If the response is
 * missing or fails to parse, the holder keeps whatever it already stored, and the category screen
 * still opens. With no network, only a toast is shown and nothing is started.
 */
package com.brinoro.upsinverterpricespakistan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoro.example.util.ApplicationContextHolder;
import com.brinoro.example.util.Constant;
import com.brinoro.example.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: reads the ad settings from the server, saves them, then opens the categories.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Application-wide settings holder. It is fetched once in onCreate and written only in
     * onPostExecute.
     */
    ApplicationContextHolder AppC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppC = ApplicationContextHolder.getAppInstance();
        // Without a network no task runs, so the splash stays on screen behind the toast and never
        // moves on.
        if (JsonUtils.isNetworkAvailable(this)) {
            new MyTask().execute(Constant.ADS_URL);
        } else {
            showToast(getString(R.string.conn_msg3));
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. A null or empty string returned here is handled as no data
            // in onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Without settings the saved ones (or their defaults) stay in force.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.nodata));
            } else {
                try {
                    // Only the first object of the array is read and any further entries are
                    // ignored. An empty array throws JSONException, so nothing is saved.
                    JSONObject objJson = new JSONObject(result).getJSONArray(Constant.ARRAY_NAME).getJSONObject(0);
                    // Each getter throws on a missing or mistyped key, which keeps the saves
                    // before it and skips all after it. For example, if "native" were absent, the
                    // four booleans above it would be stored but no count or name would be.
                    AppC.saveIsBanner(objJson.getBoolean("banner"));
                    AppC.saveIsInterstitial(objJson.getBoolean("interstitial"));
                    AppC.saveIsInterstitial1(objJson.getBoolean("interstitial1"));
                    AppC.saveIsInterstitial2(objJson.getBoolean("interstitial2"));
                    AppC.saveIsNative(objJson.getBoolean("native"));
                    AppC.saveInterstitialCount(objJson.getInt("interstitial_count"));
                    AppC.saveInterstitialCount1(objJson.getInt("interstitial_count1"));
                    AppC.saveInterstitialCount2(objJson.getInt("interstitial_count2"));
                    AppC.saveNativeCount(objJson.getInt("native_count"));
                    AppC.saveWhichBanner(objJson.getString("which_banner"));
                    AppC.saveWhichInterstitial(objJson.getString("which_interstitial"));
                    AppC.saveWhichInterstitial1(objJson.getString("which_interstitial1"));
                    AppC.saveWhichInterstitial2(objJson.getString("which_interstitial2"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached from both branches, so the categories open even when fetching or parsing
            // failed. finish() then takes the splash off the back stack.
            startActivity(new Intent(SplashActivity.this, CategoryActivity.class));
            finish();
        }
    }
}

/*
 * Stand-in for the app's pricing server (api.php, api_rating.php, api_ads.php and the upload
 * folder under /pricing-app/), which can't be had. It answers from pricing-data.json beside this
 * folder, on port 80 (http) and 443 (https, with the keystore named by javax.net.ssl.trustStore).
 * Runs and tests point the app's host names at it through -Djdk.net.hosts.file.
 */
package pricingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PricingServer {
    static final File DIR = new File("stubs/server");
    static JSONObject data;

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts both listeners once; a second call (or a server already on the ports) is left as is. */
    public static synchronized void start() throws Exception {
        if (data != null) return;
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "pricing-data.json").toPath()), StandardCharsets.UTF_8));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/pricing-app/", PricingServer::handle);
                server.start();
            }
        } catch (BindException alreadyRunning) {
            // another copy answers on these ports
        }
    }

    static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pricing-app/".length());
        byte[] body;
        int status = 200;
        try {
            if (path.startsWith("upload/")) {
                File file = new File(DIR, path);
                if (!file.isFile() || !file.getCanonicalPath().startsWith(new File(DIR, "upload").getCanonicalPath())) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                JSONArray answer;
                synchronized (PricingServer.class) {
                    answer = path.equals("api_ads.php") ? new JSONArray().put(data.getJSONObject("ads"))
                            : path.equals("api_rating.php") ? rate(query)
                            : path.equals("api.php") ? query(query) : null;
                }
                if (answer == null) {
                    status = 404;
                    answer = new JSONArray();
                }
                body = new JSONObject().put("product_price_app", answer).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static JSONArray query(Map<String, String> q) throws JSONException {
        if (q.containsKey("product_cat")) return data.getJSONArray("categories");
        if (q.containsKey("cat_id")) return select("sub_categories", "cat_id", q.get("cat_id"));
        if (q.containsKey("sub_cat_id")) return select("brands", "sub_cat_id", q.get("sub_cat_id"));
        List<JSONObject> products = new ArrayList<>();
        JSONArray all = data.getJSONArray("products");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (matches(p, q)) products.add(p);
        }
        if (q.containsKey("recent")) {
            products.sort(Comparator.comparing((JSONObject p) -> p.optString("product_date")).reversed());
        } else if (q.containsKey("price_low")) {
            products.sort(Comparator.comparingLong(PricingServer::price));
        } else if (q.containsKey("price_high")) {
            products.sort(Comparator.comparingLong(PricingServer::price).reversed());
        }
        JSONArray answer = new JSONArray();
        for (JSONObject p : products) answer.put(q.containsKey("listing_id") ? details(p) : listItem(p));
        return answer;
    }

    static boolean matches(JSONObject p, Map<String, String> q) {
        if (q.containsKey("brand_id")) return p.optString("brand_id").equals(q.get("brand_id"));
        if (q.containsKey("listing_cat_id")) return p.optString("cat_id").equals(q.get("listing_cat_id"));
        if (q.containsKey("listing_sub_cat_id")) return p.optString("sub_cat_id").equals(q.get("listing_sub_cat_id"));
        if (q.containsKey("listing_id")) return p.optString("product_id").equals(q.get("listing_id"));
        if (q.containsKey("search_product")) {
            String term = q.get("search_product").trim().toLowerCase(Locale.ROOT);
            return !term.isEmpty() && p.optString("product_name").toLowerCase(Locale.ROOT).contains(term);
        }
        return false;
    }

    static long price(JSONObject p) {
        String price = p.optString("product_price");
        return price.matches("\\d+") ? Long.parseLong(price) : 0;
    }

    static JSONArray select(String table, String key, String value) throws JSONException {
        JSONArray all = data.getJSONArray(table), answer = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(value)) answer.put(all.getJSONObject(i));
        }
        return answer;
    }

    static JSONObject listItem(JSONObject p) throws JSONException {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"product_id", "product_name", "product_featured_image", "product_price", "product_text"}) {
            item.put(key, p.optString(key));
        }
        item.put("total_stores", String.valueOf(p.getJSONArray("stores").length()));
        JSONObject ratings = p.getJSONObject("ratings");
        double sum = 0;
        for (java.util.Iterator<String> it = ratings.keys(); it.hasNext(); ) sum += ratings.getDouble(it.next());
        item.put("product_rate_avg", ratings.length() == 0 ? "" : String.format(Locale.ROOT, "%.1f", sum / ratings.length()));
        return item;
    }

    static JSONObject details(JSONObject p) throws JSONException {
        JSONObject item = listItem(p);
        item.put("product_description", p.optString("product_description"));
        item.put("video_id", p.optString("video_id"));
        item.put("product_gallery", p.getJSONArray("gallery"));
        item.put("product_stores", p.getJSONArray("stores"));
        JSONObject category = select("categories", "cat_id", p.optString("cat_id")).optJSONObject(0);
        for (int n = 1; n <= 4; n++) {
            String attr = "category_attributes" + n;
            item.put(attr, category == null ? "" : category.optString(attr));
            item.put(attr + "_icon", category == null ? "" : category.optString(attr + "_icon"));
            item.put(attr + "_value", p.optString(attr + "_value"));
        }
        return item;
    }

    static JSONArray rate(Map<String, String> q) throws JSONException {
        JSONArray found = select("products", "product_id", q.get("product_id"));
        String device = q.get("device_id");
        String msg;
        if (found.length() == 0 || device == null || device.isEmpty()) {
            msg = "Product not found";
        } else {
            float rate;
            try {
                rate = Float.parseFloat(q.get("rate"));
            } catch (RuntimeException e) {
                rate = -1;
            }
            if (rate < 1 || rate > 5) {
                msg = "Rating must be from 1 to 5";
            } else {
                JSONObject ratings = found.getJSONObject(0).getJSONObject("ratings");
                msg = ratings.has(device) ? "Your rating has been updated" : "Thank you for rating";
                ratings.put(device, rate);
            }
        }
        return new JSONArray().put(new JSONObject().put("MSG", msg));
    }
}

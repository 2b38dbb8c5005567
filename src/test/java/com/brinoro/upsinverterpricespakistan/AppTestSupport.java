/*
 * Shared test helpers. They start the pricing server, drive the main looper until a condition
 * holds, start an activity through its whole lifecycle, and read or click ListView rows as a user
 * would see them.
 */
package com.brinoro.upsinverterpricespakistan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pricingserver.PricingServer;

/** Starts the pricing-server stand-in and lets the app's background work finish. */
class AppTestSupport {

    static void startServer() throws Exception {
        PricingServer.start();
    }

    /** Runs the main looper until the condition holds (AsyncTask results arrive through it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 15-second real-time deadline. Each round idles the looper for 50 ms of virtual time,
        // then sleeps 20 ms of real time so the background request thread can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after idling, so the looper gets at least one pass
            // even when the condition is already true.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so the screen's request has already been started
        // when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list once the screen's request has filled it. */
    static ListView loadedList(Activity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.lsv_latest);
        // The screens set an adapter only once a non-empty response has arrived, so its presence
        // marks the list as loaded.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The texts that row of the list shows, joined by " | ". */
    static String rowText(ListView list, int position) {
        StringBuilder text = new StringBuilder();
        // Passing null as convertView makes the adapter build a new row view instead of reusing
        // one.
        collect(list.getAdapter().getView(position, null, list), text);
        return text.toString();
    }

    static void collect(View view, StringBuilder text) {
        // Hidden or gone views and all their children are skipped, so a row with title "A" and a
        // gone subtitle yields just "A".
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // The separator goes only between texts: one text gives "Home UPS", and two give "A |
            // B".
            text.append(text.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static void click(ListView list, int position) {
        // Calls the list's item click listener with a freshly built row view, passing the position
        // as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}

/* Stand-in for the StartApp ads SDK, which is not served here: every load fails. */
package com.startapp.android.publish;

public class Ad {
}

/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app
 * calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was seen. */
    public void a() {
    }

    /** The user left the app through the ad. */
    public void b() {
    }

    /** The ad closed. */
    public void c() {
    }

    /** The ad opened. */
    public void d() {
    }

    /** The ad was clicked. */
    public void e() {
    }

    /** The ad loaded. */
    public void f() {
    }
}

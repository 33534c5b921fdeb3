/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members this
 * app calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    /** The ad loaded. */
    void a(Ad ad);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad was seen. */
    void c(Ad ad);
}

/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members this
 * app calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

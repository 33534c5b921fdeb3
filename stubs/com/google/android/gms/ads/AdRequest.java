/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app
 * calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app
 * calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        /**
         * The options are ignored here, unlike the SDK.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

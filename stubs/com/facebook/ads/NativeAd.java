/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members this
 * app calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the test ad. */
    public void loadAd() {
        // Always succeeds and never calls onMediaDownloaded, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    /**
     * Fixed here; the SDK gives the loaded ad's own values.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Test ad";
    }

    public String getAdBodyText() {
        return "This is a test ad.";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getAdSocialContext() {
        return "Test advertiser";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Shows the ad's image and icon and passes clicks on the given views to the listener. */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        mediaView.setBackgroundColor(Color.rgb(255, 152, 0));
        iconView.setBackgroundColor(Color.rgb(33, 150, 243));
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
        }
    }
}

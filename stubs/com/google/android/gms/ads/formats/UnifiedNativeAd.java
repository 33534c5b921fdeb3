/* Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members this app
 * calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/** The plain test ad: texts that name it a test ad, solid-colour images, no video, no price or store. */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** Headline. */
    public String a() {
        return "Test ad";
    }

    /** Images. */
    public List<NativeAd.Image> b() {
        return Collections.singletonList(new NativeAd.Image(new ColorDrawable(Color.rgb(255, 152, 0))));
    }

    /** Body. */
    public String c() {
        return "This is a test ad.";
    }

    /** Icon. */
    public NativeAd.Image d() {
        return new NativeAd.Image(new ColorDrawable(Color.rgb(33, 150, 243)));
    }

    /** Call to action. */
    public String e() {
        return "Install";
    }

    /** Advertiser. */
    public String f() {
        return "Test advertiser";
    }

    /** Star rating. */
    public Double g() {
        return 4.5;
    }

    /** Store. */
    public String h() {
        return null;
    }

    /** Price. */
    public String i() {
        return null;
    }

    public VideoController j() {
        return new VideoController();
    }
}

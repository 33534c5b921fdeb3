/*
 * Checks the ad behaviour of the launcher and the speech screen under Robolectric. Each test
 * builds an activity, idles the main looper so posted ad callbacks run, and then inspects the
 * shared interstitial or the native-ad views. The interstitial test depends on that order: load on
 * idle, use on Start, reload on the next idle.
 */
package brarinex.voicecalldialer;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

import brarinex.voicecalldialer.Activity.TestTTSActivity;
import brarinex.voicecalldialer.splashexit.activity.BaseActivity;
import brarinex.voicecalldialer.splashexit.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own ad code, run on the ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    @Test
    public void interstitialLoadsShowsOnStartAndReloadsWhenClosed()
    {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // Runs the posted callbacks, which include the ad-load results the assertions below wait
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        // interstitialAd is a static field on BaseActivity, so its state is shared by every
        // activity and by later tests in the same process.
        assertTrue(BaseActivity.interstitialAd.isLoaded());
        activity.findViewById(R.id.btn_start).performClick();
        // Right after the click the ad has been shown and is no longer loaded.
        assertFalse(BaseActivity.interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        // A further idle leaves a loaded interstitial again, as the test name says, after the
        // shown ad closes.
        assertTrue(BaseActivity.interstitialAd.isLoaded());
    }

    @Test
    public void facebookNativeAdFillsItsLayout()
    {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.fb_native_ad_container);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("Test ad", ((TextView) layout.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sponsored", ((TextView) layout.findViewById(R.id.sponsored_label)).getText().toString());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.native_ad_call_to_action).getVisibility());
        // The AdChoices container must hold exactly one view after the ad is bound.
        assertEquals(1, ((LinearLayout) layout.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    @Test
    public void admobNativeAdFillsItsContainer()
    {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("Test ad", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals("Install", ((TextView) adView.getCallToActionView()).getText().toString());
        // Expects a media-less layout: the media view gone, the image view shown, the price view
        // invisible and the star rating view visible.
        assertEquals(View.GONE, adView.findViewById(R.id.ad_media).getVisibility());
        assertEquals(View.VISIBLE, adView.findViewById(R.id.ad_image).getVisibility());
        assertEquals(View.INVISIBLE, adView.getPriceView().getVisibility());
        assertEquals(View.VISIBLE, adView.getStarRatingView().getVisibility());
    }

    /**
     * Replaces UnifiedNativeAd.getImages with an empty list, to drive the binding path for an ad
     * without images.
     */
    @Implements(UnifiedNativeAd.class)
    public static class ShadowAdWithoutImages
    {
        @Implementation
        protected List<NativeAd.Image> getImages()
        {
            return Collections.emptyList();
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the ads library, so the shadow above
     * applies to its classes.
     */
    @Test
    @Config(shadows = ShadowAdWithoutImages.class, instrumentedPackages = "com.google.android.gms.ads")
    public void admobNativeAdWithoutImagesStillShows()
    {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LinearLayout) activity.findViewById(R.id.native_ad_container)).getChildAt(0);
        assertEquals("Test ad", ((TextView) adView.getHeadlineView()).getText().toString());
    }

    @Test
    public void speechScreenOverlayHidesWhenInterstitialShows()
    {
        // Only created, not resumed or idled, so the overlay can be checked before any posted work
        // runs.
        TestTTSActivity activity = Robolectric.buildActivity(TestTTSActivity.class).create().get();
        View overlay = activity.findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles the overlay is gone, which the test name ties to the interstitial
        // being shown.
        assertEquals(View.GONE, overlay.getVisibility());
    }
}

/*
 * Provides a plain Activity base with startup permission handling and ad helpers for its
 * subclasses. checkPermissions asks for six storage, phone, audio and contact permissions with
 * request code 123. onRequestPermissionsResult finishes the activity with a toast when storage or
 * camera access comes back denied. The interstitial ad sits in a static field: loadInterstitialAd
 * only creates and configures it, reloadInterstitialAd fetches an ad, showInterstitialAd shows it
 * once loaded, and closing it triggers a new fetch. loadFacebookNativeAd and loadNativeAd each
 * fetch one native ad and, when it arrives, replace the contents of the given LinearLayout with a
 * populated ad view.
 */
package brarinex.voicecalldialer.splashexit.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import brarinex.voicecalldialer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends Activity {
    /**
     * Static, so one instance is shared by every subclass and survives individual activities. It
     * is created with the activity from the latest loadInterstitialAd call and stays null until
     * then, which the reload and show methods check for.
     */
    public static InterstitialAd interstitialAd;


    // Adds a missing permission to the list; returns false when no rationale should be shown for it
    public boolean addIfNotGranted(List<String> permissionsNeeded, String permission) {
        // Below Android 6.0 permissions are granted at install, so nothing is added and true is
        // returned. Otherwise a missing permission is always added. False comes back only when the
        // system says no rationale is needed, which happens before the first request and after the
        // user chose not to be asked again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);

                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        return true;
    }

    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();

            // Collects the permissions that still have to be requested; each addIfNotGranted call
            // appends to it when its permission is missing.
            final List<String> permissionsList = new ArrayList<String>();

            if (!addIfNotGranted(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!addIfNotGranted(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");

            if (!addIfNotGranted(permissionsList, Manifest.permission.CALL_PHONE))
                permissionsNeeded.add("CALL_PHONEe");
            if (!addIfNotGranted(permissionsList, Manifest.permission.RECORD_AUDIO))
                permissionsNeeded.add("RECORD_AUDIO");
            if (!addIfNotGranted(permissionsList, Manifest.permission.WRITE_CONTACTS))
                permissionsNeeded.add("WRITE_CONTACTS");
            if (!addIfNotGranted(permissionsList, Manifest.permission.READ_CONTACTS))
                permissionsNeeded.add("READ_CONTACTS");

            // The system dialog is only requested when something is missing, so with everything
            // granted no result callback arrives. Request code 123 routes the answer to the
            // matching case in onRequestPermissionsResult.
            if (permissionsList.size() > 0) {
                String[] permissions = new String[permissionsList.size()];
                permissionsList.toArray(permissions);
                requestPermissions(permissions, 123);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressWarnings("ALL")
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes 121 and 123 run the same check; any other code goes to the superclass.
        switch (requestCode) {
            case 121: {
                // The map is seeded with WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE and CAMERA
                // as granted, then overwritten by the real results. A permission absent from this
                // request therefore counts as granted. If the request was interrupted the arrays
                // are empty, and the seeded values make the check pass.
                Map<String, Integer> perms = new HashMap<>();
// Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

// Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);


                // Only these three keys decide the outcome. For example, a denied RECORD_AUDIO
                // leaves them granted and nothing happens, while a denied READ_EXTERNAL_STORAGE
                // stores PERMISSION_DENIED and leads to the toast and finish.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                } else {
                    // Permission Denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The toast uses the application context, so it stays on screen after
                        // finish closes this activity.
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\n" +
                                "Relaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }
                }

            }
            break;


            case 123: {
                // Same seeding and check as case 121, for the code that checkPermissions uses;
                // CAMERA is not requested there, so its seeded value always stands.
                Map<String, Integer> perms = new HashMap<>();
// Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

// Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);


                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                } else {
                    // Permission Denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\n" +
                                "Relaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }
                }

            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void loadInterstitialAd() {
        // Creating a new InterstitialAd replaces any earlier one in the static field. No ad is
        // fetched here, so reloadInterstitialAd must run before showInterstitialAd can show
        // anything.
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the admob_inter string resource.
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After the user closes an ad, a fresh one is requested so the next
                // showInterstitialAd call has content ready; the other callbacks only forward to
                // the superclass.
                reloadInterstitialAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    public void reloadInterstitialAd() {
        if (interstitialAd != null) {
            // Sends a default request with no extra settings; does nothing while
            // loadInterstitialAd has not run yet.
            interstitialAd.loadAd(new AdRequest.Builder()
                    .build());
        }
    }
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            // Shows only a fully loaded ad. Before loading finishes, or after a failed load, the
            // call does nothing and nothing is retried here.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }


    public void loadFacebookNativeAd(final LinearLayout linearLayout) {
        // The placement id comes from the native_fb string resource; the final local lets the load
        // callback read the ad's assets.
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The container is made visible only once an ad has loaded, so a failed load
                // leaves its visibility as the caller set it.
                linearLayout.setVisibility(View.VISIBLE);
                // Inflating with the container as parent but attachToRoot false gives the unit
                // proper layout params without attaching it. It is added only after the old
                // contents are cleared, so repeated loads never stack ads.
                LinearLayout adUnit = (LinearLayout)
                        LayoutInflater.from(BaseActivity.this).
                                inflate(R.layout.ad_unit, linearLayout, false);
                if (linearLayout != null) {
                    linearLayout.removeAllViews();
                }
                linearLayout.addView(adUnit);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adUnit.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adUnit.findViewById(R.id.native_ad_title);
                TextView sponsoredLabel = adUnit.findViewById(R.id.sponsored_label);
                com.facebook.ads.MediaView nativeAdMedia = adUnit.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adUnit.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adUnit.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adUnit.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(BaseActivity.this, nativeAd, true);
                // The AdChoices icon goes into its own container view inside the ad unit.
                LinearLayout adChoicesContainer = adUnit.findViewById(R.id.ad_choices_container);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Registers the whole ad unit together with its media and icon views; only the
                // title and call-to-action button react to clicks.
                nativeAd.registerViewForInteraction(adUnit, nativeAdMedia, nativeAdIcon, Arrays.asList(nativeAdTitle, nativeAdCallToAction));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failure is only logged with its code and message; the container keeps whatever
                // it showed before.
                Log.e("hik's", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }



    public void loadNativeAd(final LinearLayout container) {
        // The AdMob native unit id comes from the admob_native_advance string resource; the
        // builder collects the ad type, options and listener before build.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // Inflated without a parent, so the root's layout attributes from ad_content are
                // ignored. The view is placed into the container only at the end of this callback.
                UnifiedNativeAdView adview = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_content, null);

                // The video lifecycle callback set here only forwards onVideoEnd to the
                // superclass.
                VideoController vc = ad.getVideoController();

                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });


                MediaView mediaView = adview.findViewById(R.id.ad_media);
                ImageView mainImageView = adview.findViewById(R.id.ad_image);

                // Video ads use the MediaView and hide the image view. Other ads use the image
                // view with the first image, if any, and hide the MediaView, so exactly one of the
                // two is registered.
                if (vc.hasVideoContent()) {
                    adview.setMediaView(mediaView);
                    mainImageView.setVisibility(View.GONE);
                } else {
                    adview.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);

                    // Shows the first image when the ad has any.
                    if (!ad.getImages().isEmpty()) {
                        com.google.android.gms.ads.formats.NativeAd.Image image = ad.getImages().get(0);
                        mainImageView.setImageDrawable(image.getDrawable());
                    }
                }
                // Each asset view is registered with the ad view before setNativeAd, so the SDK
                // knows which views show which assets.
                adview.setHeadlineView(adview.findViewById(R.id.ad_headline));
                adview.setBodyView(adview.findViewById(R.id.ad_body));
                adview.setCallToActionView(adview.findViewById(R.id.ad_call_to_action));
                adview.setIconView(adview.findViewById(R.id.ad_app_icon));
                adview.setPriceView(adview.findViewById(R.id.ad_price));
                adview.setStarRatingView(adview.findViewById(R.id.ad_stars));
                adview.setStoreView(adview.findViewById(R.id.ad_store));
                adview.setAdvertiserView(adview.findViewById(R.id.ad_advertiser));

                ((TextView) adview.getHeadlineView()).setText(ad.getHeadline());
                ((TextView) adview.getBodyView()).setText(ad.getBody());
                ((Button) adview.getCallToActionView()).setText(ad.getCallToAction());

                // A missing icon is set to GONE and frees its space, while missing price, store,
                // rating and advertiser below are INVISIBLE and keep theirs.
                if (ad.getIcon() == null) {
                    adview.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adview.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    adview.getIconView().setVisibility(View.VISIBLE);
                }

                if (ad.getPrice() == null) {
                    adview.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adview.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adview.getPriceView()).setText(ad.getPrice());
                }

                if (ad.getStore() == null) {
                    adview.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adview.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adview.getStoreView()).setText(ad.getStore());
                }

                if (ad.getStarRating() == null) {
                    adview.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adview.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adview.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (ad.getAdvertiser() == null) {
                    adview.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adview.getAdvertiserView()).setText(ad.getAdvertiser());
                    adview.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // setNativeAd comes after all assets are bound. The container's old contents are
                // then cleared so only this ad remains.
                adview.setNativeAd(ad);
                container.removeAllViews();
                container.addView(adview);
            }
        });

        // Default video options are wrapped into the native ad options passed to the builder.
        VideoOptions videoOptions = new VideoOptions.Builder().
                build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().
                setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);


        // Failures are logged with the error code only, and closes and clicks are logged too; none
        // of these callbacks touches the container.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Handle the failure by logging
                Log.e("hiks", "Failed to load native ad: " + errorCode);
            }


            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("hiks", "native ad closed : ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("hiks", "native ad click : ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();

        // A default AdRequest starts one load; the unified listener above runs when the ad
        // arrives.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}

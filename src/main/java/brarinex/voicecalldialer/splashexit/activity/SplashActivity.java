/*
 * Runs the launcher screen: it checks permissions, starts loading an interstitial ad and two
 * native ads into their containers, and on Start shows the interstitial and opens MainActivity.
 */
package brarinex.voicecalldialer.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import brarinex.voicecalldialer.Activity.MainActivity;
import brarinex.voicecalldialer.R;

/**
 * Launcher: asks for the permissions, shows the native ads and opens the main screen on Start,
 * behind an interstitial.
 */
public class SplashActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkPermissions();
        loadInterstitialAd();
        reloadInterstitialAd();
        loadNativeAd(findViewById(R.id.native_ad_container));
        loadFacebookNativeAd(findViewById(R.id.fb_native_ad_container));
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Shown before MainActivity starts. AdsTest expects this click to use up the
                // loaded interstitial and a new one to be loaded once the main looper idles.
                showInterstitialAd();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });
    }
}

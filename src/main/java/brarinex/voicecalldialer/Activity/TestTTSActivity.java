/*
 * Runs a test screen where a floating button starts the platform speech recognizer and the first
 * recognized phrase is written into a text view. On creation a progress overlay goes up while a
 * full-screen interstitial ad loads. The overlay is hidden when the ad is ready to show, two
 * seconds after a load error, or after five seconds in any case. Recognition is started with
 * request code 2, and onActivityResult reads results only for that code, so the two values must
 * stay in step.
 */
package brarinex.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import brarinex.voicecalldialer.R;

import java.util.ArrayList;
import java.util.Locale;

public class TestTTSActivity extends AppCompatActivity
{
    private FloatingActionButton fab;
    private TextView resultText;
    private InterstitialAd interstitialAd;
    private RelativeLayout adProgress;

    /**
     * Builds a free-form recognition request in the device's default locale with a localized
     * prompt; the recognized text comes back later through onActivityResult, not from this call.
     */
    private void startVoiceRecognition()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));
        try
        {
            // Request code 2 must match the case in onActivityResult, or the recognized text is
            // dropped.
            startActivityForResult(intent, 0x2);
        }
        catch (ActivityNotFoundException | SecurityException e)
        {
            // If no recognizer app exists or launching it is refused, the user only sees a short
            // toast and the screen stays as it was.
            Toast t = Toast.makeText(getApplicationContext(), "Sorry! Speech recognition is not supported in this device.", Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * Creates a new interstitial on each call, replacing any earlier one in the field, and starts
     * loading it; the listener callbacks decide when the overlay shown in onCreate disappears.
     */
    private void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this,getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            // Shows the interstitial as soon as it is ready and hides the progress overlay.
            @Override
            public void onAdLoaded(Ad ad) {
                if(interstitialAd != null)
                {
                    // Only an ad the SDK reports as loaded is shown; otherwise the overlay is left
                    // to the timers.
                    if(!interstitialAd.isAdLoaded())
                    {
                        return;
                    }

                    adProgress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
            }

            @Override
            public void onError(Ad ad, AdError error)
            {
                Log.e("hik", "onError:n " + error.getErrorCode() + " " + error.getErrorMessage());
                // On an ad error the overlay stays up two more seconds before it is hidden.
                new Handler().postDelayed(new Runnable() {@Override
                public void run() {adProgress.setVisibility(View.GONE);}}, 2000);
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
            }

            @Override
            public void onAdClicked(Ad ad)
            {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 0x2:
                // A cancelled recognition or a missing result intent leaves the previous text in
                // place.
                if (resultCode == RESULT_OK && data != null)
                {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first candidate in the result list is shown.
                    resultText.setText(result.get(0));
                }
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Closes the screen directly; the back view set up in onCreate routes here as well.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        adProgress = findViewById(R.id.ll_Ad_Progress);
        // The overlay goes up before the ad load starts, and the five-second timer hides it even
        // if no ad callback ever arrives.
        adProgress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {@Override
        public void run() {
            adProgress.setVisibility(View.GONE);
        }}, 5000);
        loadInterstitialAd();

        LinearLayout adPlaceHolder = findViewById(R.id.fl_adplaceholder);
        fab = findViewById(R.id.fab_test);
        resultText = findViewById(R.id.tv_test_result);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                TestTTSActivity.this.onBackPressed();
            }
        });
        // The listener holds this activity and forwards every tap to startVoiceRecognition.
        fab.setOnClickListener(new TestTTSActivity.FabClickListener(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    /**
     * Click handler for the floating button; it keeps an explicit reference to the activity and
     * calls the private recognition method through it.
     */
    class FabClickListener implements View.OnClickListener
    {
        final TestTTSActivity activity;

        FabClickListener(TestTTSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startVoiceRecognition();
        }
    }
}

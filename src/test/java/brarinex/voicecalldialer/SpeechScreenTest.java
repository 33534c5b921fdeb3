/*
 * Checks the speech test screen: its button starts speech recognition for a result and shows the
 * first recognised phrase, or shows a toast when no recogniser can be started.
 */
package brarinex.voicecalldialer;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import brarinex.voicecalldialer.Activity.TestTTSActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The speech test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechScreenTest
{
    @Test
    public void buttonStartsRecognitionAndShowsFirstResult()
    {
        TestTTSActivity activity = Robolectric.setupActivity(TestTTSActivity.class);
        activity.findViewById(R.id.fab_test).performClick();
        // The request is taken from the activity's started-for-result queue so its result can be
        // fed back against the same intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, intent.getAction());
        // Two candidate phrases come back; only the first, hello there, is shown.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("hello there", "hello"))));
        assertEquals("hello there", ((TextView) activity.findViewById(R.id.tv_test_result)).getText().toString());
    }

    @Test
    public void noRecogniserShowsToast()
    {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, which is how this test gives the screen no recogniser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestTTSActivity activity = Robolectric.setupActivity(TestTTSActivity.class);
        activity.findViewById(R.id.fab_test).performClick();
        assertEquals("Sorry! Speech recognition is not supported in this device.", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Launches the app's two screens and dumps their visible texts and a rendered image of each, for
 * looking at rather than checking.
 */
package brarinex.voicecalldialer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import brarinex.voicecalldialer.Activity.MainActivity;
import brarinex.voicecalldialer.splashexit.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric with the contacts from stubs/contacts.csv: prints the texts on
 * the launcher and, after Start, on the main screen, and writes a screenshot of each under
 * target/. With -Dsay=text it answers the main screen's voice search with that text. Asserts
 * nothing; run it with the README's run command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun
{
    @Test
    public void run() throws Exception
    {
        // Registered before any contact is added and before an activity starts, so the first
        // repository load sees the file's contacts.
        TestContacts.register();
        for (String line : Files.readAllLines(Paths.get("stubs/contacts.csv")))
        {
            // Lines starting with # are skipped. Every other line needs name, number and starred
            // flag separated by commas, for example "Name,123,1".
            if (line.startsWith("#"))
            {
                continue;
            }
            // A plain split with no quoting, so a name containing a comma shifts the fields, and a
            // line with fewer than three fields throws.
            String[] fields = line.split(",");
            // No photo URI is given. Only the exact text "1" marks a contact as starred.
            TestContacts.add(fields[0], fields[1], null, "1".equals(fields[2]));
        }
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        show(splash, "splash");
        splash.findViewById(R.id.btn_start).performClick();
        // Builds MainActivity from the intent the Start click started, as the real launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        String spoken = System.getProperty("say");
        if (spoken != null)
        {
            main.findViewById(R.id.btn_speak).performClick();
            // Replies to the recognizer request with a one-phrase result list, which MainActivity
            // searches.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(spoken))));
        }
        show(main, "main");
    }

    private static void show(Activity activity, String name) throws Exception
    {
        // Runs the posted work, such as fragment commits and ad callbacks, before measuring, so
        // the dump shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Fixed exact 480 by 800 pixel measure and layout, since no real window sizes the views
        // here.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/" + name + ".png");
    }

    private static void print(View view)
    {
        // Skips invisible and gone views together with their whole subtree, so only what is
        // visible is printed.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Text views with empty text print nothing; others print their text, depth first in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package intents;

import android.content.Intent;
import android.net.Uri;

public class IntentHelper
{
    /**
     * An intent that opens the URL in whichever app views it.
     */
    public static Intent urlIntent(String url)
    {
        // Nothing is started here; the caller starts the intent.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}

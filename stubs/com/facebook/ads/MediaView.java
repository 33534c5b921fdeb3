/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members this
 * app calls, under the names it calls them. A load succeeds on the main looper with a plain test ad. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

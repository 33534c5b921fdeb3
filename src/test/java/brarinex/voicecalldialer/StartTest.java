/*
 * Checks the launcher activity: on creation it asks for missing permissions in one request, its
 * Start button opens the main screen, and a denied storage permission ends it with a toast.
 */
package brarinex.voicecalldialer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import brarinex.voicecalldialer.Activity.MainActivity;
import brarinex.voicecalldialer.splashexit.activity.BaseActivity;
import brarinex.voicecalldialer.splashexit.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: permissions, its ads, and Start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void asksForMissingPermissionsAndStartOpensMainScreen()
    {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 123 is also the code the denial test passes back to onRequestPermissionsResult;
        // containsAll lets the request hold further permissions.
        assertEquals(123, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS)));

        activity.findViewById(R.id.btn_start).performClick();
        // Only the class name of the started intent's component is compared, so nothing else on
        // that intent is checked.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedStoragePermissionShowsToastAndCloses()
    {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // The callback is called directly, with only the storage permission in the result, marked
        // denied.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Storage Permissions"));
        assertTrue(activity.isFinishing());
    }
}

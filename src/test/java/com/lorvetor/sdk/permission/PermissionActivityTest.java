/*
 * Drives PermissionActivity.checkAndRequestPermissions from a host activity under Robolectric and
 * checks which listener callback fires and when. ask starts a request and, if an Intent was
 * launched, builds the PermissionActivity from it. answer plays back the system permission page's
 * reply. The tests cover permissions that are already granted, asking only for the missing ones,
 * denial, cancellation, and the forced mode that shows a toast and asks again after a delay.
 */
package com.lorvetor.sdk.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lorvetor.sdk.HostFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private static final String CAMERA = Manifest.permission.CAMERA, AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * Each listener callback appends to this list, so assertions compare the exact order of
     * outcomes across several requests in one test.
     */
    private final List<String> calls = new ArrayList<>();
    private final OnPermissionListener listener = new OnPermissionListener() {
        public void onPermissionGranted() { calls.add("granted"); }
        public void onPermissionDenied() { calls.add("denied"); }
    };

    /** The game asks; returns the PermissionActivity it starts, or null. */
    private PermissionActivity ask(HostFixture host, boolean isForce, String... perms) {
        PermissionActivity.checkAndRequestPermissions(host.activity, perms, isForce, listener);
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        // No started Intent means no prompt page was opened; the first test expects this when
        // every permission is already granted and the listener has already been told.
        return intent == null ? null : Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    /** The person answers the system's permission page; the result comes back as Android delivers it. */
    private static void answer(PermissionActivity activity, int result) {
        // The system request page is the next activity the PermissionActivity started, and its
        // extras carry the permissions asked. The reply lists the same names with one result for
        // all of them: 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] perms = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[perms.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, perms)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void grantedAtOnceOrAfterAsking() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
            assertNull(ask(host, false, CAMERA));
            assertEquals("[granted]", calls.toString());

            PermissionActivity activity = ask(host, false, CAMERA, AUDIO);
            // Only AUDIO reaches the system page because CAMERA was granted above, so the activity
            // is expected to ask only for permissions still missing.
            assertArrayEquals(new String[] {AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            answer(activity, 0);
            assertEquals("[granted, granted]", calls.toString());
            assertTrue(activity.isFinishing());
            // recreated by the system after the process died: nothing is pending
            assertTrue(Robolectric.buildActivity(PermissionActivity.class).setup().get().isFinishing());
        }
    }

    @Test
    public void deniedOrForcedToAskAgain() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            PermissionActivity activity = ask(host, false, CAMERA);
            // A cancelled result with null data is expected to count as a denial, just like an
            // explicit -1.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            assertEquals("[denied]", calls.toString());
            activity = ask(host, false, CAMERA);
            answer(activity, -1);
            assertEquals("[denied, denied]", calls.toString());
            assertTrue(activity.isFinishing());

            // With isForce true, a denial is expected to show a toast and ask again after a delay
            // instead of calling onPermissionDenied, so the history stays at two entries.
            activity = ask(host, true, CAMERA, AUDIO);
            answer(activity, -1);
            assertEquals("请允许所需权限，否则无法正常使用", ShadowToast.getTextOfLatestToast());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
            // After 2999 ms the last request still holds both permissions, so no retry has
            // happened yet. One more millisecond reaches 3000 ms and triggers the retry, which now
            // asks only for AUDIO because CAMERA was granted in between.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
            assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertArrayEquals(new String[] {AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            assertEquals("[denied, denied]", calls.toString());
            assertFalse(activity.isFinishing());
        }
    }
}

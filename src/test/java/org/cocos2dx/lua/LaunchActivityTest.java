/*
 * Robolectric tests drive LaunchActivity through its splash delay and permission check, idling the
 * main looper to move time on. Each test builds and sets up a fresh activity, waits out the delay,
 * then checks one of two outcomes. Either AppActivity was started and the splash is finishing, or
 * a permission request with code 1 was made and the splash stays.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import com.talneto.sanguo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	/**
	 * The two permissions the activity must request, in the order the request lists them.
	 */
	private static final String[] PERMISSIONS = { "android.permission.READ_PHONE_STATE",
			"android.permission.WRITE_EXTERNAL_STORAGE" };

	private static void waitMs(long ms) {
		// Advances the paused main looper's clock by ms, running any posted tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void assertStartedAppActivity(LaunchActivity activity) {
		assertEquals(AppActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static void assertStillOnSplash(LaunchActivity activity) {
		// the permission request, which names no component, may have been started
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertTrue(next == null || next.getComponent() == null);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void splashShowsTheAssetImageFor2000Ms() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

		Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.splash_imageview))
				.getDrawable()).getBitmap();
		// A 64 by 64 bitmap shows the splash view holds the asset image.
		assertEquals(64, bitmap.getWidth());
		assertEquals(64, bitmap.getHeight());
		// setup() draws a first frame, which moves the clock a few ms on before the splash timer starts
		waitMs(1900);
		assertStillOnSplash(activity);
		// The further 100 ms carries the clock past the 2000 ms delay, so the launch must happen
		// now.
		waitMs(100);
		assertStartedAppActivity(activity);
	}

	@Test
	public void afterSplashPermissionsDecideBetweenAppActivityAndRequest() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// No permission is granted, so when the delay ends a request is made instead of a launch.
		waitMs(2000);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);
		assertStillOnSplash(activity);

		// The grant persists for the later activities in this test; one missing permission still
		// triggers the request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0]);
		activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		waitMs(2000);
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertStillOnSplash(activity);

		activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// At SDK_INT 19 the launch happens with the second permission still ungranted.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		waitMs(2000);
		assertStartedAppActivity(activity);
	}

	@Test
	public void permissionAnswerStartsAppActivityOnlyOnFirstGrant() {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		waitMs(2000);

		// An empty result array leaves the splash up.
		activity.onRequestPermissionsResult(1, PERMISSIONS, new int[0]);
		assertStillOnSplash(activity);
		// The first result decides: denied here blocks the launch even with the second granted.
		activity.onRequestPermissionsResult(1, PERMISSIONS,
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
		assertStillOnSplash(activity);
		activity.onRequestPermissionsResult(1, PERMISSIONS,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertStartedAppActivity(activity);
	}
}

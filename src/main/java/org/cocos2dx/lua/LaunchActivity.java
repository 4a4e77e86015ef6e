/*
 * Shows splash images from the app's assets one at a time, then opens AppActivity, first
 * requesting the phone-state and storage permissions on newer Android versions. createSplashView
 * and SplashHandler form a loop that shares currentSplashIndex and splashes: each image posts
 * MSG_CHECK_SPLASH, which schedules MSG_NEXT_SPLASH after SPLASH_TIME_MS; that message advances
 * the index and calls createSplashView again. With the single entry added in onCreate, index 0
 * shows for 2000 ms, then index 1 equals the size, so MSG_FINISH_SPLASH follows.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import com.talneto.sanguo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LaunchActivity extends BaseLaunchActivity {

	private static final String TAG = LaunchActivity.class.getSimpleName();

	private static final int MSG_CHECK_SPLASH = 1000;

	private static final int MSG_NEXT_SPLASH = 1001;

	private static final int MSG_FINISH_SPLASH = 2000;

	private static final int SPLASH_TIME_MS = 2000;

	private static final int CHECK_INTERVAL_MS = 200;

	/**
	 * Index into splashes of the image on screen; it only grows, and reaching splashes.size() ends
	 * the sequence.
	 */
	private int currentSplashIndex = 0;

	private ArrayList<String> splashes = null;

	private SplashHandler mHandler = new SplashHandler();

	private class SplashHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_CHECK_SPLASH: {
				/* 显示当前splash一段时间后切换到下一张 */
				this.sendEmptyMessageDelayed(MSG_NEXT_SPLASH, SPLASH_TIME_MS);
			}
				break;
			case MSG_NEXT_SPLASH: {
				currentSplashIndex++;
				createSplashView();
			}
				break;

			case MSG_FINISH_SPLASH: {
				// API 20 and above take the permission path; API 19 and below open AppActivity
				// directly.
				if (Build.VERSION.SDK_INT > 19) {

					try {
						// Both permissions must be held
						// before AppActivity starts, otherwise request code 1 comes back through
						// onRequestPermissionsResult.
						if (ContextCompat.checkSelfPermission(LaunchActivity.this,
								"android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(LaunchActivity.this,
										"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
							Log.i(TAG, "有 跳转");
							Intent intent = new Intent(LaunchActivity.this, AppActivity.class);
							startActivity(intent);
							finish();

						} else {
							Log.i(TAG, "没有 ，  申请权限  权限数组");
							ActivityCompat.requestPermissions(LaunchActivity.this,
									new String[] { "android.permission.READ_PHONE_STATE",
											"android.permission.WRITE_EXTERNAL_STORAGE" },
									1);
						}
					} catch (Exception e) {
						// Any exception from the permission check falls back to requesting both
						// permissions.
						Log.i(TAG, "异常  继续申请");
						ActivityCompat.requestPermissions(LaunchActivity.this,
								new String[] { "android.permission.READ_PHONE_STATE",
										"android.permission.WRITE_EXTERNAL_STORAGE" },
								1);
					}
				} else {
					startActivity(new Intent(LaunchActivity.this, AppActivity.class));
					finish();
				}
			}
				break;
			}
		}

	}

	private void createSplashView() {
		// splashes must be filled before the first call, as onCreate does; an empty list goes
		// straight to MSG_FINISH_SPLASH.
		if (currentSplashIndex < splashes.size()) {
			setContentView(R.layout.launch);
			ImageView splashImageView = findViewById(R.id.splash_imageview);
			try {
				InputStream is = getAssets().open(splashes.get(currentSplashIndex));
				splashImageView.setImageBitmap(BitmapFactory.decodeStream(is));
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs even when the asset read fails, so the sequence still advances on schedule.
			mHandler.sendEmptyMessage(MSG_CHECK_SPLASH);
		} else {
			mHandler.sendEmptyMessage(MSG_FINISH_SPLASH);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "LaunchActivity onCreate");
		super.onCreate(savedInstanceState);
		/* 添加splash view */
		splashes = new ArrayList<String>();
		splashes.add("splash.png");
		createSplashView();

	}
	@Override
	protected void sdkprepare() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult");

		// Only the first result, READ_PHONE_STATE in request order, is tested, and requestCode is
		// ignored; an empty result array leaves this activity on screen.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent(LaunchActivity.this, AppActivity.class);
			startActivity(intent);
			finish();
		}
	}
}

/*
 * Calls the subclass's sdkprepare hook right after the standard activity creation completes.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseLaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdkprepare();
	}

	protected abstract void sdkprepare();
}

// Stand-in for the game screen, which the cocos2d-x engine runs; that engine is not rebuilt here.
package org.cocos2dx.lua;

import android.app.Activity;

public class AppActivity extends Activity {
}

// Stand-in for the game screen: the cocos2d-x engine that runs it is a host program that is not
// rebuilt here, so this plain Activity only opens where the launch hands over to it.
package org.cocos2dx.lua;

import android.app.Activity;

public class AppActivity extends Activity {
}

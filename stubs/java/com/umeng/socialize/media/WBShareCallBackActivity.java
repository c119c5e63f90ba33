/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.media.WBShareCallBackActivity (not
 * served): plain stand-in. An Activity with nothing of its own.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}

/*
 * Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterActivity (not served):
 * plain stand-in. An Activity with nothing else.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}

/*
 * Android activity that shows the Flutter UI, inheriting all behavior from FlutterActivity without
 * overrides.
 */
package com.fenvilor

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity()

/*
 * Empty subclass exposing the Umeng share callback activity's behavior unchanged in this package.
 */
package com.fenvilor;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}

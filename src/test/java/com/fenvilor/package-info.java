/**
 * The app's Application is created on first use, after AppTest has prepared the host (see there).
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
package com.fenvilor;

import org.robolectric.annotation.experimental.LazyApplication;

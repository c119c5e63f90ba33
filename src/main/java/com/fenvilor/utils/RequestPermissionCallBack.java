/*
 * Callback pair reporting whether a requested permission was granted or denied.
 */
package com.fenvilor.utils;

public interface RequestPermissionCallBack {
	public void granted();

	public void denied();
}

/*
 * Declares one callback that receives a ChooseCarFragment as the selected fragment.
 */
package com.fenvilor.fragment;

public interface BackHandleInterface {
    public void onSelectedFragment(ChooseCarFragment backHandledFragment);
}

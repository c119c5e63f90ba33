/*
 * Stand-in for Android-PickerView, com.bigkoo.pickerview.model.IPickerViewData (not served for
 * android.support): own code, under the name the app's JsonBean implements. An option that gives
 * its own text to the picker (other options show their toString()).
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

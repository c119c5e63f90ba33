/*
 * Shows a short toast whose view is inflated from sign_toast_layout, with the given text in its
 * toast_string TextView. Each call builds a new view and Toast.
 */
package com.fenvilor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilor.R;

/**
 * 签到提示 Toast，居中显示
 */
public class SignHintToast {

   public static void show(Context mContext, String showText){
       View toast = LayoutInflater.from(mContext).inflate(R.layout.sign_toast_layout,null);
       TextView showString = (TextView) toast.findViewById(R.id.toast_string);
       showString.setText(showText);
       Toast toastStart = new Toast(mContext);
       // CENTER already includes CENTER_HORIZONTAL, so the toast is centred on both axes with no
       // offset.
       toastStart.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
       toastStart.setDuration(Toast.LENGTH_SHORT);
       toastStart.setView(toast);
       toastStart.show();
   }
}

/*
 * Static helpers that open this app's screens, each putting its arguments into Intent extras under
 * the key the target activity reads. Most public methods fill a Bundle and pass it to the private
 * goActivity overload, which copies it onto an explicit Intent and starts it from the given
 * context. goTopDetaile, goGoldDetaile and goExchageHistroy put extras on the Intent directly,
 * which has the same effect. goMain instead delivers the tab through a broadcast.
 */
package com.fenvilor.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvilor.activity.BindPhoneNumberActivity;
import com.fenvilor.activity.ConfirmOrderActivity;
import com.fenvilor.activity.ConfirmPhoneActivity;
import com.fenvilor.activity.DaySignInActivity;
import com.fenvilor.activity.ExchageHistroyActivity;
import com.fenvilor.activity.GoldDetaileActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.MyAddressActivity;
import com.fenvilor.activity.MyInformationActivity;
import com.fenvilor.activity.SettingPasswordActivity;
import com.fenvilor.activity.TopicDetailsActivity;
import com.fenvilor.activity.WebViewActivity;

public class GoActivity {
	/**
	 * No FLAG_ACTIVITY_NEW_TASK is set here or in the Bundle overload, so the context should be an
	 * Activity.
	 */
	private static void goActivity(Context context, Class<?> cls){
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
	private static void goActivity(Context context,Bundle bundle, Class<?> cls){
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	private static void goActivityResult(Context context,int requestCode, Class<?> cls){
		Intent intent = new Intent (context, cls);
		context.startActivity(intent);
	}
	
	public static void goMyInformation (Context context){
		goActivity(context, MyInformationActivity.class);
	}
	
	
	/**
	 * The tab index travels only in the broadcast with action "switchFramget", sent before the
	 * start request; the Intent that starts MainActivity carries no extras, so only receivers
	 * registered for that action at send time get the tab.
	 */
	public static void goMain(Context context,int tab){
		Intent intent = new Intent();
		intent.setAction("switchFramget"); 
		intent.putExtra("switchFramgetData", tab);
		context.sendBroadcast(intent);
		goActivity(context, MainActivity.class);
	}
	
	/**
	 * Passes the tab inside the launch Intent under "switchFramgetData", the same key goMain uses
	 * in its broadcast, so MainActivity can read it from its extras.
	 */
	public static void goMain02(Context context,int tab){
		Bundle bundleData = new Bundle();
		bundleData.putInt("switchFramgetData", tab);
		goActivity(context,bundleData, MainActivity.class);
	}
	
	public static void goSignIn(Context context,int updateSign){
		Bundle bundleData = new Bundle();
		bundleData.putInt("updateSignBundle", updateSign);
		goActivity(context,bundleData, DaySignInActivity.class);
	}
	
	public static void goSettingPassword(Context context,int modifyType){
		Bundle bundleData = new Bundle();
		bundleData.putInt("modifyType", modifyType);
		goActivity(context,bundleData, SettingPasswordActivity.class);
	}
	
	/**
	 * Uses the same "modifyType" key as goSettingPassword, so both target screens read the mode
	 * under one name.
	 */
	public static void goBindingPhone(Context context,int modifyType){
		Bundle bundleData = new Bundle();
		bundleData.putInt("modifyType", modifyType);
		goActivity(context,bundleData, BindPhoneNumberActivity.class);
	}
	
	
	
	public static void goConfirmPhone(Context context,int changePasswordType){
		Bundle bundleData = new Bundle();
		bundleData.putInt("changePasswordType", changePasswordType);
		goActivity(context,bundleData, ConfirmPhoneActivity.class);
	}
	
	
	/**
	 * The "id" extra is added only when type is 1 and addressId is non-empty; otherwise only
	 * "typeBundle" is sent.
	 */
	public static void goMyAddress(Context context,int type,String addressId){
		Bundle bundleData = new Bundle();
		bundleData.putInt("typeBundle", type);
		if(type == 1&&!TextUtils.isEmpty(addressId)){
			bundleData.putString("id", addressId);
		}
		goActivity(context,bundleData, MyAddressActivity.class);
	}
	
	
	
	/**
	 * The JSON string is passed unparsed under "data", next to the "typeBundle" key that
	 * goMyAddress also uses.
	 */
	public static void goConfirmOrder(Context context,int type,String json){
		Bundle bundleData = new Bundle();
		bundleData.putInt("typeBundle", type);
		bundleData.putString("data", json);
		goActivity(context,bundleData, ConfirmOrderActivity.class);
	}
	
	public static void goWebView(Context context,String url,String title){
		Bundle bundle = new Bundle();
		bundle.putString("url",url);
		bundle.putString("title", title);
		goActivity(context,bundle,WebViewActivity.class);
	}
	
	/**
	 * The id is sent under "thread_id", not the "id" key used by goMyAddress and goExchageHistroy.
	 */
	public static void goTopDetaile (Context context, String id){
		Intent intent = new Intent(context,TopicDetailsActivity.class);
		intent.putExtra("thread_id", id);
		context.startActivity(intent);
	}
	public static void goGoldDetaile (Context context, int type){
		Intent intent = new Intent(context,GoldDetaileActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	
	/**
	 * Type and order id go straight onto the Intent; a null orderId is stored as a null extra.
	 */
	public static void goExchageHistroy (Context context, int type,String orderId){
		Intent intent = new Intent(context,ExchageHistroyActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", orderId);
		context.startActivity(intent);
	}
}

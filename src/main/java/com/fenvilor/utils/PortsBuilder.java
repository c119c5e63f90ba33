/*
 * Builds a request URL or query string by appending to one StringBuilder, usually starting from a
 * host given to the constructor. Each append returns this for chaining, and the appendSeparator
 * variants put an ampersand in front. The appendRequired methods add a timestamp in seconds, an
 * MD5 signature of a fixed salt plus that timestamp, and device details read through DeviceConfig
 * with the stored Context. toString returns the assembled text. Calls must come in the order the
 * URL needs, since nothing is reordered or escaped.
 */
package com.fenvilor.utils;

import android.content.Context;

public class PortsBuilder {
    private StringBuilder mStringBuilder = new StringBuilder();
    /**
     * Read only by appendRequiredParams and appendRequiredIosParams; the no-argument constructor
     * leaves it null.
     */
    private Context context;

    public PortsBuilder() {
    }

    public PortsBuilder(Context context) {
        this.context = context;
    }

    public PortsBuilder(Context context, String host) {
        this.context = context;
        mStringBuilder.append(host);
    }

    public PortsBuilder append(int num){
        mStringBuilder.append(num);
        return this;
    }

    public PortsBuilder append(long num){
        mStringBuilder.append(num);
        return this;
    }

    public PortsBuilder append(String str){
        mStringBuilder.append(str);
        return this;
    }

    public PortsBuilder appendRequiredParams(){
        // Whole seconds: 1,700,000,123,456 ms becomes 1,700,000,123. It is sent as a and salted
        // into b, so both come from the same value.
        long time = System.currentTimeMillis()/1000;
        String b = StringUtils.MD5("SIGN_SALT_PLACEHOLDER"+time);
        mStringBuilder.append("&UUid=").append(DeviceConfig.getUniqueID(context))
        .append("&a=").append(time)
        .append("&b=").append(b)
        .append("&device=android")
        .append("&screenWidthSize=").append(DeviceConfig.getResolution(context))
        .append("&wifi=").append(DeviceConfig.GetNetworkType(context));
        return this;
    }

    public PortsBuilder appendRequiredIosParams(){
        long time = System.currentTimeMillis()/1000;
        String b = StringUtils.MD5("SIGN_SALT_PLACEHOLDER"+time);
        mStringBuilder.append("&UUid=").append(DeviceConfig.getUniqueID(context))
                .append("&a=").append(time)
                .append("&b=").append(b)
                .append("&device=ios")
                .append("&screenWidthSize=").append("640x1136")
                .append("&wifi=").append(DeviceConfig.GetNetworkType(context));
        return this;
    }

    public PortsBuilder appendEnRequiredParams(){
        long time = System.currentTimeMillis()/1000;
        String b = StringUtils.MD5("SIGN_SALT_PLACEHOLDER"+time);
        // Only the timestamp and signature, without device fields, so the Context may be null
        // here.
        mStringBuilder.append("&a=").append(time)
                .append("&b=").append(b);
        return this;
    }

    public PortsBuilder appendSeparatorNp(int num){
        appendSeparator()
                .append("page=").append(num);
        return this;
    }

    public PortsBuilder appendSeparatorNp(int page, int pageSize){
        // appendSeparatorNp(3, 20) appends "&3-20", with no parameter name.
        appendSeparator()
                .append(page).append("-").append(pageSize);
        return this;
    }

    public PortsBuilder appendSeparatorNp(int page, String start){
        appendSeparator()
                .append(page).append("-").append(start);
        return this;
    }

    public PortsBuilder appendSeparator(int num){
        appendSeparator().append(num);
        return this;
    }

    public PortsBuilder appendSeparator(long num){
        appendSeparator().append(num);
        return this;
    }

    public PortsBuilder appendSeparator(String str){
        appendSeparator().append(str);
        return this;
    }

    /**
     * Returns the raw StringBuilder, not this, so chained calls after it use StringBuilder.append
     * rather than PortsBuilder's overloads.
     */
    public StringBuilder appendSeparator(){
        return mStringBuilder.append("&");
    }

    @Override
    public String toString() {
        return mStringBuilder.toString();
    }
}

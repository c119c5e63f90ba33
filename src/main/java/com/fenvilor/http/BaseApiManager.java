/*
 * Each manager runs ipHostChange while it is being constructed, then registers itself with
 * ApiManagerStack.
 */
package com.fenvilor.http;

public abstract class BaseApiManager extends BaseRetrofitManager implements IpHostListInterface  {
    public BaseApiManager() {
        ipHostChange();
        ApiManagerStack.getInstance().addIIpHostList(this);
    }
}

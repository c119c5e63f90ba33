package com.fenvilor.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every api manager, each registered once from its constructor (BaseApiManager), so that a
 * change of server can reach them all.
 */
public class ApiManagerStack {
    private static ApiManagerStack instance;
    private final List<IpHostListInterface> mIpHostList = new ArrayList<>();

    public static synchronized ApiManagerStack getInstance() {
        if (instance == null) {
            instance = new ApiManagerStack();
        }
        return instance;
    }

    public synchronized void addIIpHostList(IpHostListInterface ipHost) {
        if (ipHost != null && !mIpHostList.contains(ipHost)) {
            mIpHostList.add(ipHost);
        }
    }
}

package com.fenvilor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvilor.config.BaseLibConfig;

import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

/**
 * Sets up what the app uses from its start: xUtils (x.http, x.view), Fresco (SimpleDraweeView)
 * and BaseLibConfig. Keeps the list of open activities, which BaseActivity joins in init() and
 * leaves in onDestroy().
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final List<Activity> activityList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        Fresco.initialize(this);
        BaseLibConfig.init(this, BuildConfig.DEBUG, BuildConfig.BUILD_TYPE);
        // ApiException (code 409) asks the current activity for a new token through
        // BaseLibConfig.getContext(), so that context follows the activity in front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                BaseLibConfig.setContext(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (BaseLibConfig.getContext() == activity) {
                    BaseLibConfig.setContext(MyApplication.this);
                }
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Called from the activity's onDestroy: it leaves the list.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
        }
    }
}

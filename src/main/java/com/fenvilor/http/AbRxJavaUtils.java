package com.fenvilor.http;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Subscribes request observables. A subscriber that carries a tag (ISubscriberTag) is kept under
 * that tag until it ends, so that unSubscribe(tag) can cancel it, as the request dialog's cancel
 * does. The parameters are raw: callers pass raw observables and loosely matched type arguments.
 */
public class AbRxJavaUtils {
    private static final Map<Integer, CompositeSubscription> sSubscriptions = new HashMap<>();

    /**
     * The transformer (bindToLifecycle) ends the request with its activity or fragment.
     */
    public static void toSubscribe(Observable observable, LifecycleTransformer transformer, Subscriber subscriber) {
        toSubscribe(observable.compose(transformer), subscriber);
    }

    public static void toSubscribe(Observable observable, final Subscriber subscriber) {
        if (subscriber instanceof ISubscriberTag) {
            final CompositeSubscription tagged = getSubscriptions(((ISubscriberTag) subscriber).getTag());
            tagged.add(subscriber);
            // Leaves the tag's set once it ends, so finished subscribers are not kept.
            subscriber.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    tagged.remove(subscriber);
                }
            }));
        }
        observable.subscribe(subscriber);
    }

    /**
     * Cancels every running request subscribed under tag.
     */
    public static void unSubscribe(int tag) {
        CompositeSubscription tagged;
        synchronized (sSubscriptions) {
            tagged = sSubscriptions.remove(tag);
        }
        if (tagged != null) {
            tagged.unsubscribe();
        }
    }

    private static CompositeSubscription getSubscriptions(int tag) {
        synchronized (sSubscriptions) {
            CompositeSubscription tagged = sSubscriptions.get(tag);
            if (tagged == null) {
                tagged = new CompositeSubscription();
                sSubscriptions.put(tag, tagged);
            }
            return tagged;
        }
    }
}

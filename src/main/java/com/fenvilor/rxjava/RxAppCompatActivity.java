/*
 * Sends each lifecycle callback of an activity into a BehaviorSubject and hands out RxLifecycle
 * transformers built on it, so a subscription ends when a chosen lifecycle event arrives. Opening
 * events (create, start, resume) are sent after the superclass call, and closing events (pause,
 * stop, destroy) are sent before it. The automatic binding reads the latest event at the moment a
 * stream is bound and maps it to the event that closes it.
 */
package com.fenvilor.rxjava;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.OutsideLifecycleException;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * An AppCompatActivity that reports its lifecycle, so that requests can end with it:
 * bindToLifecycle() ends a request at the event that closes the state it was started in (a request
 * started in onCreate ends in onDestroy, one started in onResume ends in onPause),
 * bindToLifecycleDestroy() always ends it in onDestroy.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity implements RxLifecycleProvider<RxAppCompatActivity.ActivityEvent> {

    public enum ActivityEvent {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    /**
     * Maps the latest event at bind time to the event that ends the binding. A stream bound after
     * START ends at STOP. A stream bound after PAUSE also ends at STOP, the next closing event.
     */
    private static final Func1<ActivityEvent, ActivityEvent> ACTIVITY_LIFECYCLE = new Func1<ActivityEvent, ActivityEvent>() {
        @Override
        public ActivityEvent call(ActivityEvent lastEvent) {
            switch (lastEvent) {
                case CREATE:
                    return ActivityEvent.DESTROY;
                case START:
                    return ActivityEvent.STOP;
                case RESUME:
                    return ActivityEvent.PAUSE;
                case PAUSE:
                    return ActivityEvent.STOP;
                case STOP:
                    return ActivityEvent.DESTROY;
                default:
                    // Only DESTROY reaches this branch, because every other event has a case. A
                    // stream bound after the activity is destroyed has no end event, so binding
                    // fails.
                    throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
            }
        }
    };

    /**
     * The BehaviorSubject keeps the latest event, so bindToLifecycle can see the current state
     * even when it subscribes after that event was sent.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, ACTIVITY_LIFECYCLE);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycleDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Sent before super, so bound streams stop while the activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}

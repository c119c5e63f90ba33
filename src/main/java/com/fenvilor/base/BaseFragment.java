/*
 * Turns the Fragment callbacks into a stream of FragmentEvent values held in a BehaviorSubject,
 * which RxLifecycle uses to end subscriptions. Creation events are pushed after super returns, and
 * teardown events before super runs. A stream bound to a teardown event therefore ends while the
 * fragment is still in its earlier state. Subclasses share the context, loading dialog and
 * StatusRecordBiz fields set up here.
 */
package com.fenvilor.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenvilor.activity.LoginActivity;
import com.fenvilor.dialog.LoadingDialog;
import com.fenvilor.http.RequestDialogInterface;
import com.fenvilor.utils.StatusRecordBiz;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.OutsideLifecycleException;
import com.trello.rxlifecycle.RxLifecycle;

import butterknife.ButterKnife;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Base of the app's fragments. A subclass inflates thisView in onCreateView, then calls init(),
 * setData() and addListeners(). init() binds the @Bind fields to thisView, so they are ready in
 * setData(). The fragment reports its lifecycle for bindToLifecycle(), and as an Action0 (for
 * doOnSubscribe) it shows the request dialog.
 */
public abstract class BaseFragment extends Fragment implements LifecycleProvider<BaseFragment.FragmentEvent>, Action0 {

    /**
     * One value per lifecycle callback overridden below, in the order the framework calls them.
     */
    public enum FragmentEvent {
        ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
    }

    /**
     * Maps the latest event to the event that ends a stream subscribed at that time. Example: a
     * stream subscribed after RESUME ends at PAUSE, and one subscribed after STOP ends at
     * DESTROY_VIEW. DETACH has no later event, so it falls to the default branch and throws.
     */
    private static final Func1<FragmentEvent, FragmentEvent> FRAGMENT_LIFECYCLE = new Func1<FragmentEvent, FragmentEvent>() {
        @Override
        public FragmentEvent call(FragmentEvent lastEvent) {
            switch (lastEvent) {
                case ATTACH:
                    return FragmentEvent.DETACH;
                case CREATE:
                    return FragmentEvent.DESTROY;
                case CREATE_VIEW:
                    return FragmentEvent.DESTROY_VIEW;
                case START:
                    return FragmentEvent.STOP;
                case RESUME:
                    return FragmentEvent.PAUSE;
                case PAUSE:
                    return FragmentEvent.STOP;
                case STOP:
                    return FragmentEvent.DESTROY_VIEW;
                case DESTROY_VIEW:
                    return FragmentEvent.DESTROY;
                case DESTROY:
                    return FragmentEvent.DETACH;
                default:
                    throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
            }
        }
    };

    /**
     * Replays the latest event to each new subscriber, so bindToLifecycle can tell the current
     * state at the moment a request is subscribed.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected View thisView;
    protected Context context;
    /**
     * Created with the fragment, so isNeedLogin works even before init().
     */
    protected StatusRecordBiz biz = new StatusRecordBiz();
    /**
     * Null until init() runs, and call() checks for that.
     */
    protected RequestDialogInterface mRequestDialog;

    /**
     * Called by subclasses once thisView is inflated.
     */
    protected void init() {
        // Needs the fragment to be attached, since getActivity() supplies the dialog's context.
        context = getActivity();
        mRequestDialog = new LoadingDialog(context);
        // thisView must be inflated before this call, because the @Bind fields are looked up
        // inside it.
        ButterKnife.bind(this, thisView);
    }

    protected abstract void setData();

    protected abstract void addListeners();

    /**
     * True when a user is logged in; otherwise opens LoginActivity and returns false.
     */
    public boolean isNeedLogin() {
        // A null user info counts as not logged in. The caller gets false while the login screen
        // opens.
        if (biz.getUserInfo() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    public void enterPage(Class<?> cla) {
        // A null class is ignored, so no intent is built.
        if (cla != null) {
            startActivity(new Intent(getActivity(), cla));
        }
    }

    /**
     * Shows the request dialog when a request is subscribed (doOnSubscribe(this)).
     */
    @Override
    public void call() {
        // Before init() there is no dialog, so a request subscribed then shows nothing.
        if (mRequestDialog != null) {
            mRequestDialog.showDialog();
        }
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // The stream ends the next time the given event is pushed, whatever the current state.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // The ending event is picked from the latest event through FRAGMENT_LIFECYCLE.
        return RxLifecycle.bind(lifecycleSubject, FRAGMENT_LIFECYCLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creation events go out after super, so observers see the fragment already in that state.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent from onViewCreated. A stream subscribed in onCreateView therefore sees CREATE as
        // the latest event and ends at DESTROY, not DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events go out before super, so bound streams stop before the framework changes
        // the fragment's state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}

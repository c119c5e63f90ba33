package com.fenvilor.rxjava;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * LifecycleProvider and LifecycleTransformer
 */

public interface RxLifecycleProvider<E> extends LifecycleProvider<E> {

//可以扩展自己的生命周期方法
    <T> LifecycleTransformer<T> bindToLifecycleDestroy();

}

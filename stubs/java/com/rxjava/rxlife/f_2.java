// Stand-in for RxLife's lifecycle-bound Observable (not served by any registry).
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class f_2<T> {
    private final Observable<T> upstream;

    // Delivers on the main thread and ends the stream when the owner is destroyed.
    f_2(Observable<T> upstream, LifecycleOwner owner) {
        Observable<Lifecycle.Event> destroyed = Observable.create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            owner.getLifecycle().addObserver(observer);
            emitter.setCancellable(() -> owner.getLifecycle().removeObserver(observer));
        });
        this.upstream = upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed);
    }

    // c = subscribe(observer)
    public void c(Observer<? super T> observer) {
        upstream.subscribe(observer);
    }

    // a = subscribe(onNext, onError)
    public Disposable a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return upstream.subscribe(onNext, onError);
    }
}

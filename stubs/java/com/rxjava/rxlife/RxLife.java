/*
 * Stand-in for RxLife (com.github.liujingxing.rxlife, not served on Maven Central): ties a
 * subscription to a lifecycle owner or a view and disposes it when the owner is destroyed or the
 * view is detached.
 */
package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> to(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, Scope.of(owner));
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> to(View view) {
        return upstream -> new ObservableLife<>(upstream, Scope.of(view));
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), Scope.of(owner));
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(View view) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), Scope.of(view));
    }
}

/*
 * Part of the RxLife stand-in (see RxLife): where a subscription lives, and the hook that ends it.
 */
package com.rxjava.rxlife;

import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

abstract class Scope {

    /** Calls dispose on the subscription when the scope ends. */
    abstract void onSubscribe(Disposable disposable);

    static Scope of(LifecycleOwner owner) {
        return new Scope() {
            @Override
            void onSubscribe(Disposable disposable) {
                // As RxLife does, the observer is added on the main thread (addObserver demands it).
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> onSubscribe(disposable));
                    return;
                }
                Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    disposable.dispose();
                    return;
                }
                lifecycle.addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            disposable.dispose();
                        }
                    }
                });
            }
        };
    }

    static Scope of(View view) {
        return new Scope() {
            @Override
            void onSubscribe(Disposable disposable) {
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(@NonNull View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(@NonNull View v) {
                        v.removeOnAttachStateChangeListener(this);
                        disposable.dispose();
                    }
                });
            }
        };
    }
}

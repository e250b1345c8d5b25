package io.reactivex.internal.operators.flowable;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

/**
 * A single shared Flowable that emits nothing. Each subscriber is completed at once through
 * EmptySubscription. As a ScalarCallable it reports a null scalar value from call().
 */
public final class a0 extends Flowable<Object> implements ScalarCallable<Object> {
    public static final Flowable<Object> INSTANCE = new a0();

    private a0() {
    }

    @Override
    public Object call() {
        return null;
    }

    @Override
    public void subscribeActual(Subscriber<? super Object> s) {
        // No items are sent: the subscriber gets an empty subscription and then onComplete.
        EmptySubscription.complete(s);
    }
}

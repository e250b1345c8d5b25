/*
 * Keeps the upstream Flowable in field b for subclasses and exposes it through source(). The
 * constructor rejects a null source with the message "source is null".
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

import org.reactivestreams.Publisher;

// Base for operators that wrap an upstream Flowable.
abstract class a<T, R> extends Flowable<R> {
    protected final Flowable<T> b;

    a(Flowable<T> source) {
        this.b = ObjectHelper.requireNonNull(source, "source is null");
    }

    public final Publisher<T> source() {
        return this.b;
    }
}

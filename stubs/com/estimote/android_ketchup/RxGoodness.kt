// Stand-in for the maker's helper library (android_ketchup), which no registry serves.
package com.estimote.android_ketchup.rx_goodness

import io.reactivex.Observable

/**
 * Folds the items into a buffer that starts from seed(); each time until(buffer) holds, emits the
 * buffer and starts again from seed().
 */
fun <T, R> Observable<T>.reduceUntil(seed: () -> R, combiner: (T, R) -> R, until: (R) -> Boolean): Observable<R> =
    Observable.defer {
        var buffer = seed()
        filter { buffer = combiner(it, buffer); until(buffer) }
            .map { buffer.also { buffer = seed() } }
    }

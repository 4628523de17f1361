package ir.dorravo.internal.utils.common.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import ir.dorravo.internal.log.Mlog

/**
 * Runs onNext for each item; an error is logged.
 */
fun <T : Any> Observable<T>.justDo(onNext: (T) -> Unit): Disposable =
    subscribe({ onNext(it) }, { Mlog.error("Metrix", "Error in an observed event", it) })

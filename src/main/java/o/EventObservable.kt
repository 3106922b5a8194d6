package o

import io.reactivex.Observable

/**
 * Base [Observable] that can additionally subscribe an [EventObserver] of [ObservedEvent]s.
 */
abstract class EventObservable<T : Any> : Observable<T>() {

    /**
     * The in-projection accepts observers of ObservedEvent or of any of its supertypes.
     */
    abstract fun subscribeObserver(observer: EventObserver<in ObservedEvent>)
}

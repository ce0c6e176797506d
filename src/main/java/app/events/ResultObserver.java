package app.events;

/**
 * Observer that receives notifications about the outcomes of asynchronous operations.
 * @param <T> the type of data that is returned as part of a successful operation.
 */
public interface ResultObserver<T> {
    void onComplete();
    void onError(Throwable error);
    /**
     * Delivers one successful result of type T to the observer.
     */
    void onNext(T result);
    void onSubscribe(Subscription subscription);
}

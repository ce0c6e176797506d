package app.events;

/**
 * Handle of the subscription that a ResultObserver is given in onSubscribe.
 */
public interface Subscription {
}

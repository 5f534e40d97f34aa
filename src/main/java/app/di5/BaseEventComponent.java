package app.di5;

/**
 * Carries MessagingServiceInjector; a concrete subclass supplies its inject method.
 */
public abstract class BaseEventComponent implements cloud.evtavia.MessagingServiceInjector, PG.d_2, XG.a_2 {
}

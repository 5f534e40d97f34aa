package app.inject;

/**
 * Marks a generated factory class whose static create methods provide a T (the Dagger factories of app/schedule5,
 * app/flow and app/component). It declares no member: the factories are called through their static methods.
 */
public interface FactoryProvider<T> {
}

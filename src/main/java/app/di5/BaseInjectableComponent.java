package app.di5;

/**
 * Smallest component type, with just two interfaces and no members.
 */
public abstract class BaseInjectableComponent implements PG.g_2, XG.a_2 {
}

package app.di5;

/**
 * Declares no named injector; its contract is only these interfaces.
 */
public abstract class BaseDialogComponent implements PG.f_2, TG.c_2.d_2, XG.a_2 {
}

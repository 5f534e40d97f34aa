package app.di5;

/**
 * Empty abstract type; its whole contract is these four listed interfaces.
 */
public abstract class BaseViewModelComponent implements PG.b_2, UG.a_2.a_3, UG.b_2.d_2, XG.a_2 {
}

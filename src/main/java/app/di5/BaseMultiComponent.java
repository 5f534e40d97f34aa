package app.di5;

/**
 * Combines UpdateReceiverHandler and PrivorioApplicationInjector, so one component serves both.
 */
public abstract class BaseMultiComponent implements UpdateReceiverHandler, PrivorioApplicationInjector, QG.a_2.a_3, UG.b_2.b_3, UG.i_2.a_2, XG.a_2 {
}

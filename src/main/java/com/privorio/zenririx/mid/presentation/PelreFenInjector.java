package com.privorio.zenririx.mid.presentation;

/**
 * generatedComponent() must return an implementation of this, or inject's cast fails.
 */
public interface PelreFenInjector {

    void inject(PelreFenActivity activity);

}

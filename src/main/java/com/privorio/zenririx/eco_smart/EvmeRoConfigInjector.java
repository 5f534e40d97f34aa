package com.privorio.zenririx.eco_smart;

/**
 * generatedComponent() must return an object implementing this, or the cast in inject fails.
 */
public interface EvmeRoConfigInjector {

    void inject(EvmeRoConfigActivity activity);
}

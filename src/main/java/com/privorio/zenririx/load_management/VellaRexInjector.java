package com.privorio.zenririx.load_management;

/**
 * generatedComponent() must return an implementation of this, or inject's cast fails.
 */
public interface VellaRexInjector {
    void inject(VellaRexActivity activity);
}

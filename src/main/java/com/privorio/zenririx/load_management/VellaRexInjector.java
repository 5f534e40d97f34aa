package com.privorio.zenririx.load_management;

/**
 * Z3() must return an implementation of this, or inject's cast fails.
 */
public interface VellaRexInjector {
    void inject(VellaRexActivity activity);
}

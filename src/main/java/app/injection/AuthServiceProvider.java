/*
 * Hands out AuthService from ChargersProvider.INSTANCE, and create always returns the same factory
 * object, built by the holder class declared at the bottom.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth4.AuthService;

public final class AuthServiceProvider implements Factory<AuthService> {

    @Override
    public AuthService get() {
        return provideProvider();
    }

    public static AuthServiceProvider create() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthService provideProvider() {
        // Nothing is cached here, and a null result from the module raises an exception.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideAuthService());
    }

    private static final class InstanceHolder {
        static final AuthServiceProvider INSTANCE = new AuthServiceProvider();
    }
}

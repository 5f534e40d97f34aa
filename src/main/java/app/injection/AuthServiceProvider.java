package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth4.AuthService;

public final class AuthServiceProvider implements Factory<AuthService> {

    /**
     * Static entry point that asks ChargersProvider.INSTANCE for the AuthService on each call.
     */
    public static AuthService provideProvider() {
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideAuthService());
    }
}

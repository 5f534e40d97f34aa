package app.injection;

import YG.e_2;
import YG.i_2;
import app.auth4.AuthService;

public final class AuthServiceProvider implements e_2<AuthService> {

    /**
     * Static entry point that asks ChargersProvider.INSTANCE for the AuthService on each call.
     */
    public static AuthService provideProvider() {
        return i_2.d(ChargersProvider.INSTANCE.provideAuthService());
    }
}

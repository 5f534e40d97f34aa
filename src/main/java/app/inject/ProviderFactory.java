package app.inject;

/**
 * What a generated factory's create method returns its module's value through: the value itself, which a provider
 * may not leave null.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> T create(T instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return instance;
    }
}

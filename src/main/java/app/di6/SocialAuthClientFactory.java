/*
 * Builds SocialAuthClient over an SdkSocialAuthDataSource; SocialSignUpUseCaseFactory takes the
 * client type.
 */
package app.di6;

import app.socialauth.SocialAuthClient;
import social.auth.SdkSocialAuthDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SocialAuthClientFactory implements Factory<SocialAuthClient> {
  /**
   * The data source is looked up on each get() call.
   */
  private final Provider<SdkSocialAuthDataSource> sdkSocialAuthDataSourceProvider;

  public SocialAuthClientFactory(
      Provider<SdkSocialAuthDataSource> sdkSocialAuthDataSourceProvider) {
    this.sdkSocialAuthDataSourceProvider = sdkSocialAuthDataSourceProvider;
  }

  @Override
  public SocialAuthClient get() {
    // Each call resolves the data source and wraps it through the module.
    return provide(sdkSocialAuthDataSourceProvider.get());
  }

  public static SocialAuthClientFactory create(
      Provider<SdkSocialAuthDataSource> sdkSocialAuthDataSourceProvider) {
    return new SocialAuthClientFactory(sdkSocialAuthDataSourceProvider);
  }

  public static SocialAuthClient provide(SdkSocialAuthDataSource sdkSocialAuthDataSource) {
    // The result of provideSocialAuthRepository is used as SocialAuthClient; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSocialAuthRepository(sdkSocialAuthDataSource));
  }
}

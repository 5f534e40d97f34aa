package app.di6;

import app.socialauth.SocialAuthClient;
import social.auth.SdkSocialAuthDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialAuthClientFactory implements Factory<SocialAuthClient> {
  /**
   * Built over the SDK social auth data source; SocialSignUpUseCaseFactory takes the resulting
   * client.
   */
  public static SocialAuthClient provide(SdkSocialAuthDataSource sdkSocialAuthDataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSocialAuthRepository(sdkSocialAuthDataSource));
  }
}

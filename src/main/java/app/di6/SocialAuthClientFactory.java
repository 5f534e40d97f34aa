package app.di6;

import app.socialauth.SocialAuthClient;
import social.auth.SdkSocialAuthDataSource;

import YG.e_2;
import YG.i_2;

public final class SocialAuthClientFactory implements e_2<SocialAuthClient> {
  /**
   * Built over the SDK social auth data source; SocialSignUpUseCaseFactory takes the resulting
   * client.
   */
  public static SocialAuthClient provide(SdkSocialAuthDataSource sdkSocialAuthDataSource) {
    return i_2.d(AppModule.INSTANCE.provideSocialAuthRepository(sdkSocialAuthDataSource));
  }
}

package app.di6;

import app.social.usecase.SocialSignInUseCase;
import app.social.usecase.SocialSignUpUseCase;
import app.socialauth.SocialAuthClient;

import YG.e_2;
import YG.i_2;

public final class SocialSignUpUseCaseFactory implements e_2<SocialSignUpUseCase> {
  /**
   * Sign-up needs both the social auth client and an existing sign-in use case, passed in that
   * order.
   */
  public static SocialSignUpUseCase provide(SocialAuthClient socialAuthClient,
      SocialSignInUseCase socialSignInUseCase) {
    return i_2.d(UseCaseModule.INSTANCE.createSocialSignInPresenter(socialAuthClient, socialSignInUseCase));
  }
}

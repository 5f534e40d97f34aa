package app.di6;

import app.social.usecase.SocialSignInUseCase;
import app.social.usecase.SocialSignUpUseCase;
import app.socialauth.SocialAuthClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialSignUpUseCaseFactory implements Factory<SocialSignUpUseCase> {
  /**
   * Sign-up needs both the social auth client and an existing sign-in use case, passed in that
   * order.
   */
  public static SocialSignUpUseCase provide(SocialAuthClient socialAuthClient,
      SocialSignInUseCase socialSignInUseCase) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createSocialSignInPresenter(socialAuthClient, socialSignInUseCase));
  }
}

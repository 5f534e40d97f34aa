/*
 * Builds SocialSignUpUseCase from a SocialAuthClient, the type SocialAuthClientFactory returns,
 * and a SocialSignInUseCase, through UseCaseModule.createSocialSignInPresenter.
 */
package app.di6;

import app.social.usecase.SocialSignInUseCase;
import app.social.usecase.SocialSignUpUseCase;
import app.socialauth.SocialAuthClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SocialSignUpUseCaseFactory implements Factory<SocialSignUpUseCase> {
  /**
   * The auth client, passed first.
   */
  private final Provider<SocialAuthClient> socialAuthClientProvider;

  /**
   * The sign-in use case, a dependency of the sign-up use case here, passed second.
   */
  private final Provider<SocialSignInUseCase> socialSignInUseCaseProvider;

  public SocialSignUpUseCaseFactory(Provider<SocialAuthClient> socialAuthClientProvider,
      Provider<SocialSignInUseCase> socialSignInUseCaseProvider) {
    this.socialAuthClientProvider = socialAuthClientProvider;
    this.socialSignInUseCaseProvider = socialSignInUseCaseProvider;
  }

  @Override
  public SocialSignUpUseCase get() {
    // The client is resolved before the sign-in use case on each call.
    return provide(socialAuthClientProvider.get(), socialSignInUseCaseProvider.get());
  }

  public static SocialSignUpUseCaseFactory create(
      Provider<SocialAuthClient> socialAuthClientProvider,
      Provider<SocialSignInUseCase> socialSignInUseCaseProvider) {
    return new SocialSignUpUseCaseFactory(socialAuthClientProvider, socialSignInUseCaseProvider);
  }

  public static SocialSignUpUseCase provide(SocialAuthClient socialAuthClient,
      SocialSignInUseCase socialSignInUseCase) {
    // The method name speaks of a sign-in presenter, but its result is returned as
    // SocialSignUpUseCase; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createSocialSignInPresenter(socialAuthClient, socialSignInUseCase));
  }
}

/*
 * Builds MainLoginPresenter instances from ten providers: the view, email checking, social
 * sign-in, logged-user and onboarding use cases, EvsaTraStatusUseCase, the social-login and survey
 * trackers, flavor configuration and coroutine dispatchers. get() resolves every provider and
 * passes the values to createMainLoginPresenter, which calls the presenter constructor. create()
 * is a static alternative to the constructor. Code that already has the dependencies can call
 * createMainLoginPresenter directly.
 */
package com.privorio.login.presentation;

import app.domain.connectivity.EvsaTraStatusUseCase;

import app.social.usecase.CheckEmailUseCase;
import app.social.usecase.SocialSignInUseCase;

import app.login.usecase.CheckIfOnBoardingNeedToBeShownUseCase;
import app.login.usecase.SetUserLoggedUseCase;

import app.auth6.SocialLoginTracker;

import app.flavor.FlavorConfiguration;

import evveren.SurveyTracker;

import app.coroutines.CoroutineDispatchers;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The static method builds a new MainLoginPresenter on every call, and nothing is cached.
 */
public final class MainLoginComponentFactory implements Factory<MainLoginPresenter> {
	/**
	 * Provider fields are set once in the constructor and read only by get(). Storing providers
	 * rather than values defers resolving each dependency until a presenter is requested.
	 */
	private final Provider<LoginView> viewProvider;

	private final Provider<CheckEmailUseCase> checkEmailUseCaseProvider;

	private final Provider<SocialSignInUseCase> socialSignInUseCaseProvider;

	private final Provider<SetUserLoggedUseCase> setUserLoggedUseCaseProvider;

	private final Provider<CheckIfOnBoardingNeedToBeShownUseCase> checkIfOnBoardingNeedToBeShownUseCaseProvider;

	private final Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider;

	private final Provider<SocialLoginTracker> socialLoginTrackerProvider;

	private final Provider<SurveyTracker> surveyTrackerProvider;

	private final Provider<FlavorConfiguration> flavorConfigurationProvider;

	private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

	/**
	 * Stores the ten providers as given, without null checks; a null provider surfaces as a
	 * NullPointerException only when get() calls it.
	 */
	public MainLoginComponentFactory(Provider<LoginView> viewProvider,
			Provider<CheckEmailUseCase> checkEmailUseCaseProvider,
			Provider<SocialSignInUseCase> socialSignInUseCaseProvider,
			Provider<SetUserLoggedUseCase> setUserLoggedUseCaseProvider,
			Provider<CheckIfOnBoardingNeedToBeShownUseCase> checkIfOnBoardingNeedToBeShownUseCaseProvider,
			Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider,
			Provider<SocialLoginTracker> socialLoginTrackerProvider,
			Provider<SurveyTracker> surveyTrackerProvider,
			Provider<FlavorConfiguration> flavorConfigurationProvider,
			Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
		this.viewProvider = viewProvider;
		this.checkEmailUseCaseProvider = checkEmailUseCaseProvider;
		this.socialSignInUseCaseProvider = socialSignInUseCaseProvider;
		this.setUserLoggedUseCaseProvider = setUserLoggedUseCaseProvider;
		this.checkIfOnBoardingNeedToBeShownUseCaseProvider = checkIfOnBoardingNeedToBeShownUseCaseProvider;
		this.evsaTraStatusUseCaseProvider = evsaTraStatusUseCaseProvider;
		this.socialLoginTrackerProvider = socialLoginTrackerProvider;
		this.surveyTrackerProvider = surveyTrackerProvider;
		this.flavorConfigurationProvider = flavorConfigurationProvider;
		this.coroutineDispatchersProvider = coroutineDispatchersProvider;
	}

	@Override
	public MainLoginPresenter get() {
		// Each provider's get() runs once per call, left to right in constructor-parameter order,
		// so any side effects happen in that order. An exception from any provider aborts the call
		// before the presenter constructor runs.
		return createMainLoginPresenter(viewProvider.get(), checkEmailUseCaseProvider.get(), socialSignInUseCaseProvider.get(), setUserLoggedUseCaseProvider.get(), checkIfOnBoardingNeedToBeShownUseCaseProvider.get(), evsaTraStatusUseCaseProvider.get(), socialLoginTrackerProvider.get(), surveyTrackerProvider.get(), flavorConfigurationProvider.get(), coroutineDispatchersProvider.get());
	}

	/**
	 * Returns a new factory on each call, identical to invoking the constructor with these
	 * arguments.
	 */
	public static MainLoginComponentFactory create(Provider<LoginView> viewProvider,
			Provider<CheckEmailUseCase> checkEmailUseCaseProvider,
			Provider<SocialSignInUseCase> socialSignInUseCaseProvider,
			Provider<SetUserLoggedUseCase> setUserLoggedUseCaseProvider,
			Provider<CheckIfOnBoardingNeedToBeShownUseCase> checkIfOnBoardingNeedToBeShownUseCaseProvider,
			Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider,
			Provider<SocialLoginTracker> socialLoginTrackerProvider,
			Provider<SurveyTracker> surveyTrackerProvider,
			Provider<FlavorConfiguration> flavorConfigurationProvider,
			Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
		// Argument order matches the constructor's parameter list exactly. The ten provider types
		// all differ, so a misordering would fail to compile.
		return new MainLoginComponentFactory(viewProvider, checkEmailUseCaseProvider, socialSignInUseCaseProvider, setUserLoggedUseCaseProvider, checkIfOnBoardingNeedToBeShownUseCaseProvider, evsaTraStatusUseCaseProvider, socialLoginTrackerProvider, surveyTrackerProvider, flavorConfigurationProvider, coroutineDispatchersProvider);
	}

	/**
	 * Needs no factory instance, so it can build a presenter from ready dependencies without any
	 * providers. Whether the providers return shared or fresh dependency objects is decided by
	 * them, not here.
	 */
	public static MainLoginPresenter createMainLoginPresenter(LoginView view, CheckEmailUseCase checkEmailUseCase,
			SocialSignInUseCase socialSignInUseCase, SetUserLoggedUseCase setUserLoggedUseCase,
			CheckIfOnBoardingNeedToBeShownUseCase checkIfOnBoardingNeedToBeShownUseCase,
			EvsaTraStatusUseCase evsaTraStatusUseCase, SocialLoginTracker socialLoginTracker,
			SurveyTracker surveyTracker, FlavorConfiguration flavorConfiguration,
			CoroutineDispatchers coroutineDispatchers) {
		// Arguments pass through in parameter order, so any reordering of MainLoginPresenter's
		// constructor must be mirrored here.
		return new MainLoginPresenter(view, checkEmailUseCase, socialSignInUseCase, setUserLoggedUseCase,
				checkIfOnBoardingNeedToBeShownUseCase, evsaTraStatusUseCase, socialLoginTracker, surveyTracker,
				flavorConfiguration, coroutineDispatchers);
	}
}

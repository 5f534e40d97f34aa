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

/**
 * The static method builds a new MainLoginPresenter on every call, and nothing is cached.
 */
public final class MainLoginComponentFactory implements Factory<MainLoginPresenter> {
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

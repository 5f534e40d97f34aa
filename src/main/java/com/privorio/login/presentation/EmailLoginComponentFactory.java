package com.privorio.login.presentation;

import app.login.usecase.DoLoginUseCase;
import app.login.usecase.CheckIfOnBoardingNeedToBeShownUseCase;
import app.login.usecase.SetUserLoggedUseCase;

import app.domain.connectivity.EvsaTraStatusUseCase;

import app.auth6.LoginTracker;

import app.flavor.FlavorConfiguration;

import evveren.SurveyTracker;

import app.coroutines.CoroutineDispatchers;
import dagger.internal.Factory;

/**
 * The static method builds a new EmailLoginPresenter on every call, and nothing is cached.
 */
public final class EmailLoginComponentFactory implements Factory<EmailLoginPresenter> {
	public static EmailLoginPresenter createEmailLoginPresenter(EmailLoginView view, DoLoginUseCase doLoginUseCase,
			SetUserLoggedUseCase setUserLoggedUseCase,
			CheckIfOnBoardingNeedToBeShownUseCase checkIfOnBoardingNeedToBeShownUseCase,
			EvsaTraStatusUseCase evsaTraStatusUseCase, LoginTracker loginTracker,
			SurveyTracker surveyTracker, FlavorConfiguration flavorConfiguration,
			CoroutineDispatchers coroutineDispatchers) {
		// Arguments pass through in parameter order, so any constructor reordering must be
		// mirrored here.
		return new EmailLoginPresenter(view, doLoginUseCase, setUserLoggedUseCase,
				checkIfOnBoardingNeedToBeShownUseCase, evsaTraStatusUseCase, loginTracker, surveyTracker,
				flavorConfiguration, coroutineDispatchers);
	}
}

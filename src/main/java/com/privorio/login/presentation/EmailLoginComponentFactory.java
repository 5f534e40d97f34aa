/*
 * Builds EmailLoginPresenter instances from nine providers: the view, login, logged-user and
 * onboarding use cases, EvsaTraStatusUseCase, two trackers, flavor configuration and coroutine
 * dispatchers. The instance method get() resolves each provider and forwards the results to the
 * static createEmailLoginPresenter, which calls the presenter constructor. The static create
 * method is an alternative to the constructor. Callers that already hold the dependencies can call
 * createEmailLoginPresenter directly and skip the providers.
 */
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
import dagger.internal.Provider;

public final class EmailLoginComponentFactory implements Factory<EmailLoginPresenter> {
	/**
	 * Each provider is stored as given and only queried in get(), so nothing is resolved when the
	 * factory is constructed.
	 */
	private final Provider<EmailLoginView> viewProvider;

	private final Provider<DoLoginUseCase> doLoginUseCaseProvider;

	private final Provider<SetUserLoggedUseCase> setUserLoggedUseCaseProvider;

	private final Provider<CheckIfOnBoardingNeedToBeShownUseCase> checkIfOnBoardingNeedToBeShownUseCaseProvider;

	private final Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider;

	private final Provider<LoginTracker> loginTrackerProvider;

	private final Provider<SurveyTracker> surveyTrackerProvider;

	private final Provider<FlavorConfiguration> flavorConfigurationProvider;

	private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

	public EmailLoginComponentFactory(Provider<EmailLoginView> viewProvider,
			Provider<DoLoginUseCase> doLoginUseCaseProvider,
			Provider<SetUserLoggedUseCase> setUserLoggedUseCaseProvider,
			Provider<CheckIfOnBoardingNeedToBeShownUseCase> checkIfOnBoardingNeedToBeShownUseCaseProvider,
			Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider,
			Provider<LoginTracker> loginTrackerProvider, Provider<SurveyTracker> surveyTrackerProvider,
			Provider<FlavorConfiguration> flavorConfigurationProvider,
			Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
		this.viewProvider = viewProvider;
		this.doLoginUseCaseProvider = doLoginUseCaseProvider;
		this.setUserLoggedUseCaseProvider = setUserLoggedUseCaseProvider;
		this.checkIfOnBoardingNeedToBeShownUseCaseProvider = checkIfOnBoardingNeedToBeShownUseCaseProvider;
		this.evsaTraStatusUseCaseProvider = evsaTraStatusUseCaseProvider;
		this.loginTrackerProvider = loginTrackerProvider;
		this.surveyTrackerProvider = surveyTrackerProvider;
		this.flavorConfigurationProvider = flavorConfigurationProvider;
		this.coroutineDispatchersProvider = coroutineDispatchersProvider;
	}

	@Override
	public EmailLoginPresenter get() {
		// Providers are queried left to right, in constructor-parameter order, on every call, and
		// a new presenter is built each time. If any provider throws, no presenter is created.
		return createEmailLoginPresenter(viewProvider.get(), doLoginUseCaseProvider.get(), setUserLoggedUseCaseProvider.get(), checkIfOnBoardingNeedToBeShownUseCaseProvider.get(), evsaTraStatusUseCaseProvider.get(), loginTrackerProvider.get(), surveyTrackerProvider.get(), flavorConfigurationProvider.get(), coroutineDispatchersProvider.get());
	}

	/**
	 * Static entry point that wraps the nine providers in a new factory. It adds no checks of its
	 * own, so null providers are stored as given and fail only when get() dereferences them.
	 */
	public static EmailLoginComponentFactory create(Provider<EmailLoginView> viewProvider,
			Provider<DoLoginUseCase> doLoginUseCaseProvider,
			Provider<SetUserLoggedUseCase> setUserLoggedUseCaseProvider,
			Provider<CheckIfOnBoardingNeedToBeShownUseCase> checkIfOnBoardingNeedToBeShownUseCaseProvider,
			Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider,
			Provider<LoginTracker> loginTrackerProvider, Provider<SurveyTracker> surveyTrackerProvider,
			Provider<FlavorConfiguration> flavorConfigurationProvider,
			Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
		// Equivalent to calling the constructor with the same arguments in the same order.
		return new EmailLoginComponentFactory(viewProvider, doLoginUseCaseProvider, setUserLoggedUseCaseProvider, checkIfOnBoardingNeedToBeShownUseCaseProvider, evsaTraStatusUseCaseProvider, loginTrackerProvider, surveyTrackerProvider, flavorConfigurationProvider, coroutineDispatchersProvider);
	}

	public static EmailLoginPresenter createEmailLoginPresenter(EmailLoginView view, DoLoginUseCase doLoginUseCase,
			SetUserLoggedUseCase setUserLoggedUseCase,
			CheckIfOnBoardingNeedToBeShownUseCase checkIfOnBoardingNeedToBeShownUseCase,
			EvsaTraStatusUseCase evsaTraStatusUseCase, LoginTracker loginTracker,
			SurveyTracker surveyTracker, FlavorConfiguration flavorConfiguration,
			CoroutineDispatchers coroutineDispatchers) {
		// Arguments are passed positionally, so this call must be updated whenever
		// EmailLoginPresenter's constructor parameters change.
		return new EmailLoginPresenter(view, doLoginUseCase, setUserLoggedUseCase,
				checkIfOnBoardingNeedToBeShownUseCase, evsaTraStatusUseCase, loginTracker, surveyTracker,
				flavorConfiguration, coroutineDispatchers);
	}
}

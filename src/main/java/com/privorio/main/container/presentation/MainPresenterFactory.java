/*
 * Builds MainPresenter objects from five providers: view, coroutine dispatchers, analytics, survey
 * tracker and flavor configuration. The constructor only stores the providers. get() pulls one
 * value from each in argument order and passes them to instance(), which calls the MainPresenter
 * constructor, so every get() returns a new presenter. create() is a static shortcut for the
 * constructor. instance() can be used directly when the five dependencies are already in hand.
 */
package com.privorio.main.container.presentation;

import app.analytics.Analytics;
import app.flavor.FlavorConfiguration;
import app.coroutines.CoroutineDispatchers;
import evveren.SurveyTracker;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  /**
   * Queried once per get() call, never at construction time.
   */
  private final Provider<MainView> viewProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SurveyTracker> surveyTrackerProvider;

  private final Provider<FlavorConfiguration> flavorConfigurationProvider;

  public MainPresenterFactory(Provider<MainView> viewProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<Analytics> analyticsProvider, Provider<SurveyTracker> surveyTrackerProvider,
      Provider<FlavorConfiguration> flavorConfigurationProvider) {
    this.viewProvider = viewProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.analyticsProvider = analyticsProvider;
    this.surveyTrackerProvider = surveyTrackerProvider;
    this.flavorConfigurationProvider = flavorConfigurationProvider;
  }

  @Override
  public MainPresenter get() {
    // Providers are resolved at call time. Two get() calls therefore produce two presenters, each
    // built from whatever the providers return at that moment.
    return instance(viewProvider.get(), coroutineDispatchersProvider.get(), analyticsProvider.get(), surveyTrackerProvider.get(), flavorConfigurationProvider.get());
  }

  public static MainPresenterFactory create(Provider<MainView> viewProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<Analytics> analyticsProvider, Provider<SurveyTracker> surveyTrackerProvider,
      Provider<FlavorConfiguration> flavorConfigurationProvider) {
    // No provider is called here; resolution is deferred to get().
    return new MainPresenterFactory(viewProvider, coroutineDispatchersProvider, analyticsProvider, surveyTrackerProvider, flavorConfigurationProvider);
  }

  public static MainPresenter instance(MainView view,
      CoroutineDispatchers coroutineDispatchers, Analytics analytics,
      SurveyTracker surveyTracker, FlavorConfiguration flavorConfiguration) {
    // Argument order matches the MainPresenter constructor, so swapping parameters of the same
    // type here would compile but miswire the presenter.
    return new MainPresenter(view, coroutineDispatchers, analytics, surveyTracker, flavorConfiguration);
  }
}

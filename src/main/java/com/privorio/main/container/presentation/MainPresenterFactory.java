package com.privorio.main.container.presentation;

import app.analytics.Analytics;
import app.flavor.FlavorConfiguration;
import app.coroutines.CoroutineDispatchers;
import evveren.SurveyTracker;
import dagger.internal.Factory;

/**
 * Every call builds a new MainPresenter from the given arguments, in the same order the
 * constructor takes them. Nothing is cached.
 */
public final class MainPresenterFactory implements Factory<MainPresenter> {
  public static MainPresenter instance(MainView view,
      CoroutineDispatchers coroutineDispatchers, Analytics analytics,
      SurveyTracker surveyTracker, FlavorConfiguration flavorConfiguration) {
    return new MainPresenter(view, coroutineDispatchers, analytics, surveyTracker, flavorConfiguration);
  }
}

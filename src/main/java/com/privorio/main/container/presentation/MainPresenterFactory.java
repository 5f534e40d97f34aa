package com.privorio.main.container.presentation;

import analytics.Analytics;
import app.flavor.FlavorConfiguration;
import dispatchers.CoroutineDispatchers;
import evveren.SurveyTracker;

/**
 * Every call builds a new MainPresenter from the given arguments, in the same order the
 * constructor takes them. Nothing is cached.
 */
public final class MainPresenterFactory implements YG.e_2<MainPresenter> {
  public static MainPresenter instance(MainView view,
      CoroutineDispatchers coroutineDispatchers, Analytics analytics,
      SurveyTracker surveyTracker, FlavorConfiguration flavorConfiguration) {
    return new MainPresenter(view, coroutineDispatchers, analytics, surveyTracker, flavorConfiguration);
  }
}

package app.di5;

import app.analytics.Analytics;

import cloud.evtavia.CloudNotifier;

import com.privorio.PrivorioApplication;

import initialization.Initializer;

import java.util.Set;

import androidx.hilt.work.HiltWorkerFactory;
import dagger.Lazy;

/**
 * Static setters that write each dependency straight into a PrivorioApplication field, with no
 * checks.
 */
public final class PrivorioApplicationFieldSetters {

    public static void injectAnalytics(PrivorioApplication instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * Unlike analytics, this value and notificationManager arrive wrapped in Lazy rather than as
     * plain instances.
     */
    public static void injectDebugConfigComponent(PrivorioApplication instance, Lazy<app.base2.DebugConfigComponent> debugConfigComponent) {
        instance.debugConfigComponent = debugConfigComponent;
    }

    public static void injectInitializers(PrivorioApplication instance, Set<Initializer> initializers) {
        // Stores the given Set reference itself, so later changes made through that reference are
        // seen by the application.
        instance.initializers = initializers;
    }

    public static void injectNotificationManager(PrivorioApplication instance, Lazy<CloudNotifier> notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectWorkerFactory(PrivorioApplication instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}

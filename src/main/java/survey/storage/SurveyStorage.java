/*
 * Contract for survey state: first and last presentation-time maps keyed by string, seen survey
 * ids, user traits, visitor id, already-sent attributes and sdk version, each with a getter and a
 * setter. It also offers a trait lookup by key and a migrate step that takes schema migrations.
 */
package survey.storage;

import app.analytics3.AnalyticsParam;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SurveyStorage {
    Map<String, Date> getFirstPresentationTimes();

    Map<String, Date> getLastPresentationTimes();

    Set<String> getSeenSurveyIds();

    List<AnalyticsParam> getUserTraits();

    void setSeenSurveyIds(Set<String> seenSurveyIds);

    String getVisitorUuid();

    void setVisitorUuid(String visitorUuid);

    void setAlreadySendAttributes(Map<String, String> attributes);

    Map<String, String> getAlreadySendAttributes();

    void setLastPresentationTimes(Map<String, Date> serializedLastPresentationTimes);

    void setSdkVersion(String sdkVersion);

    void setFirstPresentationTimes(Map<String, Date> serializedFirstPresentationTimes);

    AnalyticsParam findUserTraitByKey(String traitName);

    String getSdkVersion();

    void setUserTraits(List<AnalyticsParam> analyticsParams);

    /**
     * Receives the available migrations and brings stored data up to the implementation's current
     * schema.
     */
    void migrate(List<SurveyMigration> surveyMigrations);
}

/*
 * Keeps answered survey points as one serialized string and the seen ids as a string set in
 * SharedPreferences, each under its own key. A read returns an empty set when its key is absent,
 * and the answers read also returns one when the stored text cannot be parsed, after logging the
 * error. Every write uses apply, so the call returns before the change is saved to disk.
 */
package survey.storage;

import android.content.SharedPreferences;

import app.connectivity.metadata.ErrorLogger;
import com.squareup.moshi.JsonDataException;
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class PreferencesAnswersToSendStorage implements AnswersToSendStorage {

    private static final String SEEN_SURVEY_TO_SEND_IDS = "seenSurveyToSendIds";
    private static final String ANSWERS_TO_SEND = "answersToSend";

    private final SharedPreferences prefs;
    private final TalsanoSerializer serializer;
    private final ErrorLogger logger;

    public PreferencesAnswersToSendStorage(SharedPreferences prefs, TalsanoSerializer serializer, ErrorLogger logger) {
        this.prefs = prefs;
        this.serializer = serializer;
        this.logger = logger;
    }

    @Override
    public Set<String> getSeenSurveyToSendIds() {
        // An absent key yields a new empty set instead of null.
        return prefs.getStringSet(SEEN_SURVEY_TO_SEND_IDS, new HashSet<>());
    }

    @Override
    public void setAnswersToSend(Set<AnsweredSurveyPoint> answersToSend) {
        prefs.edit().putString(ANSWERS_TO_SEND, serializer.serializeAnsweredSurveyPoints(answersToSend)).apply();
    }

    @Override
    public Set<AnsweredSurveyPoint> getAnswersToSend() {
        // Checking contains first means the empty-string default is never passed to the
        // deserializer.
        if (!prefs.contains(ANSWERS_TO_SEND)) {
            return new HashSet<>();
        }

        try {
            return serializer.deserializeAnsweredSurveyPoints(prefs.getString(ANSWERS_TO_SEND, ""));
        } catch (IOException | JsonDataException exception) {
            logger.log(exception);
            return new HashSet<>();
        }
    }

    @Override
    public void clear() {
        // Only this class's two keys are removed, in a single edit, and other entries in the same
        // preferences file stay.
        prefs.edit().remove(SEEN_SURVEY_TO_SEND_IDS).remove(ANSWERS_TO_SEND).apply();
    }

    @Override
    public void setSeenSurveyToSendIds(Set<String> seenSurveyToSendIds) {
        prefs.edit().putStringSet(SEEN_SURVEY_TO_SEND_IDS, seenSurveyToSendIds).apply();
    }
}

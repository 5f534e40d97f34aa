/*
 * Contract for storing a set of answered survey points and a set of string ids, and for clearing
 * both.
 */
package survey.storage;

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint;

import java.util.Set;

public interface AnswersToSendStorage {

    Set<String> getSeenSurveyToSendIds();

    void setAnswersToSend(Set<AnsweredSurveyPoint> answersToSend);

    Set<AnsweredSurveyPoint> getAnswersToSend();

    void clear();

    void setSeenSurveyToSendIds(Set<String> seenSurveyToSendIds);
}

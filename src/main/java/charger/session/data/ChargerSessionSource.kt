/*
 * Declares suspending reads and increments for two survey access counters, new settings and
 * SyroLia; only the SyroLia increment returns a Boolean.
 */
package charger.session.data

import app.survey.model.SurveyAccessCounter

interface ChargerSessionSource {
    suspend fun getNewSettingsAccessCounter(): SurveyAccessCounter
    suspend fun incrementSyroLiaAccessCounter(): Boolean
    suspend fun incrementNewSettingsAccessCounter()
    suspend fun getSyroLiaAccessCounter(): SurveyAccessCounter
}

/*
 * Implements ChargerSessionSource over the shared-preference data source. The get methods pass
 * reads straight through. The increment methods read the stored counter, add one, stamp the
 * current date-time and save it back.
 */
package surveys

import app.datetime.DateUtils
import app.survey.model.SurveyAccessCounter
import charger.session.data.ChargerSessionSource

class SurveyTriggerDataRepository(
    private val dataSource: SharedPrefSurveyTriggerDataSource,
) : ChargerSessionSource {

    override suspend fun getNewSettingsAccessCounter(): SurveyAccessCounter {
        return dataSource.getNewSettingsAccessCounter()
    }

    /**
     * Returns true whenever the save completes. For example, a stored count of 3 becomes 4, and
     * the old date is replaced.
     */
    override suspend fun incrementSyroLiaAccessCounter(): Boolean {
        val prev = dataSource.getSyroLiaSettingAccessCounter()
        val updatedCounter = prev.copy(
            count = prev.count + 1,
            date = DateUtils.currentDateTime()
        )

        dataSource.saveSyroLiaSettingAccessCounter(updatedCounter)
        return true
    }

    /**
     * Same read, increment and save as the SyroLia counter, but nothing is returned.
     */
    override suspend fun incrementNewSettingsAccessCounter() {
        val prev = dataSource.getNewSettingsAccessCounter()
        val updatedCounter = prev.copy(
            count = prev.count + 1,
            date = DateUtils.currentDateTime()
        )

        dataSource.saveNewSettingsAccessCounter(updatedCounter)
    }

    override suspend fun getSyroLiaAccessCounter(): SurveyAccessCounter {
        return dataSource.getSyroLiaSettingAccessCounter()
    }
}

/*
 * Stores two survey access counters, each as a count and a millisecond date under its own pair of
 * keys in the WorkRunner store. The power-boost key pair backs the SyroLia methods. Every read and
 * write runs on the IO dispatcher through withContext.
 */
package surveys

import app.coroutines.CoroutineDispatchers
import app.datetime.DateTimeValue
import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault
import app.survey.model.SurveyAccessCounter
import kotlinx.coroutines.withContext

class SharedPrefSurveyTriggerDataSource(
    private val sharedPrefsManager: WorkRunner,
    private val dispatchers: CoroutineDispatchers,
) {

    /**
     * A count that was never saved reads as 0, from both the default and the null fallback. Its
     * date is built from the 0L default.
     */
    suspend fun getNewSettingsAccessCounter(): SurveyAccessCounter {
        return withContext(dispatchers.io()) {
            SurveyAccessCounter(
                count = sharedPrefsManager.getDefault(KEY_NEW_SETTINGS_COUNT, 0).value ?: 0,
                date = DateTimeValue(sharedPrefsManager.getDefault(KEY_NEW_SETTINGS_DATE, 0L).value),
            )
        }
    }

    suspend fun getSyroLiaSettingAccessCounter(): SurveyAccessCounter {
        return withContext(dispatchers.io()) {
            SurveyAccessCounter(
                count = sharedPrefsManager.getDefault(KEY_POWER_BOOST_SETTING_COUNT, 0).value ?: 0,
                date = DateTimeValue(sharedPrefsManager.getDefault(KEY_POWER_BOOST_SETTING_DATE, 0L).value),
            )
        }
    }

    /**
     * Count and date are written by two separate putDefault calls, count first.
     */
    suspend fun saveNewSettingsAccessCounter(counter: SurveyAccessCounter) {
        withContext(dispatchers.io()) {
            sharedPrefsManager.putDefault(KEY_NEW_SETTINGS_COUNT, counter.count)
            sharedPrefsManager.putDefault(KEY_NEW_SETTINGS_DATE, counter.date.millis)
        }
    }

    suspend fun saveSyroLiaSettingAccessCounter(counter: SurveyAccessCounter) {
        withContext(dispatchers.io()) {
            sharedPrefsManager.putDefault(KEY_POWER_BOOST_SETTING_COUNT, counter.count)
            sharedPrefsManager.putDefault(KEY_POWER_BOOST_SETTING_DATE, counter.date.millis)
        }
    }

    /**
     * These strings name data already on disk, so renaming one makes previously saved counters
     * read back as defaults.
     */
    private companion object {
        const val KEY_NEW_SETTINGS_COUNT = "access_new_settings_count"
        const val KEY_NEW_SETTINGS_DATE = "access_new_settings_date"
        const val KEY_POWER_BOOST_SETTING_COUNT = "access_power_boost_setting_count"
        const val KEY_POWER_BOOST_SETTING_DATE = "access_power_boost_setting_date"
    }
}

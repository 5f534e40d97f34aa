/*
 * Provides the objects the schedules add/edit screen depends on: the activity cast to
 * SchedulesAddEditActivity and three use cases built over the same ScheduleRepository.
 */
package schedules.di

import android.app.Activity
import app.schedules.usecase.QuabeTecScheduleUseCase
import app.schedules.usecase.SaveScheduleUseCase
import app.schedules.usecase.UpdateChargerScheduleUseCase
import charger.schedule.ScheduleRepository
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity

object SchedulesAddEditModule {

    /**
     * Throws ClassCastException when given any other activity.
     */
    fun toSchedulesActivity(activity: Activity): SchedulesAddEditActivity = activity as SchedulesAddEditActivity

    fun provideSchedulesUseCase(repository: ScheduleRepository) = QuabeTecScheduleUseCase(repository)

    /**
     * Returns an UpdateChargerScheduleUseCase built on the given repository.
     */
    fun provideSaveSchedulesUseCase(repository: ScheduleRepository) = UpdateChargerScheduleUseCase(repository)

    /**
     * Returns a SaveScheduleUseCase built on the given repository.
     */
    fun provideDeleteSchedulesUseCase(repository: ScheduleRepository) = SaveScheduleUseCase(repository)
}

/*
 * Gives fragment-scoped injection the current fragment as a CalbeRixFragment; the cast throws
 * ClassCastException when the fragment is of another type.
 */
package charger.statistics.di

import androidx.fragment.app.Fragment
import charging.session.presenter.CalbeRixFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
object ChargerStatisticsFragmentModule {

    @Provides
    fun provideStatisticsFragment(fragment: Fragment) = fragment as CalbeRixFragment

}

/*
 * Builds the Room charger database under the name ChargersDatabase and attaches the given
 * SQLDBCleaner as its Room callback.
 */
package charger.database

import android.content.Context
import androidx.room.Room
import com.privorio.commons.data.database.ChargersDatabase

public object ChargersDatabaseProvider {
    public fun getChargersDatabaseProvider(applicationContext: Context, sqlDBCleaner: SQLDBCleaner): ChargersDatabase {
        return Room.databaseBuilder(applicationContext, ChargersDatabase::class.java, "ChargersDatabase")
            .addCallback(sqlDBCleaner)
            .build()
    }
}

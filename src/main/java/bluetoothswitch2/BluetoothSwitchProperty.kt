/*
 * Property delegate that builds a BluetoothSwitchModalDelegate for the activity that owns the
 * property. Before building it, it checks that the owner is a BaseActivity, is itself a
 * BluetoothSwitchHost, and has a presenter implementing SwitchToBluetoothConnectionHandler.
 */
package bluetoothswitch2

import app.base2.BaseActivity
import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BluetoothSwitchProperty : ReadOnlyProperty<Any, BluetoothSwitchHost> {
    /**
     * Checks run on each read, not at declaration, and each read returns a new delegate, so
     * nothing is cached.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): BluetoothSwitchHost {
        if (thisRef !is BaseActivity<*>) throw IllegalArgumentException("This property can only be used in an activity")
        if (thisRef.presenter !is SwitchToBluetoothConnectionHandler) throw ClassCastException("You need to extend HasSwitchToBluetoothConnection to use this property")
        if (thisRef !is BluetoothSwitchHost) throw ClassCastException("Please use this property as a delegate in your activity")
        return BluetoothSwitchModalDelegate(
            thisRef as AppCompatActivity,
            thisRef.presenter as SwitchToBluetoothConnectionHandler
        )
    }
}

/*
 * Declares one callback taking an UpdateReceiver, so lambdas can implement it.
 */
package app.di5;

import com.privorio.UpdateReceiver;

public interface UpdateReceiverHandler {
	public void handleUpdate(UpdateReceiver receiver);
}

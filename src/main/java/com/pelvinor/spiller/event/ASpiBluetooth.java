package com.pelvinor.spiller.event;

import android.bluetooth.BluetoothSocket;

/**
 * Bluetooth connection hooks; each is a no-op unless a subclass overrides it.
 */
public abstract class ASpiBluetooth {
	/** Calls after a new outgoing connection was created
	 * 
	 * @param socket {@link BluetoothSocket} connection to remote device
	 */
	public void newOutGoingConnection(BluetoothSocket socket){}
	
	/** Calls after a new incoming connection was created
	 * 
	 * @param socket {@link BluetoothSocket} connection to remote device
	 */
	public void newIncommingConnection(BluetoothSocket socket){}
	
	/**
	 * Calls after trying to establish a new connection
	 * @param errorCode error code
	 */
	public void connectionError(int errorCode){}
	
	
}

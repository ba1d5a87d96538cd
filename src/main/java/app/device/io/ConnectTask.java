/*
 * Connects a BlueManager to the device at address, using classic Bluetooth or BLE GATT depending
 * on manager.bleMode. The classic path blocks in connection.connect and then reports 1 or 0 with
 * the device record through manager.callback. The BLE path only starts a GATT connection and
 * stores it on the service, without calling the callback. Exceptions are printed and swallowed, so
 * a failure before the callback leaves the caller with no result.
 */
package app.device.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.util.Log;

import com.anfu.pos.library.bluetooth4.BluetoothLeService;

public final class ConnectTask implements Runnable {

  public BlueManager manager;
  public String address;
  private final long timeout;

  @Override
  public final void run() {
    try {

      if (!manager.bleMode) {
        BluetoothConnection connection = manager.connection;
        BlueManager.connectLock.get();
        // The classic connect uses the timeout given when the task was constructed.
        connection.connect(address, timeout);
        BlueManager m = manager;
        // Success is judged only by deviceInfo.hasDevice after connect returns.
        m.connection.connected = m.connection.deviceInfo.hasDevice;
        if (m.connection.connected) {
          Log.d("BlueManager", "connect success:" + address);
          // All the nested hasDevice checks see the same true value here, so the record holds the
          // device's name and address with a null third field.
          m.deviceRecord = m.connection.deviceInfo.hasDevice ? new BleDeviceRecord(m.connection.deviceInfo.hasDevice ? m.connection.deviceInfo.device.getName() : null, m.connection.deviceInfo.hasDevice ? m.connection.deviceInfo.device.getAddress() : null, null) : null;
          m.callback.onResult(1, manager.deviceRecord);
        } else {
          Log.d("BlueManager", "connect failed:" + address);
          // On failure the existing deviceRecord, possibly null or from an earlier device, is
          // reported unchanged.
          m.callback.onResult(0, manager.deviceRecord);
        }
      } else {
        Log.d("BlueManager", "BLE connect >>> ");
        BleDevice dev = manager.bleDevice;
        dev.address = address;
        // Without a bound service the BLE path returns quietly, with no callback.
        if (dev.service == null) {
          Log.e("BleDevice", "connect(), mBluetoothLeService is null");
          return;
        }
        Log.d("BleDevice", "before mBluetoothLeService.connect(mAddress) " + address);
        BluetoothLeService service = dev.service;
        String target = dev.address;
        BluetoothAdapter adapter = service.u;
        boolean res = true;
        if (adapter != null && target != null) {
          BluetoothDevice remoteDevice = adapter.getRemoteDevice(target);
          if (remoteDevice != null) {
            // service.F holds a record for the target; when the device is not found it is set to
            // an all-empty record instead.
            service.F = new BleDeviceRecord(remoteDevice.getName(), remoteDevice.getAddress(), "");
            BluetoothGatt gatt;
            // From API 26 the overload with an extra argument is used; older versions use the
            // four-argument form.
            if (Build.VERSION.SDK_INT >= 26) {
              Log.d(BluetoothLeService.G, "android 8.0+");
              gatt = remoteDevice.connectGatt(service, false, service.D, 2, 1);
            } else {
              Log.d(BluetoothLeService.G, "android 6.0+");
              gatt = remoteDevice.connectGatt(service, false, service.D, 2);
            }
            service.v = gatt;
            Log.d(BluetoothLeService.G, "Trying to create a new connection.");
          } else {
            Log.w(BluetoothLeService.G, "Device not found.  Unable to connect.");
            service.F = new BleDeviceRecord("", "", "");
            res = false;
          }
        } else {
          Log.w(BluetoothLeService.G, "BluetoothAdapter not initialized or unspecified address.");
          res = false;
        }
        Log.d("BleDevice", "mBluetoothLeService.connect(mAddress) result=" + res);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ConnectTask(BlueManager manager, String address, long timeout) {
    this.manager = manager;
    this.address = address;
    this.timeout = timeout;
  }
}

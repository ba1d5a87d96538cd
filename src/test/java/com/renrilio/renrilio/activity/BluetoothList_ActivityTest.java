package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashSet;

import app.util.AppUtils;

/**
 * Pair and choose a Bluetooth printer (Robolectric's Bluetooth shadows): a report asks for a printer, none is
 * paired yet; the add screen finds one nearby and pairs with it; the list then offers it and hands it back.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothList_ActivityTest extends PaymentTestCase {

    @Test
    public void aNearbyPrinterIsPairedFromTheAddScreenThenChosenInTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>());
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "Batch Report");        // after its first load it asks for a printer
        ShadowActivity.IntentForResult started = startedForResult(hub, BluetoothList_Activity.class);
        ActivityController<BluetoothList_Activity> listing = Robolectric.buildActivity(BluetoothList_Activity.class,
                started.intent).setup();
        BluetoothList_Activity list = listing.get();
        assertEquals(View.VISIBLE, view(list, R.id.lay_error_view).getVisibility());
        assertEquals("0", AppUtils.pairedDeviceStatus);

        click(list, R.id.img_add_device_bluetooth);
        BluetoothAdd_Activity add = nextActivity(list, BluetoothAdd_Activity.class);
        assertTrue(adapter.isDiscovering());
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER_ADDRESS);
        shadowOf(printer).setName(PRINTER_NAME);
        add.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        settle();
        View found = add.getWindow().getDecorView();
        waitShows(found, PRINTER_NAME);
        clickItem(found, PRINTER_NAME);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);   // the printer accepts the pairing
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
        add.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        settle();
        assertTrue(add.isFinishing());

        listing.pause().resume();                                       // back on the list
        View root = list.getWindow().getDecorView();
        waitShows(root, PRINTER_NAME + "\n" + PRINTER_ADDRESS);
        clickItem(root, PRINTER_NAME + "\n" + PRINTER_ADDRESS);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(hub).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        assertEquals(PRINTER_ADDRESS, AppUtils.printerAddress);
        assertEquals("Yes", AppUtils.printerConnected);
    }
}

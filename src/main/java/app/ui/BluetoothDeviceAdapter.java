/*
 * Shows BluetoothDevice entries in an AdapterView, with each row giving the device name and
 * address. The constructor keeps the same list it passes to ArrayAdapter, so getView reads rows
 * from the list the base class counts.
 */
package app.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import java.util.ArrayList;

public class BluetoothDeviceAdapter extends ArrayAdapter<BluetoothDevice> {

    public ArrayList<BluetoothDevice> devices;
    public LayoutInflater inflater;
    public int layoutResId;

    public BluetoothDeviceAdapter(Context context, int resource, ArrayList<BluetoothDevice> objects) {
        super(context, resource, objects);
        this.devices = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from layoutResId without attaching it to a parent.
        View v = inflater.inflate(layoutResId, null);
        try {
            BluetoothDevice device = devices.get(position);
            // A null entry leaves the new row blank, and a layout that lacks either TextView just
            // skips that label.
            if (device != null) {
                TextView tvLabel = (TextView) v.findViewById(R.id.tvDeviceName);
                TextView tvmac = (TextView) v.findViewById(R.id.tvDeviceAddress);
                if (tvLabel != null) {
                    tvLabel.setText(device.getName());
                }
                if (tvmac != null) {
                    tvmac.setText(device.getAddress());
                }
            }
        } catch (Exception e) {
            // Any failure, such as a position past the end of the list, shows a short AD_Error
            // toast and still returns the row, which may be empty or only partly filled.
            Toast.makeText(getContext().getApplicationContext(), "AD_Error", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

}

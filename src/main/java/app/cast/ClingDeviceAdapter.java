/*
 * Shows each cast device as one TextView row with the device's friendly name. The type given at
 * construction sets the text colour.
 */
package app.cast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.cast.device.ClingDevice;

import com.bigsea.bsfilms.R;

/**
 * The device picker's rows: each device's name; type 1 dark text for the dialog, 2 light text for
 * the landscape popup.
 */
public class ClingDeviceAdapter extends ArrayAdapter<ClingDevice> {
    private final int type;

    public ClingDeviceAdapter(Context context, int type) {
        super(context, R.layout.item_cling_device);
        this.type = type;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses convertView when the list offers one. The row layout's root must be a TextView
        // for this cast to hold.
        TextView name = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_cling_device, parent, false));
        name.setText(getItem(position).getDevice().getFriendlyName());
        // Any type other than 2 gets black text.
        name.setTextColor(getContext().getResources().getColor(type == 2 ? R.color.white : R.color.black));
        return name;
    }
}

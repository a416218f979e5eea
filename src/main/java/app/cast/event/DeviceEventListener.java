/*
 * Callback told of each device added to or removed from a search.
 */
package app.cast.event;

import app.cast.device.ControlDevice;

public interface DeviceEventListener {
    void onDeviceAdded(ControlDevice device);

    void onDeviceRemoved(ControlDevice device);
}

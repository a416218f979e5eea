package app.cast.device;

import upnp.model.RemoteDevice;

/** A UPnP renderer found on the network. */
public class ClingDevice implements ControlDevice {
    private final RemoteDevice device;

    public ClingDevice(RemoteDevice device) {
        this.device = device;
    }

    public RemoteDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return device == null ? "" : device.getFriendlyName();
    }
}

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

    /** The same network device, whichever wrapper holds it. */
    @Override
    public boolean equals(Object other) {
        // The wrapped devices are compared by reference, so two wrappers made for one registry
        // device are equal.
        return other instanceof ClingDevice && ((ClingDevice) other).device == device;
    }

    @Override
    public int hashCode() {
        // Uses the identity hash, to match the reference comparison in equals.
        return System.identityHashCode(device);
    }

    @Override
    public String toString() {
        // Empty for a null device.
        return device == null ? "" : device.getFriendlyName();
    }
}

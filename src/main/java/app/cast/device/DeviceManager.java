package app.cast.device;

import java.util.ArrayList;
import java.util.List;

import upnp.model.RemoteDevice;

/** The devices found so far, kept by the DeviceSearcher. */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final List<ClingDevice> devices = new ArrayList<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<ClingDevice> getDeviceList() {
        return new ArrayList<>(devices);
    }

    public synchronized void add(ClingDevice device) {
        devices.add(device);
    }

    /** Removes and returns the device wrapping remote, or null when it is not known. */
    public synchronized ClingDevice remove(RemoteDevice remote) {
        for (ClingDevice device : devices) {
            if (device.getDevice() == remote) {
                devices.remove(device);
                return device;
            }
        }
        return null;
    }
}

package app.cast.device;

import java.util.ArrayList;
import java.util.List;

import upnp.model.RemoteDevice;
import upnp.registry.Registry;
import upnp.registry.RegistryListener;

/** The devices found so far: it follows the registry from the moment CastManager starts the UPnP service. */
public class DeviceManager implements RegistryListener {
    /**
     * One list for the whole app.
     */
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final List<ClingDevice> devices = new ArrayList<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<ClingDevice> getDeviceList() {
        // Returns a copy, so callers can iterate while devices are added or removed.
        return new ArrayList<>(devices);
    }

    public synchronized void add(ClingDevice device) {
        // There is no duplicate check; a device added twice appears twice.
        devices.add(device);
    }

    /** Removes and returns the device wrapping remote, or null when it is not known. */
    public synchronized ClingDevice remove(RemoteDevice remote) {
        // Matches by reference and removes only the first match. It returns right after removing,
        // so the loop never continues over the changed list.
        for (ClingDevice device : devices) {
            if (device.getDevice() == remote) {
                devices.remove(device);
                return device;
            }
        }
        return null;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice remote) {
        add(new ClingDevice(remote));
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice remote) {
        remove(remote);
    }
}

/* Stand-in for the UPnP (DLNA) stack the cast code runs on (Cling is not to be had here): a device
 * registry that tells its listeners of devices added and removed. The TV is a device added to it. */
package upnp.registry;

import upnp.model.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

/** The devices discovered so far; adding or removing one tells every listener. */
public class Registry {
    private final List<RegistryListener> listeners = new ArrayList<>();
    private final List<RemoteDevice> devices = new ArrayList<>();

    public synchronized void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<RegistryListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public void addDevice(RemoteDevice device) {
        synchronized (this) {
            devices.add(device);
        }
        // Listeners run on the caller's thread here; Cling calls them from its own executor.
        for (RegistryListener listener : getListeners()) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    public void removeDevice(RemoteDevice device) {
        synchronized (this) {
            if (!devices.remove(device)) {
                return;
            }
        }
        for (RegistryListener listener : getListeners()) {
            listener.remoteDeviceRemoved(this, device);
        }
    }
}

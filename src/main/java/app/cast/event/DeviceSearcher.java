package app.cast.event;

import app.cast.device.ClingDevice;

import upnp.model.RemoteDevice;
import upnp.registry.Registry;
import upnp.registry.RegistryListener;

/**
 * A picker's search: listens to the UPnP registry and tells each device added or removed to the
 * device event listener. The DeviceManager, registered first, already holds the change.
 */
public class DeviceSearcher implements RegistryListener {
    /**
     * Events are ignored while no listener is set.
     */
    private DeviceEventListener listener;

    public void setDeviceEventListener(DeviceEventListener listener) {
        this.listener = listener;
    }

    /**
     * A new ClingDevice is made for each event; its equals matches the DeviceManager entry for the
     * same remote device.
     */
    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice remote) {
        if (listener != null) {
            listener.onDeviceAdded(new ClingDevice(remote));
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice remote) {
        if (listener != null) {
            listener.onDeviceRemoved(new ClingDevice(remote));
        }
    }
}

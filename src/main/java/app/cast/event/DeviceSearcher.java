package app.cast.event;

import app.cast.device.ClingDevice;
import app.cast.device.DeviceManager;

import upnp.model.RemoteDevice;
import upnp.registry.Registry;
import upnp.registry.RegistryListener;

/**
 * Listens to the UPnP registry: each device added or removed is kept in the DeviceManager, then
 * told to the device event listener.
 */
public class DeviceSearcher implements RegistryListener {
    private DeviceEventListener listener;

    public void setDeviceEventListener(DeviceEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice remote) {
        ClingDevice device = new ClingDevice(remote);
        DeviceManager.getInstance().add(device);
        if (listener != null) {
            listener.onDeviceAdded(device);
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice remote) {
        ClingDevice device = DeviceManager.getInstance().remove(remote);
        if (device != null && listener != null) {
            listener.onDeviceRemoved(device);
        }
    }
}

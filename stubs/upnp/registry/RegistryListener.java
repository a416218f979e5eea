/* Stand-in for the UPnP (DLNA) stack the cast code runs on (Cling is not to be had here): a device
 * registry that tells its listeners of devices added and removed. The TV is a device added to it. */
package upnp.registry;

import upnp.model.RemoteDevice;

public interface RegistryListener {
    void remoteDeviceAdded(Registry registry, RemoteDevice device);

    void remoteDeviceRemoved(Registry registry, RemoteDevice device);
}

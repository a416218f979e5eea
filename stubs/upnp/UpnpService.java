/* Stand-in for the UPnP (DLNA) stack the cast code runs on (Cling is not to be had here): a device
 * registry that tells its listeners of devices added and removed. The TV is a device added to it. */
package upnp;

import upnp.registry.Registry;

/** The running UPnP stack and its registry. */
public class UpnpService {
    private final Registry registry = new Registry();

    public Registry getRegistry() {
        return registry;
    }
}

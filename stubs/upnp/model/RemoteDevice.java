/* Stand-in for the UPnP (DLNA) stack the cast code runs on (Cling is not to be had here): a device
 * registry that tells its listeners of devices added and removed. The TV is a device added to it. */
package upnp.model;

/** A device on the network, as discovery reports it. */
public class RemoteDevice {
    private final String udn;
    private final String friendlyName;

    public RemoteDevice(String udn, String friendlyName) {
        this.udn = udn;
        this.friendlyName = friendlyName;
    }

    public String getUdn() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}

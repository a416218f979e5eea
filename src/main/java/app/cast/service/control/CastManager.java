package app.cast.service.control;

import app.cast.device.ClingDevice;
import app.cast.device.DeviceManager;
import app.cast.event.DeviceSearcher;

import upnp.UpnpService;
import upnp.registry.Registry;

/**
 * The cast state: the UPnP service (started on first use, the DeviceManager following its registry
 * from then on), its registry, the device picked, and the search session, whose release stops a
 * searcher from listening.
 */
public class CastManager {
    private static final CastManager INSTANCE = new CastManager();
    private UpnpService service;
    private ClingDevice selectedDevice;
    private final Session session = new Session();

    public static CastManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that only one service is ever created. DeviceManager is added to its
     * registry once, when the service is created.
     */
    public synchronized UpnpService getService() {
        if (service == null) {
            service = new UpnpService();
            service.getRegistry().addListener(DeviceManager.getInstance());
        }
        return service;
    }

    public Registry getRegistry() {
        // Starts the service if it is not running yet.
        return getService().getRegistry();
    }

    public ClingDevice getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(ClingDevice device) {
        selectedDevice = device;
    }

    public Session getSession() {
        return session;
    }

    public class Session {
        /**
         * Removes only this searcher, so the DeviceManager keeps following the registry. Calling
         * this also starts the service if it is not running.
         */
        public void release(DeviceSearcher searcher) {
            getRegistry().removeListener(searcher);
        }
    }
}

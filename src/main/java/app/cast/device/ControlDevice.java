package app.cast.device;

/** A device that can be cast to. */
public interface ControlDevice {
}

package app.core.main.event;

/** A popup's reward video at this position closed. */
public class AdCloseEvent {
    public final int position;

    /**
     * The field is final, so the event cannot change after it is posted.
     */
    public AdCloseEvent(int position) {
        this.position = position;
    }
}

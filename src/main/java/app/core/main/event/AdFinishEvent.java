package app.core.main.event;

/** A player reward ended; finished: the video was watched to the end. */
public class AdFinishEvent {
    public final boolean fromBonus;
    public final boolean finished;

    /**
     * finished is false when the reward ended early, as the GroMore timeout posts it.
     */
    public AdFinishEvent(boolean fromBonus, boolean finished) {
        this.fromBonus = fromBonus;
        this.finished = finished;
    }
}

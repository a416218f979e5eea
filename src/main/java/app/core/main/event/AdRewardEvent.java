package app.core.main.event;

/** The player reward is granted without a video. */
public class AdRewardEvent {
    public final boolean fromBonus;

    /**
     * fromBonus has the same meaning as in AdFinishEvent.
     */
    public AdRewardEvent(boolean fromBonus) {
        this.fromBonus = fromBonus;
    }
}

package app.core.main.event;

/** The count of player rewards changed. */
public class RewardCountEvent {
}

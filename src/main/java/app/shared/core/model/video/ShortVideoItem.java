package app.shared.core.model.video;

/** An item of VideoAdapter's rows (item_video binds nothing of it). */
public class ShortVideoItem {
}

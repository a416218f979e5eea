package app.shared.core.event;

import android.graphics.Bitmap;

/** The image the share sheet shares. */
public class ShareImageEvent {
    public final Bitmap bitmap;

    /**
     * The bitmap is kept as passed, not copied, so it must not be recycled while the event is
     * still in use.
     */
    public ShareImageEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

package core.shared.app.player.render;

import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

/** The render view the feed's player draws into: a TextureView. */
public class RenderViewFactories {
    public static RenderViewFactory create() {
        // A TextureView moves and scrolls like an ordinary view inside the feed.
        return TextureRenderViewFactory.create();
    }
}

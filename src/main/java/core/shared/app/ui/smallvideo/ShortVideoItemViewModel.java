package core.shared.app.ui.smallvideo;

import com.telvovex.p2p.entity.ShortVideoListEntry;
import com.telvovex.p2p.ui.smallvideo.SmallVideoListViewModel;

/**
 * A row of the short-video list: shows its entry; a click opens the video.
 */
public class ShortVideoItemViewModel {
    public final SmallVideoListViewModel viewModel;
    public final ShortVideoListEntry entry;

    public ShortVideoItemViewModel(SmallVideoListViewModel viewModel, ShortVideoListEntry entry) {
        this.viewModel = viewModel;
        this.entry = entry;
    }

    /**
     * Opening the video is left to the list's view model, which receives this row's entry.
     */
    public void onItemClick() {
        viewModel.openVideo(entry);
    }
}

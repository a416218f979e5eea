package core.shared.app.ui.smallvideo.viewpager;

/** Page events of a ViewPagerLayoutManager. */
public interface OnViewPagerListener {
    /** The first page is laid out. */
    void onInitComplete();

    /** A page left the screen. */
    void onPageRelease(boolean isNext, int position);

    /** Scrolling settled on a page; isBottom: it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}

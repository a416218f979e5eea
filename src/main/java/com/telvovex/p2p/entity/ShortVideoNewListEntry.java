package com.telvovex.p2p.entity;

/**
 * A video of the vertical feed; the same fields as a row of the short-video list.
 */
public class ShortVideoNewListEntry extends ShortVideoListEntry {
}

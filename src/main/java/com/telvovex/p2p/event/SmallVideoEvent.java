/*
 * Holds the feed reply's status code, message and list; getResult() can return null when no list
 * was set, so check it along with the code.
 */
package com.telvovex.p2p.event;

import com.telvovex.p2p.entity.ShortVideoNewListEntry;

import java.util.List;

/** The feed endpoint's answer; code 10000 is success. */
public class SmallVideoEvent {
    private int code;
    private String message;
    private List<ShortVideoNewListEntry> result;

    public int getCode() {
        return code;
    }

    public List<ShortVideoNewListEntry> getResult() {
        return result;
    }
}

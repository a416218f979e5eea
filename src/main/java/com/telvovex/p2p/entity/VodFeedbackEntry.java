/*
 * Holds one feedback reason for a pick list; check stays false and title stays null until their
 * setters change them.
 */
package com.telvovex.p2p.entity;

/** A feedback reason and whether it is picked. */
public class VodFeedbackEntry {
    private String title;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

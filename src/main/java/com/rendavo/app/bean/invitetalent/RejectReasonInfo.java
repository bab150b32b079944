/*
 * Pairs one reason string with a selected flag that starts false and changes only through
 * setSelected.
 */
package com.rendavo.app.bean.invitetalent;

public class RejectReasonInfo {

    private String reason;
    private boolean selected;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

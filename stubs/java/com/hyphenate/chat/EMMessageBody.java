// Stand-in for Hyphenate IM's message bodies (EMTextMessageBody/EMCmdMessageBody; not served):
// toString() gives txt:"<text>" (cmd:"<action>"), the form the code cuts with substring(5, len-1).
package com.hyphenate.chat;

public class EMMessageBody {
    private final String kind;
    private final String text;

    EMMessageBody(String kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public String toString() {
        return kind + ":\"" + text + "\"";
    }
}

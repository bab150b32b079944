// Stand-in for Hyphenate IM's com.hyphenate.chat.EMGroupManager (not served). Group chats are
// addressed by group id alone and kept in memory, so there is no local database to load from.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}

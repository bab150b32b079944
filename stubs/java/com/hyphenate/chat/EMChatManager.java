// Stand-in for Hyphenate IM's com.hyphenate.chat.EMChatManager (3.x; not served). Conversations
// live in memory for this process. sendMessage stores the message and, on the main thread, marks
// it sent, calls its status callback and hands it to the listeners: the sender's own message as a
// status change (onMessageChanged), a message from another user (its from set to someone other
// than the signed-in user) as received (onMessageReceived, or onCmdMessageReceived for CMD).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** Everything is already in memory; there is no database to load from. */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    public synchronized void saveMessage(EMMessage message) {
        String id = conversationId(message);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        conversation.save(message);
    }

    public void updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(conversationId(message));
        if (conversation != null) {
            conversation.save(message);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        saveMessage(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.callback;
                String me = EMClient.getInstance().getCurrentUser();
                if (me == null) {
                    message.setStatus(EMMessage.Status.FAIL);
                    if (callback != null) {
                        callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
                    }
                    return;
                }
                if (message.getFrom() == null) {
                    message.setFrom(me);
                }
                message.setStatus(EMMessage.Status.SUCCESS);
                if (callback != null) {
                    callback.onSuccess();
                }
                List<EMMessage> list = Collections.singletonList(message);
                for (EMMessageListener listener : listeners) {
                    if (me.equals(message.getFrom())) {
                        listener.onMessageChanged(message, message.status());
                    } else if (message.getType() == EMMessage.Type.CMD) {
                        listener.onCmdMessageReceived(list);
                    } else {
                        listener.onMessageReceived(list);
                    }
                }
            }
        });
    }

    private static String conversationId(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            return message.getTo();
        }
        String me = EMClient.getInstance().getCurrentUser();
        String from = message.getFrom();
        return from != null && me != null && !me.equals(from) ? from : message.getTo();
    }
}

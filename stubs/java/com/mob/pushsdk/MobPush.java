// Stand-in for MobTech's com.mob.pushsdk.MobPush (not served). No push server here: it keeps the
// receivers added, each once, until they are removed.
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }
}

// Stand-in for MobTech's com.mob.pushsdk.MobPushNotifyMessage (not served): a notification push
// message; the code reads none of its fields.
package com.mob.pushsdk;

public class MobPushNotifyMessage {
}

// Stand-in for MobTech's com.mob.pushsdk.MobPushCustomMessage (not served): a pass-through push
// message; the code reads none of its fields.
package com.mob.pushsdk;

public class MobPushCustomMessage {
}

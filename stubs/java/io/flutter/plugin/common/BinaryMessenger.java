// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter; not served). Messages are
// method calls, not encoded bytes; send() is the Dart side's way in and returns the kept reply.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    MethodChannel.KeptResult send(String channel, String method, Object arguments);
}

// Stand-in for io.flutter.plugin.common.PluginRegistry (Flutter v1; not served). registrarFor
// records the plugin and hands it the messenger its channels go on.
package io.flutter.plugin.common;

public interface PluginRegistry {
    boolean hasPlugin(String key);

    BinaryMessenger registrarFor(String pluginKey);
}

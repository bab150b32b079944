// Stand-in for io.flutter.plugins.GeneratedPluginRegistrant (generated per app by Flutter; not in
// the repo). With no Dart plugin packages here, it only marks the registry as registered, once.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        final String key = GeneratedPluginRegistrant.class.getCanonicalName();
        if (!registry.hasPlugin(key)) {
            registry.registrarFor(key);
        }
    }
}

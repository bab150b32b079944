// Stand-in for io.flutter.app.FlutterActivity (Flutter v1 embedding; not served, needs libflutter.so).
// A plain host Activity: its FlutterView is the messenger Dart calls arrive on, and it is the
// PluginRegistry that GeneratedPluginRegistrant registers with.
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

import java.util.HashSet;
import java.util.Set;

public class FlutterActivity extends Activity implements PluginRegistry {
    private FlutterView flutterView;
    private final Set<String> plugins = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView();
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public boolean hasPlugin(String key) {
        return plugins.contains(key);
    }

    @Override
    public FlutterView registrarFor(String pluginKey) {
        plugins.add(pluginKey);
        return flutterView;
    }
}

// Stand-in for io.flutter.app.FlutterApplication (Flutter v1 embedding; not served).
// There is no Flutter engine to start here, so it is a plain Application.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}

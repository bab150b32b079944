// Stand-in for GrowingIO's com.growingio.android.sdk.agent.VdsAgent (not served). The SDK's
// bytecode plugin put these calls into the code; with no analytics server they only do what the
// instrumented code relies on: showDialog shows the dialog, the other hooks record nothing.
package com.growingio.android.sdk.agent;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

public class VdsAgent {
    public static void showDialog(AlertDialog dialog) {
        dialog.show();
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onLocationChanged(Object listener, Location location) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}

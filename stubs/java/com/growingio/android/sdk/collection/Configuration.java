// Stand-in for GrowingIO's com.growingio.android.sdk.collection.Configuration (not served): the
// start settings; only the channel is set by the code.
package com.growingio.android.sdk.collection;

public class Configuration {
    String channel;

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}

// Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeResult (not served in a
// fitting version). The code never asks for a reverse geocode, so it only appears in the listener.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}

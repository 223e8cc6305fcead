// Stand-in for the ad network's Ad (the ad network is not rebuilt here): what a listener hears about.
package com.facebook.ads;

public interface Ad {
}

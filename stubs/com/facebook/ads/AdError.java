// Stand-in for the ad network's AdError: what every stand-in ad reports, as none ever fills.
package com.facebook.ads;

public class AdError {
}

// Stand-in for the ad SDK's ad request: keeps the targeting it is given.
package com.google.ads;

import android.location.Location;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    Location location;
    final Set keywords = new HashSet();

    public void setLocation(Location location) {
        this.location = location;
    }

    public void addKeywords(Set keywords) {
        this.keywords.addAll(keywords);
    }
}

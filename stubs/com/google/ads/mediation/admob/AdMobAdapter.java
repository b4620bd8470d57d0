package com.google.ads.mediation.admob;

/** Stand-in for the ads SDK's mediation adapter; the code names only its class for request extras. */
public class AdMobAdapter {
}

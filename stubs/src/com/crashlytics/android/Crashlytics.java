// Stand-in for the Crashlytics crash reporting kit, which is not served from a public registry.
// It reports nothing; the app only hands an instance to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}

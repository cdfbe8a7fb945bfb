// Stand-in for Fabric, the loader of the Crashlytics kit, which is not served from a public
// registry. It starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}

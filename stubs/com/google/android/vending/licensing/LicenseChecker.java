// Stand-in for Google Play's licensing server, which can't be reached here: it always refuses.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    /**
     * The key is ignored here; the library's constructor also takes a Policy, and its checkAccess
     * asks Google Play.
     */
    public LicenseChecker(Context context, String base64PublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow();
    }
}

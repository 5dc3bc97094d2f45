package com.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The host's part under Robolectric: an installed package is signed, so the package gets a
 * signature before MyApplication runs unchanged.
 */
public class SignedMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef0123456789abcdef")};
        super.onCreate();
    }
}

/*
 * Holds two Android Bundles, with a boolean picking the slot: true reads or writes the alternate
 * one, false the normal one. Both start null until set.
 */
package com.bralara.neocal;

import android.os.Bundle;

public class BundlePair {
    private Bundle normalBundle;
    private Bundle alternateBundle;
    
    public Bundle getBundle(boolean alternate) {
        if (alternate) {
            return alternateBundle;
        } else {
            return normalBundle;
        }
    }
    
    public void setBundle(Bundle bundle, boolean alternate) {
        if (alternate) {
            alternateBundle = bundle;
        } else {
            normalBundle = bundle;
        }
    }
}

package com.bralara.neocal;

import android.os.Bundle;

/**
 * Holds two bundles chosen by the alternate flag. Each stays null until set.
 */
public class BundlePair {
    private Bundle normalBundle;
    private Bundle alternateBundle;
    
    public Bundle getBundle(boolean alternate) {
        Bundle bundle;
        if (alternate) {
            bundle = alternateBundle;
        } else {
            bundle = normalBundle;
        }
        return bundle;
    }
    
    public void setBundle(Bundle bundle, boolean alternate) {
        if (alternate) {
            alternateBundle = bundle;
        } else {
            normalBundle = bundle;
        }
    }
}

package com.zalverex.tm.cpe.container.upgrade;

import android.content.Intent;

public interface PackageListener {

    /**
     * Notify the app added to the system.
     * 
     * @param intent
     */
    public void onPackageAdded(Intent intent);

    /**
     * Notify the app replace when the old app is installed.
     * 
     * @param intent
     */
    public void onPackageReplaced(Intent intent);
}

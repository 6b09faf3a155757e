/*
 * Listener tied to one download task: when its package is reported added, it stops that task and
 * removes itself from the shared listener map; replacements are ignored.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.content.Intent;

import com.zalverex.tm.cpe.container.upgrade.task.DownloadUpgradeTask;

public class PackageAddedListener implements PackageListener {

    private DownloadUpgradeTask upgradeTask;

    public PackageAddedListener(DownloadUpgradeTask upgradeTask) {
        this.upgradeTask = upgradeTask;
    }

    @Override
    public void onPackageAdded(Intent intent) {
        upgradeTask.stop();
        IUpgradeServiceImp.unregisterListener(upgradeTask.getTaskModel().getPackageName());
    }

    @Override
    public void onPackageReplaced(Intent intent) {
    }

}

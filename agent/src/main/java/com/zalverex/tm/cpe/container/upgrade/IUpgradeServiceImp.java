/*
 * Server side of the upgrade Binder service. createTask stores a download task row through
 * UpgradeTaskDao, startTask runs a DownloadUpgradeTask for that row on its own thread, and
 * cancelTask stops it. Running threads sit in a static map keyed by task id. A package broadcast
 * receiver, registered in the constructor and removed by unregister, consults a static map of
 * listeners keyed by package name. Binder calls from other processes arrive on binder threads, so
 * these methods can run concurrently.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.util.Log;

import com.zalverex.tm.cpe.container.ApkPaths;
import com.zalverex.tm.cpe.container.upgrade.task.DownloadUpgradeTask;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class IUpgradeServiceImp extends UpgradeService.Stub {

    private static final String TAG = IUpgradeServiceImp.class.getName();

    private Context context;

    /**
     * One listener per package name; registering again for the same name replaces the earlier one.
     */
    public static Map<String, PackageListener> listeners = new HashMap<String, PackageListener>();

    /**
     * Static and created only by the first instance, so all instances share one DAO built from
     * that first context.
     */
    private static UpgradeTaskDao taskDao;

    private static PackageInstallReceiver packageReceiver;

    /**
     * Static, so every instance sees the same threads; an entry stays until cancelTask removes it
     * or startTask replaces it.
     */
    public static Hashtable<Long, UpgradeThread> tasks = new Hashtable<Long, UpgradeThread>();

    public IUpgradeServiceImp(Context context) {
        this.context = context;
        if (taskDao == null) {
            taskDao = new UpgradeTaskDao(this.context);
        }
        registerPackageReceiver();
    }

    /**
     * create a upgrade task
     * 
     * @param packageName
     * @param moudleVersion
     * @param url
     * @param type
     * @return
     */
    @Override
    public long createTask(String packageName, String moudleVersion, String url, int type, String name) {

        // Only rootDir changes here; the temp directories used below were derived at class
        // initialization and keep their earlier root.
        ApkPaths.rootDir = "/data/cpe";

        Log.d(TAG, "localPath1: " + ApkPaths.rootDir);

        Log.i(TAG, "createUpgradeTask.");
        ContentValues cv = new ContentValues();
        String localPath;
        // Type 1 goes to the app store temp directory and any other type to the jrm one; for
        // package app and version 3 the file is app3.apk, since the two are joined without a
        // separator.
        if (type == 1) {
            localPath = ApkPaths.appStoreApkPath(packageName + moudleVersion);
            Log.d(TAG, "localPath2: " + localPath);
        } else {
            localPath = ApkPaths.jrmApkPath(packageName + moudleVersion);
        }
        cv.put("taskName", name);
        // A new row starts at status 1 with totalSize -1; nothing is downloaded until startTask is
        // called with the returned id.
        cv.put("status", 1);
        cv.put("localUrl", localPath);
        cv.put("packagename", packageName);
        cv.put("type", type);
        cv.put("moduleVersion", moudleVersion);
        cv.put("downloadUrl", url);
        cv.put("totalSize", -1);

        return taskDao.insertTask(cv);
    }

    /**
     * get a upgrade task
     * 
     * @param id 
     * @return
     */
    @Override
    public TaskModel getTask(long id) {
        Log.i(TAG, "getUpgradeTask.");
        return taskDao.getTaskById(id);
    }
    
    /**
     * get upgrade tasks by type
     * @param type the task type to query
     * @return
     */
    @Override
    public List<TaskModel> getAllTasks(int type) {
        Log.i(TAG, "getAllUpgradeTask.");
        return taskDao.getTasksByType(type);
    }
    
    /**
     * start a upgrade task
     * @param id
     * @param wifiOnly 
     * @return
     */
    @Override
    public UpgradeTask startTask(long id, boolean wifiOnly) {
        Log.i(TAG, "startUpgradeTask.");
        DownloadUpgradeTask upgradeTask;
        // An id already in tasks means a thread was started for it before; that task is cancelled
        // and replaced, not reused.
        UpgradeThread thread = tasks.get(id);
        if (thread == null) {
            TaskModel taskModel = taskDao.getTaskById(id);
            Log.i(TAG, "taskModel:"+taskModel);
            if (taskModel == null) {
                return null;
            }
            // Status 1 is set on the in-memory model only; unlike the restart branch, this path
            // does not write it back through the DAO.
            taskModel.setStatus(1);
            upgradeTask = new DownloadUpgradeTask(context, taskModel, taskDao);
            thread = new UpgradeThread(upgradeTask);
            tasks.put(id, thread);
            thread.start();
        } else {
            Log.i(TAG, "taskId:" + id + " exists,will recreate it.");
            // wifiOnly only picks how the old task is stopped, cancel or cancelWait; a first start
            // ignores it.
            if (wifiOnly) {
                thread.getTask().cancel();
            } else {
                thread.getTask().cancelWait();
            }
            // The model comes from the old task, so the new task continues with its in-memory
            // fields instead of a fresh read from the DAO.
            TaskModel taskModel = thread.getTask().getTaskModel();
            taskModel.setStatus(0);
            taskDao.updateTask(taskModel);
            upgradeTask = new DownloadUpgradeTask(context, taskModel, taskDao);
            thread = new UpgradeThread(upgradeTask);
            thread.start();
            tasks.put(id, thread);
        }
        return thread.getTask();
    }
    
    /**
     * cancel a upgrade task
     * @param id
     */
    @Override
    public void cancelTask(long id) {
        Log.i(TAG, "cancelUpgradeTask.");
        // Unknown ids are ignored; the thread is not joined, so it can still be running when this
        // returns.
        if (tasks != null && tasks.containsKey(id)) {
            UpgradeThread thread = tasks.get(id);
            if (thread.getTask() != null) {
                thread.getTask().cancel();
                tasks.remove(id);
            }
        }
    }

    /**
     * uninstall apks
     * @param packageName
     */
    @Override
    public void uninstallApks(String packageName) {
        if (packageName == null) {
            return;
        }
        // Deletion is asynchronous; the observer's packageDeleted, which only logs, receives the
        // result.
        UninstallObserver observer = new UninstallObserver(context);
        IPackageManager pm = IPackageManager.Stub.asInterface(ServiceManager.getService("package"));

        Log.d(TAG, "bathUninstallApks begin...delete: " + packageName);

        PackageManager packageManager = context.getPackageManager();
        try {
            // Throws NameNotFoundException for a package that is not installed; the catch below
            // logs it, so no delete is requested.
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);

            Log.d(TAG, "delete app uid: " + info.uid);
            // VERSION_CODE_HIGHEST targets whatever version is installed, and the user id is
            // derived from the app's uid, so the delete runs for the user that owns it.
            pm.deletePackageAsUser(packageName, PackageManager.VERSION_CODE_HIGHEST, observer,
                    UserHandle.getUserId(info.uid), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "bathUninstallApks end...");
    }

    /**
     * Wraps one DownloadUpgradeTask; catching Throwable keeps a failing task from reaching the
     * thread's uncaught-exception handler, which on Android would end the process.
     */
    private class UpgradeThread extends Thread {
        private DownloadUpgradeTask task;

        public DownloadUpgradeTask getTask() {
            return task;
        }

        UpgradeThread(DownloadUpgradeTask ug) {
            task = ug;
        }

        @Override
        public void run() {
            if (task != null) {
                try {
                    task.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                Log.i(TAG, "mUpgradeTask is null");
            }
        }
    }

    public static void registerListener(String packageName, PackageListener listener) {
        listeners.put(packageName, listener);
    }

    public static void unregisterListener(String packageName) {
        listeners.remove(packageName);
    }

    /**
     * Forwards ADDED and REPLACED package broadcasts to the listener registered for that package;
     * REMOVED is only logged. When an installed app is updated the platform sends ADDED before
     * REPLACED, so a listener can get both calls.
     */
    public static class PackageInstallReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String packageName = intent.getDataString();

            // strip the "package:" scheme prefix
            if (packageName != null && packageName.length() > 7) {
                // For data "package:com.app" the first eight characters are dropped, leaving
                // "com.app", the key used in listeners.
                packageName = packageName.substring(8, packageName.length());
            }

            PackageListener listener = listeners.get(packageName);
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                Log.i(TAG, "app added:" + packageName);
                if (listener != null) {
                    listener.onPackageAdded(intent);
                }
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                Log.i(TAG, "app replaced:" + packageName);
                if (listener != null) {
                    listener.onPackageReplaced(intent);
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                Log.i(TAG, "app removed:" + packageName);
            }

        }

    }

    private void registerPackageReceiver() {
        packageReceiver = new PackageInstallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Without the package scheme the filter would not match these broadcasts, because they
        // carry a package: data URI.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        context.registerReceiver(packageReceiver, intentFilter);
    }

    public void unregister() {
        context.unregisterReceiver(packageReceiver);
    }

    public static class UninstallObserver extends IPackageDeleteObserver.Stub {
        private Context context;

        public UninstallObserver(Context context) {
            this.context = context;
        }

        @Override
        public void packageDeleted(String packageName, int returnCode) {
            Log.i(TAG, "deleted " + packageName + ", code=" + returnCode);
        }
    }
}

/*
 * Downloads a package over HTTP into the task's local path, resuming from the bytes already on
 * disk. It installs the package either through a PackageInstaller session or by opening the system
 * package viewer. downloadFile reads the size first, then streams the body in 5 KB chunks into a
 * file opened for synchronous writes, reporting progress in steps and blocking on this object's
 * monitor while paused. installPackage then blocks until another thread notifies this object, and
 * reports success only if stop() has set the stopped flag. The base class orders these calls and
 * owns the shared flags.
 */
package com.zalverex.tm.cpe.container.upgrade.task;

import android.content.Context;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageManager;
import android.net.Uri;
import android.os.FileUtils;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.zalverex.tm.cpe.container.upgrade.IUpgradeServiceImp;
import com.zalverex.tm.cpe.container.upgrade.PackageAddedListener;
import com.zalverex.tm.cpe.container.upgrade.TaskModel;
import com.zalverex.tm.cpe.container.upgrade.UpgradeTaskDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadUpgradeTask extends BaseUpgradeTask {

    /**
     * Byte offset of the next write; it is reset from the file length at the start of every
     * downloadFile call.
     */
    private long downloadedSize = 0;

    /**
     * Content-Length from the first request, or -1 when the server sends none.
     */
    private long totalSize;

    private int percent;

    private Context appContext;

    /**
     * new a download task.
     *
     * @param context
     *        context.
     * @param task
     *        taskmodel .
     * @param dao
     *        dao.
     */
    public DownloadUpgradeTask(Context context, TaskModel task,
            UpgradeTaskDao dao) {
        super(context, task, dao);
        this.appContext = context;
    }

    /**
     * Prepare Directory.
     *
     * @return boolean value.
     */
    @Override
    protected boolean prepareDirectory() {
        // Creates missing parent directories; success means the parent exists afterwards, whether
        // or not mkdirs created it.
        File file = new File(task.getLocalPath());
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getParentFile().exists();
    }

    /**
     * start download task.
     *
     * @return boolean
     */
    @Override
    protected boolean downloadFile() {

        Log.i("UpgradeTask", "onDownload::::::" + task.getLocalPath() + " , "
                + task.getDownloadUrl());

        File fileInfo = null;
        RandomAccessFile randOut = null;
        InputStream inStream = null;
        final int bufferSize = 5 * 1024;
        final String filePath = task.getLocalPath();
        final File file = new File(filePath);
        Log.i("UpgradeTask", "onDownload::::::file.exists:" + file.exists());
        // Bytes already on disk count as downloaded; a 40960-byte partial file makes the later
        // Range request start at byte 40960.
        if (file.exists()) {
            downloadedSize = file.length();
        } else {
            downloadedSize = 0;
        }
        try {
            // The JVM-wide properties and the per-connection timeouts both use 3000 ms, so a
            // stalled connect or read ends the download with an IOException.
            System.setProperty("sun.net.client.defaultConnectTimeout", "3000");
            System.setProperty("sun.net.client.defaultReadTimeout", "3000");
            final URL fileUrl = new URL(task.getDownloadUrl());

            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            // Identity encoding keeps the body uncompressed, so Content-Length and the on-disk
            // length count the same bytes.
            conn.setRequestProperty("Accept-Encoding", "identity");
            // The first connection serves only to read the length. A length of -1 with no file on
            // disk takes the larger-than branch, whose failed delete is only logged, and
            // percentages are then never computed.
            totalSize = conn.getContentLength();
            // A file whose length equals the reported size counts as complete without any
            // download; this includes a missing file when the server reports 0.
            if (downloadedSize == totalSize) {
                if (callback != null) {
                    callback.onProgress(task.getId(), 100);
                }
                Log.i("UpgradeTask", "downloadedSize == totalSize::::::");
                return true;
            } else if (downloadedSize > totalSize) {

                // A local file longer than the remote one cannot be a prefix of it, so it is
                // deleted and the download restarts at 0.
                if (!file.delete()) {
                    Log.i("UpgradeTask", "downloadedSize,totalSize::::::"
                            + downloadedSize + "," + totalSize);
                }
                downloadedSize = 0;
            }
            task.setTotalSize(totalSize);
            conn.disconnect();

            String tcip = "105075";
            String tt = String.valueOf(System.currentTimeMillis());
            // A second connection carries the real request headers, including the Range offset.
            conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);

            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", task.getDownloadUrl());
            conn.setRequestProperty("Charset", "UTF-8");

            // resume from the bytes already on disk
            conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-");

            // Tcip is built from a fixed prefix and the current time in milliseconds.
            conn.setRequestProperty("Tcip", tcip + "_0_" + tt + "_0");

            conn.setRequestProperty("Ttag", "ZALVEREX_0.0.3490.1_1");
            conn.setRequestProperty("Connection", "Keep-Alive");

            inStream = conn.getInputStream();
            byte[] buffers = new byte[bufferSize];
            int readSize = 0;

            fileInfo = new File(filePath);
            // Mode rwd writes each chunk's content to storage synchronously, so the file length
            // after an interruption reflects the bytes written and can seed the next resume.
            randOut = new RandomAccessFile(fileInfo, "rwd");
            // A 200 instead of 206 means the server ignored Range and is sending the whole file,
            // so the local copy is truncated and writing starts at 0.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                downloadedSize = 0;
                randOut.setLength(0);
            }
            randOut.seek(downloadedSize);
            try {
                try {
                    int percentSinceReport;
                    int lastReportedPercent = 0;
                    // Each read takes at most 5120 bytes. The cancel check runs after a read and
                    // before the write, so on cancel the last chunk read is dropped.
                    while ((readSize = inStream.read(buffers, 0, bufferSize)) != -1) {
                        if (this.cancelled) {
                            Log.i("UpgradeTask", "isCancel=" + cancelled);
                            return false;
                        }

                        randOut.write(buffers, 0, readSize);

                        task.setDownloadedSize(downloadedSize);
                        if (downloadedSize < totalSize) {
                            // Percent uses the offset before this chunk is added, so 40960 of
                            // 102400 bytes gives 40. It is computed only while below totalSize, so
                            // the 100 report comes only after the loop.
                            percent = (int) ((downloadedSize * 100) / totalSize);
                            task.setProgressPercent(percent);
                            if ((callback != null) && (percent < 100)) {
                                percentSinceReport = (percent - lastReportedPercent);
                                if (percentSinceReport >= progressStep) {
                                    lastReportedPercent = percent;
                                    callback.onProgress(task.getId(), percent);
                                }
                            }
                        }
                        downloadedSize += readSize;
                        Log.d("UpgradeTask", "mTask.getPackageName: "
                                + task.getModuleVersion() + "mIsWait: " + waiting
                                + ",start");
                        // While paused, the loop blocks here after writing its chunk. isRunning,
                        // cancel, cancelWait, stop or isTypeSupported can wake it, and reading
                        // then continues on the same stream.
                        if (waiting) {

                            try {

                                synchronized (this) {
                                    wait();
                                }
                            } catch (InterruptedException e) {
                                Log.i("UpgradeTask", "isCancel=" + cancelled, e);
                                return false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                Log.d("UpgradeTask", "mTask.getPackageName: "
                        + task.getModuleVersion() + "mIsWait: " + waiting + ",end");
            } finally {
                // Nested finally blocks make each close run even if an earlier one throws.
                try {
                    randOut.close();
                } finally {
                    try {
                        inStream.close();
                    } finally {
                        conn.disconnect();
                    }
                }
            }

            // Without a pending resume the download counts as complete and a 100 report is sent.
            if (!resumePending) {
                if (callback != null) {
                    callback.onProgress(task.getId(), 100);
                }
                task.setTotalSize(totalSize);
            } else {
                resumePending = false;
                // After a pause and resume, downloadFile runs again from the current file length;
                // if the file is already complete, its size check returns true at once.
                if (!this.downloadFile()) {
                    return false;
                }
            }
            Log.d("UpgradeTask", "download finished.");
        } catch (MalformedURLException e) {
            Log.e("UpgradeTask", "MSG1:" + e.getMessage(), e);
            updateStatus(6);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("UpgradeTask", "MSG2:" + e.getMessage(), e);
            updateStatus(6);
            return false;
        } catch (Throwable e) {
            Log.e("UpgradeTask", "MSG3:" + e.getMessage(), e);
            updateStatus(6);
            return false;
        }

        return true;
    }

    /**
     * Install the module package.
     *
     * @return boolean
     */
    @Override
    protected boolean installPackage() {
        Log.i("UpgradeTask", "onInstall::::::" + task.getLocalPath());
        // Registered before installing, keyed by the package name, with this task passed to the
        // listener.
        IUpgradeServiceImp.registerListener(task.getPackageName(),
                new PackageAddedListener(this));
        Log.d("UpgradeTask", " FileUtils.setPermissions:420");
        // Sets the file's mode through FileUtils and again with a chmod 644 process. An
        // IOException from starting that process is ignored, and the process is not waited on.
        FileUtils.setPermissions(task.getLocalPath(), 420, -1, -1);
        String mCommand = "chmod 644 " + task.getLocalPath();
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(mCommand);
        } catch (IOException e) {}

        Log.d("UpgradeTask", "onInstall installType:" + installType);
        // Type 1 installs through a PackageInstaller session and type 2 opens the system viewer;
        // any other value skips both and goes straight to the wait.
        if (installType == 1) {
            Log.d("UpgradeTask", "installPackage:" + task.getLocalPath()
                    + ",installFlags:" + 0x00000002);
            try {
                PackageInstaller installer = appContext.getPackageManager().getPackageInstaller();
                PackageInstaller.Session session = installer.openSession(installer.createSession(
                        new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)));
                try {
                    try (InputStream in = new FileInputStream(task.getLocalPath());
                            OutputStream out = session.openWrite("base.apk", 0, new File(task.getLocalPath()).length())) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        session.fsync(out);
                    }
                    // The task id is the request code, which gives each task its own
                    // PendingIntent. The result arrives as a broadcast limited to this app's
                    // package, and the intent is mutable so the installer can add its result
                    // extras.
                    session.commit(PendingIntent.getBroadcast(appContext, task.getId(),
                            new Intent("com.zalverex.tm.cpe.INSTALL_RESULT").setPackage(appContext.getPackageName()),
                            PendingIntent.FLAG_MUTABLE).getIntentSender());
                } catch (IOException e) {
                    // An I/O failure abandons the session before rethrowing to the handler that
                    // returns false, and close runs in either case.
                    session.abandon();
                    throw e;
                } finally {
                    session.close();
                }
            } catch (IOException e) {
                Log.e("UpgradeTask", "install: " + e.getMessage(), e);
                return false;
            }
        } else if (installType == 2) {
            Log.i("UpgradeTask", "installType 2::::::");
            startInstallActivity(task.getLocalPath());
        }

        // The result is true only if stop() has set stopped by the time this wait ends; a wake-up
        // from another method leaves it false unless stop ran earlier.
        waitForInstall();
        return stopped;
    }

    /**
     * start install activity.
     *
     * @param path
     *        the package path.
     */
    private void startInstallActivity(String path) {
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is
        // not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        appContext.startActivity(intent);
    }

    /**
     * Block until the installation result wakes this task up.
     *
     */
    private void waitForInstall() {
        try {

            synchronized (this) {
                // waiting is set inside the lock before wait() releases it, and an interrupt is
                // logged and treated like any other wake-up.
                waiting = true;
                wait();
            }
        } catch (InterruptedException e) {
            Log.e("UpgradeTask",
                    e.getClass().getName() + "," + e.getMessage(), e);
        }
    }

    @Override
    public void cancelTask(String packageName) throws RemoteException {
        // Uninstalls the named package, at any version code, for the calling user through the
        // package manager service; the download is not touched. A null name does nothing, and the
        // result only reaches the observer's log line.
        if (packageName != null) {
            PackageDeleteObserver mClearDataObserver = new PackageDeleteObserver();
            IPackageManager mPm = IPackageManager.Stub.asInterface(ServiceManager
                    .getService("package"));
            int userId = android.os.UserHandle.myUserId();
            mPm.deletePackageAsUser(packageName, android.content.pm.PackageManager.VERSION_CODE_HIGHEST,
                    mClearDataObserver, userId, 0);

        }

    }

    @Override
    protected boolean onPause() {
        // Only raises the flag. The download loop blocks after its current chunk, and returning
        // true lets isFinished notify listeners.
        waiting = true;
        return true;
    }

    @Override
    protected boolean handleStatus(int status) {
        // Returns false and adds no handling after updateStatus.
        return false;
    }

    @Override
    protected boolean deleteAfterInstall() {
        // Removes the downloaded file and the task row, then returns true, so runFinishPhase also
        // deletes the row through the DAO.
        deleteDownloadFile();
        return true;
    }

    private class PackageDeleteObserver extends
            IPackageDeleteObserver.Stub {
        /**
         * Only logs the package name and the return code.
         */
        @Override
        public void packageDeleted(String packageName, int returnCode) {
            Log.i("UpgradeTask", "delete at" + packageName + ",code=" + returnCode);
            return;
        }

    }

    @Override
    protected boolean canResume() {
        // Always allowing resume means isRunning sends onDownloadStarted on every resume.
        return true;
    }

}

/*
 * Drives one upgrade task through a status machine that is saved to storage: prepare, download,
 * install, finish. run() picks the phase from the task's current status, and each phase that
 * succeeds moves the status on and calls the next phase on the same thread, so a task whose saved
 * status is a failure code re-enters at the phase that failed. Status changes go through the
 * shared TaskModel and are saved with the UpgradeTaskDao, and outcomes are sent to every
 * registered UpgradeStateListener. Subclasses do the directory, download, install, pause and
 * cleanup work, while the cancelled, waiting and stopped flags, plus wait and notify on this
 * object, pass control between threads.
 */
package com.zalverex.tm.cpe.container.upgrade.task;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.zalverex.tm.cpe.container.upgrade.DownloadProgressListener;
import com.zalverex.tm.cpe.container.upgrade.TaskModel;
import com.zalverex.tm.cpe.container.upgrade.UpgradeStateListener;
import com.zalverex.tm.cpe.container.upgrade.UpgradeTask;
import com.zalverex.tm.cpe.container.upgrade.UpgradeTaskDao;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Status codes: 0/1 preparing, 2 downloading, 3 paused, 4 installing,
 * 5 installed, 6 download failed, 7 install failed, 8 check failed.
 */
public abstract class BaseUpgradeTask extends UpgradeTask.UpgradeTaskStub implements
        Runnable {

    /**
     * Shared record of the task; its status field is the state machine and is saved through store
     * after most transitions.
     */
    protected TaskModel task;

    /**
     * Set when the download loop or the install wait should block on this object's monitor;
     * isRunning and isTypeSupported clear it.
     */
    protected boolean waiting = false;

    /**
     * Set by isRunning when a resume arrives while waiting is true; DownloadUpgradeTask then runs
     * its download again after the loop ends.
     */
    protected boolean resumePending = false;

    /**
     * Checked at the start of every phase and by the download loop after each read; once it is
     * true no later phase starts and a failed download is not reported.
     */
    protected boolean cancelled = false;

    /**
     * Set only by stop(); DownloadUpgradeTask returns it as the install result after its wait.
     */
    protected boolean stopped = false;

    /**
     * Copy-on-write, so listeners can be added while a phase is iterating over them.
     */
    protected List<UpgradeStateListener> listeners = new CopyOnWriteArrayList<UpgradeStateListener>();

    /**
     * Single progress receiver; registerCallback replaces any earlier one.
     */
    protected DownloadProgressListener callback = null;

    /**
     * Minimum rise in percent between two progress reports; with 5 and the last report at 10, a
     * value of 14 is skipped and 15 is sent.
     */
    protected int progressStep;

    /**
     * Install method read by the subclass; it stays 1 unless isTypeSupported stores another value.
     */
    protected int installType = 1;

    /**
     * Saves the task after status changes and deletes its row on cleanup or finish.
     */
    private UpgradeTaskDao store;

    protected Context context;

    /**
     * @param c
     *        Context
     * @param task
     *        TaskModel
     * @param dao
     *        UpgradeTaskDao
     */
    public BaseUpgradeTask(Context c, TaskModel task, UpgradeTaskDao dao) {
        this.task = task;
        this.store = dao;
        this.context = c;
    }

    /**
     * Dispatches on the saved status: 0, 1 and 8 start at preparation, 2 and 6 at download, 4 and
     * 7 at install, and 5 at finish. For 3 it calls isFinished, which acts only on status 2 and so
     * changes nothing. Any other status, such as 9, does nothing.
     */
    @Override
    public final void run() {
        if ((getStatus() == 0)
                || (getStatus() == 1)) {
            runPrepareStep();
        } else if (getStatus() == 2) {
            runDownloadPhase();
        } else if (getStatus() == 3) {
            isFinished();
        } else if (getStatus() == 4) {
            runInstallPhase();
        } else if (getStatus() == 5) {
            runFinishPhase();
        } else if (getStatus() == 8) {
            runPrepareStep();
        } else if (getStatus() == 6) {
            runDownloadPhase();
        } else if (getStatus() == 7) {
            runInstallPhase();
        }
    }

    /**
     * Cancel the task.
     *
     */
    public final void cancel() {
        // Marks the task cancelled and deletes the downloaded file and task row through
        // cleanupFiles. It then wakes one thread waiting on this object, so a blocked download or
        // install can return.
        cancelled = true;
        cleanupFiles();

        synchronized (this) {
            notify();
        }
    }

    /**
     * Cancel the wait.
     *
     */
    public final void cancelWait() {
        // Gives the same wake-up as cancel but keeps the file and the row.
        cancelled = true;
        synchronized (this) {
            notify();
        }
    }

    @Override
    public final TaskModel getTaskModel() {
        return task;
    }

    /**
     * Resumes a task that is paused (3) or whose download failed (6). The status goes back to 2
     * and is saved, and a waiting download loop is released. Listeners get onDownloadStarted when
     * canResume allows it; otherwise status 9 is stored. Any other status is left alone, and the
     * result is true in every case.
     */
    @Override
    public final boolean isRunning() {
        if ((getStatus() == 3)
                || (getStatus() == 6)) {
            Log.i("BaseUpgradeTask", "resumeTask inpause|| download_failed.");
            setStatus(2);
            store.updateTask(task);

            if (waiting) {
                // Records that the loop was blocked, so after the loop ends the subclass downloads
                // again from the current file length.
                resumePending = true;
            }

            waiting = false;

            synchronized (this) {
                // notifyAll wakes every thread waiting on this object, including a download loop
                // blocked after onPause.
                notifyAll();
            }

            if (this.canResume()) {

                for (UpgradeStateListener listener : listeners) {
                    if (listener != null) {
                        try {
                            listener.onDownloadStarted(task.getId(), "");
                        } catch (RemoteException e) {
                            Log.e("BaseUpgradeTask", e.getClass().getName()
                                    + "," + e.getMessage());
                        }
                    }
                }
                return true;
            } else {
                this.updateStatus(9);
            }
        }
        return true;
    }

    /**
     * Pauses the task if it is downloading.
     *
     * @return always true.
     */
    @Override
    public final boolean isFinished() {
        // The paused status is saved before onPause runs, and listeners hear onUpgradePaused only
        // if onPause returns true.
        Log.i("BaseUpgradeTask", "pause:" + getStatus());
        if (getStatus() == 2) {
            setStatus(3);
            store.updateTask(task);

            if (this.onPause()) {

                for (UpgradeStateListener listener : listeners) {
                    if (listener != null) {
                        try {
                            listener.onUpgradePaused(task.getId(), "");
                        } catch (RemoteException e) {
                            Log.e("BaseUpgradeTask", e.getClass().getName()
                                    + "," + e.getMessage());
                        }
                    }
                }
                return true;
            }
        }
        return true;
    }

    /**
     * whether is handle status.
     *
     * @param status
     *        status.
     * @return boolean.
     */
    protected abstract boolean handleStatus(int status);

    /**
     * run prepare phase step.
     *
     */
    private void runPrepareStep() {

        // A cancelled task stops here without touching its status or the listeners.
        if (cancelled) {
            return;
        }

        // Status 1 is saved before the directory is prepared. On failure, updateStatus(8) saves
        // the check-failed code and calls handleStatus before listeners hear onUpgradeFailed.
        if ((getStatus() == 0) || (getStatus() == 1) || (getStatus() == 8)) {
            setStatus(1);
            store.updateTask(task);
            if (!prepareDirectory()) {
                this.updateStatus(8);
                for (UpgradeStateListener listener : listeners) {
                    if (listener != null) {
                        try {
                            listener.onUpgradeFailed(task.getId(), "");
                        } catch (RemoteException e) {
                            Log.e("BaseUpgradeTask", e.getClass().getName()
                                    + "," + e.getMessage());
                        }
                    }
                }
                return;
            }
            // Status 2 is set only in memory here; runDownloadPhase saves it when it starts.
            setStatus(2);

            for (UpgradeStateListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onCheckFinished(task.getId(), "");
                    } catch (RemoteException e) {
                        Log.e("BaseUpgradeTask", e.getClass().getName() + ","
                                + e.getMessage());
                    }
                }
            }
        }
        // Calls the download on the same thread, so one run() call can carry the task from
        // preparation to finish.
        this.runDownloadPhase();
    }

    /**
     * Run download phase.
     *
     */
    private void runDownloadPhase() {

        if (cancelled) {
            return;
        }

        // Status 6 is turned back into 2 and saved before the retry, so a retried download is
        // stored as running.
        if ((getStatus() == 2) || (getStatus() == 6)) {
            setStatus(2);
            store.updateTask(task);

            if (!downloadFile()) {

                // A download stopped by cancel returns without storing 6 or notifying, so
                // cancellation is not reported as a failure.
                if (cancelled) {
                    return;
                }
                this.updateStatus(6);
                for (UpgradeStateListener listener : listeners) {
                    if (listener != null) {
                        try {
                            listener.onUpgradeFailed(task.getId(), "");
                        } catch (RemoteException e) {
                            Log.e("BaseUpgradeTask", e.getClass().getName()
                                    + "," + e.getMessage());
                        }
                    }
                }
                return;
            }
            // Status 4 is set in memory and saved by runInstallPhase; listeners receive the local
            // path with onDownloadFinished.
            setStatus(4);

            for (UpgradeStateListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onDownloadFinished(task.getId(),
                                task.getLocalPath());
                    } catch (RemoteException e) {
                        Log.e("BaseUpgradeTask", e.getClass().getName() + ","
                                + e.getMessage());
                    }
                }
            }
        }
        this.runInstallPhase();
    }

    /**
     * run install phase.
     *
     */
    private void runInstallPhase() {

        if (cancelled) {
            return;
        }

        // A retry after 7 is handled like a fresh install; on failure updateStatus(7) saves the
        // code and calls handleStatus.
        if ((getStatus() == 4) || (getStatus() == 7)) {
            setStatus(4);
            store.updateTask(task);

            if (!installPackage()) {
                this.updateStatus(7);
                for (UpgradeStateListener listener : listeners) {
                    if (listener != null) {
                        try {
                            listener.onUpgradeFailed(task.getId(), "");
                        } catch (RemoteException e) {
                            Log.e("BaseUpgradeTask", e.getClass().getName()
                                    + "," + e.getMessage());
                        }
                    }
                }
                return;
            }
            // Status 5 is set in memory; runFinishPhase saves it before finishing.
            setStatus(5);

            for (UpgradeStateListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onInstallFinished(task.getId(), "");
                    } catch (RemoteException e) {
                        Log.e("BaseUpgradeTask", e.getClass().getName() + ","
                                + e.getMessage());
                    }
                }
            }
        }
        this.runFinishPhase();
    }

    /**
     * Finish phase run.
     *
     */
    protected final void runFinishPhase() {

        // Only a task with status 5 finishes. If deleteAfterInstall returns true the row is
        // removed, and listeners get onUpgradeSucceeded in both branches.
        if (getStatus() != 5) {
            return;
        }
        store.updateTask(task);

        if (deleteAfterInstall()) {
            store.deleteTask(task.getId());
            for (UpgradeStateListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onUpgradeSucceeded(task.getId(), "");
                    } catch (RemoteException e) {
                        Log.e("BaseUpgradeTask", e.getClass().getName() + ","
                                + e.getMessage());
                    }
                }
            }
        } else {
            for (UpgradeStateListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onUpgradeSucceeded(task.getId(), "");
                    } catch (RemoteException e) {
                        Log.e("BaseUpgradeTask", e.getClass().getName() + ","
                                + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Delete file whether after installation.
     *
     * @return boolean.
     */
    protected abstract boolean deleteAfterInstall();

    /**
     * pause Task.
     *
     * @return boolean
     */
    protected abstract boolean onPause();

    /**
     * Cleanup files.
     *
     */
    protected final void cleanupFiles() {
        deleteDownloadFile();
    }

    /**
     * Implement the download function.
     *
     * @return false or true.
     */
    protected abstract boolean downloadFile();

    /**
     * Install pack.
     *
     * @return boolean.
     */
    protected abstract boolean installPackage();

    /**
     * Resumable.
     *
     * @return boolean.
     */
    protected abstract boolean canResume();

    /**
     * prepare directory function.
     *
     * @return false or true.
     */
    protected abstract boolean prepareDirectory();

    @Override
    public final void registerCallback(DownloadProgressListener cb,
            int step) {
        // The step is stored with the callback and read by the download loop on every chunk.
        this.progressStep = step;
        this.callback = cb;
    }

    @Override
    public final void setStateListener(UpgradeStateListener listener) {
        // Listeners are only ever added. Duplicates and null are accepted, and null entries are
        // skipped when notifying.
        listeners.add(listener);
    }

    @Override
    public final boolean isTypeSupported(int type) {
        // Stores the requested install type for installPackage, clears waiting and wakes one
        // waiting thread; if the task is blocked in its install wait, that wait ends too. Any
        // value returns true.
        Log.i("BaseUpgradeTask", "installType:" + type);
        installType = type;
        waiting = false;
        synchronized (this) {
            notify();
        }
        return true;
    }

    /**
     * get task status.
     *
     * @return int mStatus.
     */
    protected final int getStatus() {
        return task.getStatus();
    }

    /**
     * set task status.
     *
     * @param status
     *        status.
     */
    private void setStatus(int status) {
        // Changes memory only; callers save through store when needed.
        task.setStatus(status);
    }

    /**
     * update the task status.
     *
     * @param status
     *        status.
     */
    protected final void updateStatus(int status) {
        // Sets, saves, then calls handleStatus, so the subclass sees a status that is already
        // saved.
        setStatus(status);
        store.updateTask(task);

        handleStatus(status);
    }

    /**
     * Delete the file.
     *
     */
    protected final void deleteDownloadFile() {
        try {
            File file = new File(task.getLocalPath());
            // A file that exists but cannot be deleted marks the task install-failed (7), while a
            // missing file is not an error; the row is deleted afterwards either way.
            if (file.exists() && !file.delete()) {
                task.setStatus(7);
                store.updateTask(task);
            }
            store.deleteTask(task.getId());
        } catch (Exception e) {
            // Any exception before the row is deleted, such as File throwing on a null local path,
            // also stores status 7, and the row is kept.
            task.setStatus(7);
            store.updateTask(task);
            Log.e("BaseUpgradeTask", "ExceptionMSG::::::" + e.getMessage());
        }
    }

    /**
     * stop.
     *
     */
    public final void stop() {
        // The flag is set before notify, so a thread woken from the install wait reads true.
        stopped = true;
        synchronized (this) {
            notify();
        }
    }

}

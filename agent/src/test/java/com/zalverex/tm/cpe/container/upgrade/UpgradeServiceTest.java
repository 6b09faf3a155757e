/*
 * Tests DefaultUpgradeService through raw binder transactions: call writes the interface token and
 * the arguments, and the tests pass transaction codes to the service and to the task binders it
 * returns. Service code 0 creates a task from a package, version, URL, int and label and answers
 * its id. Code 3 with an id answers the task binder. Code 1 answers a flag and, when the flag is
 * set, the stored TaskModel. Listeners fill the per-test events and progress lists, which await
 * and awaitStatus poll while the service works.
 */
package com.zalverex.tm.cpe.container.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.zalverex.tm.cpe.container.ContainerPaths;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import stubs.files.FileServer;

/** Does the part of the other apps on the box: binds the upgrade service and speaks its binder protocol. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    private static final String SERVICE = "com.zalverex.tm.cpe.container.upgrade.IUpgradeService";
    private static final String TASK = "com.zalverex.tm.cpe.container.upgrade.IUpgradeTask";
    private static final String PKG = "com.example.tv";

    /**
     * These lists are synchronized because listener callbacks add to them from the service's
     * threads while the test thread polls. JUnit creates a new instance per test, so each test
     * starts with empty lists.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<Integer> progress = Collections.synchronizedList(new ArrayList<Integer>());

    @Test
    public void taskStartedThroughTheBinderDownloadsResumesAfterAPauseAndInstalls() throws Exception {
        byte[] apk = new byte[96 * 1024];
        // A fixed seed gives the same file content on every run.
        new Random(7).nextBytes(apk);
        File dir = Files.createTempDirectory("jrmcmptemp").toFile();
        // Pointing the temp directory at a fresh folder for each test keeps one test's partial
        // downloads away from another's. The local file is named package plus version, here
        // "com.example.tv2.apk".
        ContainerPaths.jrmCmpTempDir = dir + "/";
        File local = new File(dir, PKG + "2.apk");
        IBinder service = Robolectric.buildService(DefaultUpgradeService.class).create().get().onBind(new Intent());
        try (FileServer files = new FileServer("/tv.apk", apk, 5)) {
            Parcel in = call(service, SERVICE, 0, PKG, "2", files.url("/tv.apk"), 0, "TV app");
            long id = in.readLong();

            // id goes in as a long and the trailing 0 as an int, because call picks the Parcel
            // write by the boxed type.
            final IBinder task = call(service, SERVICE, 3, id, 0).readStrongBinder();
            call(task, TASK, 6, stateListener());
            call(task, TASK, 5, new DownloadProgressListener.Stub() {
                @Override
                public void onProgress(int taskId, int percent) throws RemoteException {
                    // Only the first progress callback pauses the task, from inside the callback,
                    // so the download stops with part of the file on disk.
                    if (progress.isEmpty()) {
                        call(task, TASK, 2); // pause
                    }
                    progress.add(percent);
                }
            }.asBinder(), 1);
            await("paused");
            long partial = local.length();
            // A length between 0 and the full 96 KB shows the pause landed mid-download.
            assertTrue(partial > 0 && partial < apk.length);

            // Fetching the task again with code 3 resumes the paused download, which then reaches
            // downloadFinished.
            IBinder again = call(service, SERVICE, 3, id, 0).readStrongBinder();
            call(again, TASK, 6, stateListener());
            await("downloadFinished");
            // the system reports the install once the session is committed and the task waits for it
            final List<String> committed = new ArrayList<String>();
            RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    committed.add(intent.getAction());
                }
            }, new IntentFilter("com.zalverex.tm.cpe.INSTALL_RESULT"));
            // Waits up to 200 × 50 ms for the service's INSTALL_RESULT broadcast, idling the main
            // looper so the broadcast is delivered.
            for (int i = 0; i < 200 && committed.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(300);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
            shadowOf(Looper.getMainLooper()).idle();
            await("upgradeSucceeded");

            // The last request resumes at the byte after the partial file: with 40960 bytes on
            // disk it carries "bytes=40960-".
            assertEquals("bytes=" + partial + "-", files.ranges().get(files.ranges().size() - 1));
            assertTrue(events.toString(), events.contains("installFinished"));
            assertFalse(progress.isEmpty());
            // The downloaded file is gone once the upgrade has succeeded.
            assertFalse(local.exists());
        }
        // After the server is closed, an unknown id yields a null task binder from code 3 and a 0
        // flag from code 1.
        assertNull(call(service, SERVICE, 3, 4242L, 0).readStrongBinder());
        assertEquals(0, call(service, SERVICE, 1, 4242L).readInt());
    }

    @Test
    public void cancelledTaskStopsItsDownloadAndIsForgotten() throws Exception {
        File dir = Files.createTempDirectory("jrmcmptemp").toFile();
        ContainerPaths.jrmCmpTempDir = dir + "/";
        File local = new File(dir, "com.example.radio3.apk");
        final IBinder service = Robolectric.buildService(DefaultUpgradeService.class).create().get().onBind(new Intent());
        try (FileServer files = new FileServer("/tv.apk", new byte[96 * 1024], 5)) {
            final long id = call(service, SERVICE, 0, "com.example.radio", "3", files.url("/tv.apk"), 0, "Radio").readLong();
            IBinder task = call(service, SERVICE, 3, id, 0).readStrongBinder();
            call(task, TASK, 6, stateListener());
            call(task, TASK, 5, new DownloadProgressListener.Stub() {
                @Override
                public void onProgress(int taskId, int percent) throws RemoteException {
                    if (progress.isEmpty()) {
                        // The first progress callback issues service code 4 for the task.
                        // Afterwards no further progress may arrive, the partial file must be
                        // gone, code 1 must report no task for the id, and downloadFinished must
                        // never fire.
                        call(service, SERVICE, 4, id);
                    }
                    progress.add(percent);
                }
            }.asBinder(), 1);
            for (int i = 0; i < 200 && progress.isEmpty(); i++) {
                Thread.sleep(50);
            }
            // The extra 300 ms gives any further progress time to arrive before the count is
            // checked.
            Thread.sleep(300);
            assertEquals(1, progress.size());
            assertFalse(local.exists());
            assertEquals(0, call(service, SERVICE, 1, id).readInt());
            assertFalse(events.toString(), events.contains("downloadFinished"));
        }
    }

    @Test
    public void packageAlreadyWhollyOnDiskCountsAsDownloadedWithoutAProgressListener() throws Exception {
        byte[] apk = new byte[16 * 1024];
        File dir = Files.createTempDirectory("jrmcmptemp").toFile();
        ContainerPaths.jrmCmpTempDir = dir + "/";
        // The whole file is already in place under the name the service uses, package plus
        // version. No progress listener is registered, so the status is polled instead.
        Files.write(new File(dir, "com.example.news4.apk").toPath(), apk);
        IBinder service = Robolectric.buildService(DefaultUpgradeService.class).create().get().onBind(new Intent());
        try (FileServer files = new FileServer("/news.apk", apk, 5)) {
            long id = call(service, SERVICE, 0, "com.example.news", "4", files.url("/news.apk"), 0, "News").readLong();
            call(service, SERVICE, 3, id, 0);
            // 4: installing, after the download phase; 6: download failed
            assertEquals(4, awaitStatus(service, id, 4, 6));
            call(service, SERVICE, 4, id);
        }
    }

    @Test
    public void downloadFromAServerThatStallsFailsInsteadOfInstallingThePart() throws Exception {
        IBinder service = Robolectric.buildService(DefaultUpgradeService.class).create().get().onBind(new Intent());
        ContainerPaths.jrmCmpTempDir = Files.createTempDirectory("jrmcmptemp").toFile() + "/";
        // the server stalls 4 s after each 4 KB
        try (FileServer files = new FileServer("/game.apk", new byte[16 * 1024], 4000)) {
            long id = call(service, SERVICE, 0, "com.example.game", "5", files.url("/game.apk"), 0, "Game").readLong();
            call(service, SERVICE, 3, id, 0);
            // Fetching 16 KB in 4 KB steps with a 4 s stall after each would outlast awaitStatus's
            // 10 s, so the status must reach 6 and never 4.
            assertEquals(6, awaitStatus(service, id, 4, 6));
        }
    }

    @Test
    public void uninstallAsksThePackageServiceToDeleteThePackageForItsUser() throws Exception {
        final List<Object> deleted = new ArrayList<Object>();
        // stands in for the device's package service, which Robolectric does not give
        IPackageManager packages = (IPackageManager) Proxy.newProxyInstance(IPackageManager.class.getClassLoader(),
                new Class<?>[] {IPackageManager.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
                        if (m.getName().equals("deletePackageAsUser")) {
                            // Records arguments 0, 1, 3 and 4, then answers the observer at index
                            // 2 at once with code 1.
                            deleted.addAll(Arrays.asList(a[0], a[1], a[3], a[4]));
                            ((IPackageDeleteObserver) a[2]).packageDeleted((String) a[0], 1);
                        }
                        return null;
                    }
                });
        // Registering the proxy under "package" makes the service's lookup of the package binder
        // return it.
        ShadowServiceManager.addBinderService("package", IPackageManager.class, packages);
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // A uid is user id × 100000 plus app id, so 1010057 belongs to user 10, the user the
        // delete call must carry.
        info.applicationInfo.uid = 10 * 100000 + 10057;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        IBinder service = Robolectric.buildService(DefaultUpgradeService.class).create().get().onBind(new Intent());

        call(service, SERVICE, 5, PKG);
        // Expected: the package name, -1, the user 10 derived from the uid, and 0.
        assertEquals(Arrays.<Object>asList(PKG, -1, 10, 0), deleted);
    }

    private IBinder stateListener() {
        // Each callback only appends its event name, so await can look for a step by name in any
        // order.
        return new UpgradeStateListener.UpgradeStateListenerStub() {
            public void onCheckStarted(int id, String s) { events.add("checkStarted"); }
            public void onCheckFinished(int id, String s) { events.add("checkFinished"); }
            public void onDownloadStarted(int id, String s) { events.add("downloadStarted"); }
            public void onDownloadProgress(int id, String s) { events.add("downloadProgress"); }
            public void onDownloadFinished(int id, String s) { events.add("downloadFinished"); }
            public void onInstallStarted(int id, String s) { events.add("installStarted"); }
            public void onInstallFinished(int id, String s) { events.add("installFinished"); }
            public void onUpgradeFailed(int id, String s) { events.add("upgradeFailed"); }
            public void onUpgradeSucceeded(int id, String s) { events.add("upgradeSucceeded"); }
            public void onUpgradeCancelled(int id, String s) { events.add("upgradeCancelled"); }
            public void onUpgradePaused(int id, String s) { events.add("paused"); }
        }.asBinder();
    }

    /** Polls the task's stored status until it is one of the given ones, for at most 10 s. */
    private static int awaitStatus(IBinder service, long id, int... wanted) throws Exception {
        int status = -1;
        for (int i = 0; i < 200; i++) {
            Parcel reply = call(service, SERVICE, 1, id);
            // A reply flag other than 1 means no task is stored and maps to -1; when nothing
            // matches, the last status is returned so the failing assertion shows it.
            status = reply.readInt() == 1 ? ((TaskModel) TaskModel.CREATOR.createFromParcel(reply)).getStatus() : -1;
            for (int w : wanted) {
                if (status == w) {
                    return status;
                }
            }
            Thread.sleep(50);
        }
        return status;
    }

    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            Thread.sleep(50);
        }
        // Fails and lists the events seen so far once 200 × 50 ms pass without the event.
        assertTrue(event + " in " + events, events.contains(event));
    }

    /** One transaction: FIRST_CALL_TRANSACTION + code, arguments written in order. */
    private static Parcel call(IBinder binder, String descriptor, int code, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        for (Object a : args) {
            if (a instanceof String) data.writeString((String) a);
            else if (a instanceof Integer) data.writeInt((Integer) a);
            else if (a instanceof Long) data.writeLong((Long) a);
            else data.writeStrongBinder((IBinder) a);
        }
        binder.transact(IBinder.FIRST_CALL_TRANSACTION + code, data, reply, 0);
        // readException rethrows an exception the service wrote into the reply, so a remote
        // failure fails the test.
        reply.readException();
        return reply;
    }
}

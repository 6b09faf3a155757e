/*
 * Defines a Binder callback for the stages of an upgrade task, plus the code that carries those
 * callbacks between processes. A sender gets an UpgradeStateListenerProxy from asInterface. The
 * proxy writes the interface token, the task id and then the URL into a parcel and sends it under
 * a fixed transaction code. On the receiving side, the stub's onTransact matches the code, checks
 * the token, reads the id and URL in that same order and calls the matching abstract method of a
 * concrete subclass. Every proxy call waits for the reply, and any exception recorded in that
 * reply is rethrown to the sender.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback contract for the stages of one upgrade task. Each call carries the task id and
 * its URL so a single listener can follow several tasks.
 */
public interface UpgradeStateListener extends IInterface {
    /**
     * All eleven callbacks share this two-argument shape and return nothing. The stub and proxy
     * therefore encode each of them the same way, and they differ only in the transaction code.
     */
    void onCheckStarted(int taskId, String taskUrl) throws RemoteException;

    void onCheckFinished(int taskId, String taskUrl) throws RemoteException;

    void onDownloadStarted(int taskId, String taskUrl) throws RemoteException;

    /**
     * This callback carries no progress figure, only the task id and URL. Through the proxy each
     * report is a separate blocking round trip, so frequent reports cost one transaction each.
     */
    void onDownloadProgress(int taskId, String taskUrl) throws RemoteException;

    void onDownloadFinished(int taskId, String taskUrl) throws RemoteException;

    void onInstallStarted(int taskId, String taskUrl) throws RemoteException;

    void onInstallFinished(int taskId, String taskUrl) throws RemoteException;

    /**
     * The four outcome callbacks below this point map to codes +7 through +10 in the stub, in the
     * order they are declared here.
     */
    void onUpgradeFailed(int taskId, String taskUrl) throws RemoteException;

    void onUpgradeSucceeded(int taskId, String taskUrl) throws RemoteException;

    void onUpgradeCancelled(int taskId, String taskUrl) throws RemoteException;

    void onUpgradePaused(int taskId, String taskUrl) throws RemoteException;

    /**
     * Receiving side, where a concrete subclass supplies the callbacks. For a remote caller,
     * onTransact runs on one of this process's binder threads, so implementations may be called
     * off the main thread and concurrently with each other.
     */
    abstract class UpgradeStateListenerStub extends Binder implements UpgradeStateListener {
        /**
         * Both the proxy and the stub use this token. A peer that writes a different token is
         * rejected by enforceInterface in onTransact.
         */
        private static final String DESCRIPTOR = "com.zalverex.tm.cpe.container.upgrade.IUpgradeStateListener";

        /**
         * Transaction codes are positional and must be identical in every process that talks over
         * this interface. Renumbering or reordering them sends calls to the wrong callback on
         * peers that still use the old numbers.
         */
        private static final int TRANSACTION_onCheckStarted = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Each code is one above the previous one. The same constant names the transaction in the
         * proxy and selects the case in onTransact, so the two ends stay paired only through these
         * constants.
         */
        private static final int TRANSACTION_onCheckFinished = (IBinder.FIRST_CALL_TRANSACTION + 1);

        private static final int TRANSACTION_onDownloadStarted = (IBinder.FIRST_CALL_TRANSACTION + 2);

        private static final int TRANSACTION_onDownloadProgress = (IBinder.FIRST_CALL_TRANSACTION + 3);

        private static final int TRANSACTION_onDownloadFinished = (IBinder.FIRST_CALL_TRANSACTION + 4);

        private static final int TRANSACTION_onInstallStarted = (IBinder.FIRST_CALL_TRANSACTION + 5);

        private static final int TRANSACTION_onInstallFinished = (IBinder.FIRST_CALL_TRANSACTION + 6);

        private static final int TRANSACTION_onUpgradeFailed = (IBinder.FIRST_CALL_TRANSACTION + 7);

        private static final int TRANSACTION_onUpgradeSucceeded = (IBinder.FIRST_CALL_TRANSACTION + 8);

        private static final int TRANSACTION_onUpgradeCancelled = (IBinder.FIRST_CALL_TRANSACTION + 9);

        /**
         * +10 is the highest code. Any larger value falls through the switch in onTransact to the
         * superclass.
         */
        private static final int TRANSACTION_onUpgradePaused = (IBinder.FIRST_CALL_TRANSACTION + 10);

        /**
         * A null binder maps to null. Only a binder living in this process with this descriptor
         * attached comes back as the object itself, which skips parceling. Any other binder is
         * wrapped in a proxy that marshals each call.
         */
        public static UpgradeStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object that was registered for this descriptor in
            // this process, or null for a binder that belongs to another process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check also covers an object registered under this descriptor that
            // does not implement the listener. Such an object is wrapped in a proxy like a remote
            // binder.
            if (((iin != null) && (iin instanceof UpgradeStateListener))) {
                return ((UpgradeStateListener) iin);
            }
            // The proxy encodes every call through the binder, even when that binder happens to be
            // in this process but did not match above.
            return new UpgradeStateListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder. Handing this listener to a Binder call, such as a
            // state-listener registration, sends this object, and the receiver's asInterface
            // rebuilds a listener from it.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads its arguments in the order the proxy writes them: token, then int
            // id, then string URL.
            switch (code) {
                // Answers the framework's descriptor query without requiring an interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCheckStarted: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    // readString gives null when the sender wrote a null URL, so implementations
                    // must accept a null taskUrl.
                    String taskUrl = data.readString();
                    // If the callback throws, writeNoException below is skipped and the exception
                    // leaves onTransact instead of a normal reply being written.
                    this.onCheckStarted(taskId, taskUrl);
                    // Marks the reply as successful so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    // Returning true tells the Binder framework that this code was handled.
                    return true;
                }
                case TRANSACTION_onCheckFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onCheckFinished(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadStarted: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onDownloadStarted(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onDownloadProgress(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onDownloadFinished(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInstallStarted: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onInstallStarted(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInstallFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onInstallFinished(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpgradeFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onUpgradeFailed(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpgradeSucceeded: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onUpgradeSucceeded(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpgradeCancelled: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onUpgradeCancelled(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpgradePaused: {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    String taskUrl = data.readString();
                    this.onUpgradePaused(taskId, taskUrl);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder.onTransact, which handles the framework's own
            // codes and otherwise reports the code as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side used when the listener lives in another process. Each method blocks until
         * the remote callback has returned.
         */
        private static class UpgradeStateListenerProxy implements UpgradeStateListener {
            /**
             * Assigned only in the constructor. It is not null, because asInterface returns before
             * it creates a proxy for a null binder.
             */
            private IBinder remote;

            UpgradeStateListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so handing this proxy to another Binder call
                // forwards the original remote object rather than wrapping it again.
                return this.remote;
            }

            @Override
            public void onCheckStarted(int taskId, String taskUrl) throws RemoteException {
                // Both parcels are recycled in the finally block, so they go back to the pool even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because the receiving stub checks it before
                    // reading any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Id first, then URL. This order must match the reads in onTransact, because a
                    // parcel is read by position with no field names.
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // Flag 0 makes this a two-way call, so a slow callback in the remote process
                    // stalls the caller.
                    remote.transact(TRANSACTION_onCheckStarted, data, reply, 0);
                    // Rethrows in this process any exception that the remote side reported in the
                    // reply.
                    reply.readException();
                } finally {
                    // A recycled parcel goes back to a shared pool and may be handed to another
                    // caller, so neither parcel may be touched after this point.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCheckFinished(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // Same sequence as onCheckStarted. Only the transaction code differs, and it
                    // must be the code that onTransact maps to onCheckFinished.
                    remote.transact(TRANSACTION_onCheckFinished, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadStarted(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // If the code sent here did not match the stub's numbering, the remote side
                    // would run a different callback with the same id and URL and would raise no
                    // error.
                    remote.transact(TRANSACTION_onDownloadStarted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadProgress(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // Because the call is two-way, a sender that reports progress in a loop waits
                    // for each remote callback to return before it continues.
                    remote.transact(TRANSACTION_onDownloadProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadFinished(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // The remote onDownloadFinished has returned by the time transact completes.
                    // Anything the listener does synchronously there is done before the sender
                    // moves on.
                    remote.transact(TRANSACTION_onDownloadFinished, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInstallStarted(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // The interface token written above is what lets the stub's enforceInterface
                    // accept this parcel before it reads the id and URL.
                    remote.transact(TRANSACTION_onInstallStarted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInstallFinished(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // Same layout as every other call: token, int task id, string URL, sent with
                    // flag 0.
                    remote.transact(TRANSACTION_onInstallFinished, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUpgradeFailed(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // A RemoteException from transact, for example a DeadObjectException when the
                    // listener's process has died, reaches the caller only after both parcels are
                    // recycled in the finally block.
                    remote.transact(TRANSACTION_onUpgradeFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUpgradeSucceeded(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // readException throws if the remote onUpgradeSucceeded threw, so a failing
                    // listener shows up here as an exception in the sender rather than being
                    // silently dropped.
                    remote.transact(TRANSACTION_onUpgradeSucceeded, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUpgradeCancelled(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // Cancellation uses code +9. Swapping it with +10 on one side only would turn
                    // cancellations into pauses at the receiver.
                    remote.transact(TRANSACTION_onUpgradeCancelled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUpgradePaused(int taskId, String taskUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeString(taskUrl);
                    // +10, the last code the stub recognises. A peer with an older interface that
                    // lacks it would send the call to Binder.onTransact, which does not handle it.
                    remote.transact(TRANSACTION_onUpgradePaused, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

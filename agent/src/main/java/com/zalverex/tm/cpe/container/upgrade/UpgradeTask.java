/*
 * Defines the remote contract for one upgrade task, plus a Binder stub that unpacks incoming
 * transactions into calls on that contract. A concrete stub subclass supplies the seven
 * operations. onTransact picks one by transaction code, checks the interface token and reads
 * arguments from the request parcel in a fixed order. It then invokes the method and writes a
 * no-exception header plus any result into the reply. Listener arguments arrive as binders and are
 * wrapped through the listener types' asInterface before reaching the implementation, and both
 * sides must agree on descriptor, codes and argument order.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface UpgradeTask extends IInterface {
    void registerCallback(DownloadProgressListener cb, int taskId);

    void setStateListener(UpgradeStateListener listener);

    void cancelTask(String taskUrl) throws RemoteException;

    boolean isTypeSupported(int type);

    boolean isRunning();

    boolean isFinished();

    TaskModel getTaskModel();

    abstract class UpgradeTaskStub extends Binder implements UpgradeTask {
        /**
         * Interface token written back for INTERFACE_TRANSACTION and checked by enforceInterface
         * at the start of every call, so a request carrying a different token is rejected with an
         * exception before any method runs.
         */
        private static final String DESCRIPTOR = "com.zalverex.tm.cpe.container.upgrade.IUpgradeTask";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: getTaskModel is FIRST_CALL_TRANSACTION +
         * 0 and setStateListener is FIRST_CALL_TRANSACTION + 6, so a caller using another
         * numbering would reach the wrong method.
         */
        private static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 5);

        private static final int TRANSACTION_setStateListener = (IBinder.FIRST_CALL_TRANSACTION + 6);

        private static final int TRANSACTION_cancelTask = (IBinder.FIRST_CALL_TRANSACTION + 4);

        private static final int TRANSACTION_isTypeSupported = (IBinder.FIRST_CALL_TRANSACTION + 3);

        private static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 1);

        private static final int TRANSACTION_isFinished = (IBinder.FIRST_CALL_TRANSACTION + 2);

        private static final int TRANSACTION_getTaskModel = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public UpgradeTaskStub() {
            // Registering this object under DESCRIPTOR lets an in-process lookup of the token
            // return the object itself rather than going through a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getTaskModel: {
                    data.enforceInterface(DESCRIPTOR);
                    TaskModel _result = this.getTaskModel();
                    reply.writeNoException();
                    // A nullable Parcelable is sent as a presence flag, 1 followed by the object
                    // or 0 alone for null, so the reader must check the flag first.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_isRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRunning();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_isFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isFinished();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_isTypeSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    boolean _result = this.isTypeSupported(type);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_cancelTask: {
                    data.enforceInterface(DESCRIPTOR);
                    String taskUrl = data.readString();
                    // cancelTask has no return value, so the reply carries only the no-exception
                    // header.
                    this.cancelTask(taskUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The strong binder is wrapped into a listener by
                    // DownloadProgressListener.Stub.asInterface, and the task id must follow it in
                    // the request because it is read second.
                    DownloadProgressListener cb = DownloadProgressListener.Stub.asInterface(data.readStrongBinder());
                    int taskId = data.readInt();
                    this.registerCallback(cb, taskId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStateListener: {
                    data.enforceInterface(DESCRIPTOR);
                    UpgradeStateListener listener = UpgradeStateListener.UpgradeStateListenerStub.asInterface(data.readStrongBinder());
                    this.setStateListener(listener);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}

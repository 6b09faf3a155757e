/*
 * Binder contract of the upgrade service with a server-side Stub. Clients call these six methods
 * by transaction code, and Stub.onTransact checks the descriptor, reads the arguments in
 * declaration order, calls the implementation, then writes a no-exception marker followed by any
 * result. IUpgradeServiceImp supplies the implementation.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface UpgradeService extends IInterface {

    long createTask(String packageName, String moudleVersion, String url,
            int type, String name);

    UpgradeTask startTask(long id, boolean wifiOnly);

    void cancelTask(long id);

    TaskModel getTask(long id);

    List<TaskModel> getAllTasks(int type);

    void uninstallApks(String packages);

    abstract class Stub extends Binder implements UpgradeService {

        public Stub() {
            // Attaching under the descriptor lets queryLocalInterface return this object for
            // callers in the same process.
            this.attachInterface(this, "com.zalverex.tm.cpe.container.upgrade.IUpgradeService");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.zalverex.tm.cpe.container.upgrade.IUpgradeService");
                return true;
            case TRANSACTION_createTask: {
                data.enforceInterface("com.zalverex.tm.cpe.container.upgrade.IUpgradeService");
                // Java evaluates arguments left to right, so the parcel must hold packageName,
                // version, url, type and name in that order.
                long _result = this.createTask(data.readString(), data.readString(), data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }

            case TRANSACTION_getTask: {
                data.enforceInterface("com.zalverex.tm.cpe.container.upgrade.IUpgradeService");

                TaskModel taskModel = this.getTask(data.readLong());
                reply.writeNoException();
                if (taskModel != null) {
                    // A leading 1 or 0 tells the reader whether a TaskModel follows, since a null
                    // result writes no fields.
                    reply.writeInt(1);
                    taskModel.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_getAllTasks:
                data.enforceInterface("com.zalverex.tm.cpe.container.upgrade.IUpgradeService");
                List<TaskModel> taskModels = this.getAllTasks(data.readInt());
                reply.writeNoException();
                // writeTypedList writes a count and then each element, or -1 when the list is
                // null.
                reply.writeTypedList(taskModels);
                return true;
            case TRANSACTION_startTask: {
                data.enforceInterface("com.zalverex.tm.cpe.container.upgrade.IUpgradeService");
                // The boolean arrives as an int; any non-zero value means wifiOnly is true.
                UpgradeTask upgradeTask = this.startTask(data.readLong(), 0 != data.readInt());
                reply.writeNoException();
                // A null binder is written when the task id was not found in the DAO.
                reply.writeStrongBinder(null != upgradeTask ? upgradeTask.asBinder() : null);
                return true;
            }

            case TRANSACTION_cancelTask:
                data.enforceInterface("com.zalverex.tm.cpe.container.upgrade.IUpgradeService");
                this.cancelTask(data.readLong());
                reply.writeNoException();
                return true;
            case TRANSACTION_uninstallApks:
                data.enforceInterface("com.zalverex.tm.cpe.container.upgrade.IUpgradeService");
                // The single string read here is passed on as the package to delete.
                this.uninstallApks(data.readString());
                reply.writeNoException();
                return true;
            }

            // Codes not listed here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);

        }

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; a client must send the same
         * numbers, so inserting a method in the middle would shift every later code.
         */
        private static final int TRANSACTION_createTask = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_getTask = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_getAllTasks = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_startTask = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_cancelTask = IBinder.FIRST_CALL_TRANSACTION + 4;

        private static final int TRANSACTION_uninstallApks = IBinder.FIRST_CALL_TRANSACTION + 5;

    }

}

/*
 * Hand-written Binder interface for reporting download progress across processes: a Proxy packs
 * onProgress into a Parcel and transacts it, and Stub.onTransact on the receiving side checks the
 * descriptor, unpacks both ints and calls the local onProgress. asInterface chooses between a
 * local object and a Proxy.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadProgressListener extends IInterface {

    void onProgress(int downloadedSize, int totalSize) throws RemoteException;

    public static abstract class Stub extends Binder implements
            DownloadProgressListener {

        private static class Proxy implements DownloadProgressListener {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onProgress(int downloadedSize, int totalSize)
                    throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    // The token must equal the descriptor that Stub.onTransact enforces, or the
                    // receiving side rejects the call with a SecurityException.
                    data.writeInterfaceToken("com.zalverex.tm.cpe.container.upgrade.IDownloadProgressListener");

                    data.writeInt(downloadedSize);
                    data.writeInt(totalSize);

                    remote.transact(TRANSACTION_onProgress, data, reply, 0);

                    // Rethrows any exception the remote side wrote into the reply; the call blocks
                    // until that reply arrives, since flags are 0 rather than one-way.
                    reply.readException();

                } finally {
                    // Recycled in finally so both pooled parcels go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        public static DownloadProgressListener asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }

            // A non-null result means the binder is an object in this process registered under
            // this descriptor, so calls reach it directly without marshalling.
            IInterface iin = obj
                    .queryLocalInterface("com.zalverex.tm.cpe.container.upgrade.IDownloadProgressListener");

            if (iin != null && iin instanceof DownloadProgressListener) {
                return (DownloadProgressListener) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {

            switch (code) {

            case INTERFACE_TRANSACTION:

                reply.writeString("com.zalverex.tm.cpe.container.upgrade.IDownloadProgressListener");

                return true;

            case TRANSACTION_onProgress:
                data.enforceInterface("com.zalverex.tm.cpe.container.upgrade.IDownloadProgressListener");
                // Java evaluates arguments left to right, so the first readInt gives
                // downloadedSize and the second totalSize, matching the Proxy's write order.
                onProgress(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;

            }

            return super.onTransact(code, data, reply, flags);

        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION;
    }

}

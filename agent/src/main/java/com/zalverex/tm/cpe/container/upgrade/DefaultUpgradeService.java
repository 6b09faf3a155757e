/*
 * Bound Android service that builds one IUpgradeServiceImp when created, returns that same binder
 * to every client that binds, and removes its package receiver when destroyed.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class DefaultUpgradeService extends Service {

    private Context context;
    private IUpgradeServiceImp binder = null;

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("DefaultUpgradeService", "DefaultUpgradeService onCreate.");
        context = getApplicationContext();
        // The constructor registers a package broadcast receiver on this application context,
        // which onDestroy later removes through unregister.
        binder = new IUpgradeServiceImp(context);
    }

    @Override
    public final void onDestroy() {
        Log.i("DefaultUpgradeService", "Upgrade service onDestroy.");
        binder.unregister();
        super.onDestroy();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Log.i("DefaultUpgradeService", "DefaultUpgradeService binded.");
        return binder;
    }
}

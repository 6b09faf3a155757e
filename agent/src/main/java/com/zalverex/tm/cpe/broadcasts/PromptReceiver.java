/*
 * Every broadcast this receiver gets starts CpeService. When the broadcast is a connectivity
 * change that reports no connectivity, it also shows a system-level dialog asking whether to open
 * the one-way live TV activity. Choosing yes launches that activity if the package manager
 * resolves it. If it does not resolve, the missing component is logged and a toast is shown.
 * Either button dismisses the dialog.
 */
package com.zalverex.tm.cpe.broadcasts;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Offers to open the one-way live TV app when the network connection is lost.
 */
public class PromptReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("BootStrapReceiver", "receive boot start broadcast ,start cpe service :" + intent.getAction());
        // The service is started before the action is checked, so any action delivered here starts
        // it, not only connectivity changes.
        context.startService(new Intent(context, com.zalverex.tm.cpe.CpeService.class));
        
        //接收网络连接 广播
        
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            //若为true，则本次连接是断开的
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            // EXTRA_NO_CONNECTIVITY defaults to false when absent, so a connectivity change
            // without that extra shows no dialog.
            if(noConnectivity){
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("网络中断，是否进入单向直播电视？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String packageName = "com.mstar.tv.setting";
                        String className = "com.mstar.tv.setting.ui.root.RootActivity";
                        intent.setClassName(packageName, className);
                        intent.putExtra("com.android.settings.ApplicationPkgName", "com.mstar.tv.setting");
                        // This intent is only used to check that the component resolves; the
                        // launch itself uses a separate intent naming the same package and class.
                        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                            
                            // 启动直播应用
                            Intent startIntent = new Intent();
                            // The context here belongs to a receiver, not an activity, so the
                            // new-task flag is required to start an activity from it.
                            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startIntent.setComponent(new ComponentName("com.mstar.tv.setting", "com.mstar.tv.setting.ui.root.RootActivity"));
                            context.startActivity(startIntent);
                        } else {
                            Log.d("BootStrapReceiver", "packageName:" + packageName + "," + "className:" + className + " does not exists!");
                            String showText = "单向直播应用不存在，请检测您的设备上是否有安装！";
                            Toast.makeText(context, showText, 24).show();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog each = builder.create();
                Window win = each.getWindow();
                // A dialog built on a non-activity context needs a system alert window type to be
                // shown, and the type must be set before show() is called.
                win.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                // Touches outside the dialog do not close it, so the user has to answer through a
                // button.
                each.setCanceledOnTouchOutside(false);
                each.show();
            }
        }
    }
}

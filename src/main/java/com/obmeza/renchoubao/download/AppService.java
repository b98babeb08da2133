/*
 * Bound service that runs the download worker and tracks which packages are in progress. onCreate
 * starts a DownloadThread over the shared static registry and registers a StatusReceiver for the
 * error and complete broadcasts that ApkDownloader sends, and clients reach the service through
 * the ServiceBinder returned by onBind. The static activePids and pendingPids lists are shared
 * across the package: ApkDownloader removes an id from pendingPids before broadcasting completion,
 * and the receiver here then removes it from activePids, while any error broadcast empties
 * activePids entirely.
 */
package com.obmeza.renchoubao.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.Toast;

import com.renchoubao.mobile2.R;

import java.util.ArrayList;
import java.util.List;

public class AppService extends Service {
	
	// service tag
	public static final String SERVICE_TAG = "AppService";
	// check commend.
	public static final String CHECK_COMMAND = "check";
	// broadcast while download error.
	public static final String ACTION_DOWNLOAD_ERROR =
			"com.diyifangdai.mobile.download.error";
	// action broadcast for checking update.
	public static final String ACTION_CHECK_UPDATE =
			"com.diyifangdai.mobile.check.update";
	// broadcast extra for error type.
	public static final String EXTRA_ERROR_TYPE = "error_type";
	// action for update system package.
	public static final String EXTRA_UPDATE_SYSTEM_PACKAGE = "update_system_package";
    // error of service.
    public static final String ACTION_SERVICE_ERROR=
        "com.diyifangdai.mobile.server.appservice.error";
    // result of service complete.
    public static final String ACTION_SERVICE_COMPLETE=
        "com.diyifangdai.mobile.server.appservice.complete";
    // status receiver.
    private static StatusReceiver statusReceiver;
    
    // download registry
    static DownloadRegistry registry = new DownloadRegistry();
    // pids list.
    static List<String> activePids = new ArrayList<String>();
    // pendding pid.
    public static ArrayList<String> pendingPids = new ArrayList<String>();
    
    /**
     * Forwards ProgressListener events to the DownloadNotifier singleton; the id passed to the
     * constructor is not kept.
     */
    class ListenerBridge implements ProgressListener{   	
    	public ListenerBridge(int id){}
        /**
         * The id must be a decimal integer string, since Integer.parseInt throws
         * NumberFormatException otherwise.
         */
        @Override
        public void onCancel(String id) {
            // clear the notification
            DownloadNotifier.getInstance().cancel(Integer.parseInt(id));     
        }
        @Override
        public void onProgress(int progress, String appName, String pid) {
            // update staus bar progress
            DownloadNotifier.getInstance().updateProgress(progress, appName, pid);
        }
        @Override
        public void onDownloadComplete(String appName, String apkPath, String pid) {
        	// show install notification.
            DownloadNotifier.getInstance().showDownloadComplete(appName, apkPath, pid);
        }
		/**
		 * A failed verification produces no notification here.
		 */
		@Override
		public void onVerifyFailed(String reason) {
			// nothing to do.
		}
    }

    // download receiver.
    private BroadcastReceiver receiver = null;
    // the binder for service.
    private IDownloadService.Stub mBinder = new ServiceBinder(
            this);

    // intent filter.
    private IntentFilter statusFilter;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A new worker starts each time the service is created; it shares the static registry,
        // which outlives any one service instance.
        new DownloadThread(registry).start();
        registerStatusReceiver();
    }
    
    @Override
    public void onDestroy() {

        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // statusReceiver is static, so it is nulled after unregistering to keep a later onDestroy
        // from unregistering it twice.
        unregisterStatusReceiver();
        super.onDestroy();
    }
    
    
    /**
     * stopService ends a started service, but it stays alive while clients are still bound to it.
     */
    public static void stopDownloadService(Context context){
    	Intent intent = new Intent(context, AppService.class);
    	context.stopService(intent);
    }
    
    // register the status receiver.
    private void registerStatusReceiver(){
    	statusReceiver=new StatusReceiver();
    	statusFilter=new IntentFilter();
    	statusFilter.addAction(ACTION_SERVICE_ERROR);
    	statusFilter.addAction(ACTION_SERVICE_COMPLETE);
    	registerReceiver(statusReceiver, statusFilter);
    }
    
    // unregister the receiver.
    private void unregisterStatusReceiver(){
    	if (statusReceiver!=null) {
    		unregisterReceiver(statusReceiver);
    		statusReceiver=null;
		}
    }
    
    // service status receiver.
    class StatusReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// if get the "error" service.
			if (ACTION_SERVICE_ERROR.equals(intent.getAction())) {
					// The error broadcast carries no package id, so every active id is cleared
					// along with showing the toast.
					Toast.makeText(context,
							context.getResources().getString(R.string.app_downlaod_error_text), Toast.LENGTH_SHORT).show();
					if (activePids!=null&&activePids.size()>0) {
						activePids.clear();						
					}
			}else
				if(ACTION_SERVICE_COMPLETE.equals(intent.getAction())){
					// The "pid" extra matches the one ApkDownloader.broadcastComplete puts in the
					// intent.
					String pid=intent.getStringExtra("pid");
					if (activePids!=null&&activePids.contains(pid)) {
						activePids.remove(pid);
					}							
				}
		}
    }
}

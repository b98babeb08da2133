/*
 * Title-less activity that takes a downloaded apk path from EXTRA_APK_PATH and, on a background
 * AsyncTask, passes it to ApkFileHelper.installApk to open the system installer. Its lifecycle
 * makes it close once the installer has been shown: onPause arms finishOnResume, and the next
 * onResume or onRestart finishes the activity. MobclickAgent page and session calls bracket each
 * resume and pause.
 */
package com.obmeza.renchoubao.download;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class DecryptActivity extends Activity {
	
    private final String logTag = "DecryptActivity";
    // apk downloaded path extra.
    public static final String EXTRA_APK_PATH =
            "undecrypted_apk_local_path";
    // finish when resumed after a pause.
    private boolean finishOnResume = false;
    // log tag.
    private static final String TAG = "DecryptActivity";
    // activity context.
    private Context hostContext = null;
    // local file path.
    private String apkPath;

    @Override
    protected void onResume() {
        super.onResume();		
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(hostContext);
		
        // When the installer covered this activity, onPause set the flag, so returning here closes
        // it instead of showing an empty screen.
        if (finishOnResume) {
            finishOnResume = false;
            finish();
        }
    }
    
    @Override
    protected void onPause ()
    {
        finishOnResume = true;
        MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(hostContext);
		super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		String filePath = getIntent().getStringExtra(
				EXTRA_APK_PATH);
		hostContext = DecryptActivity.this;
		// Without a path there is nothing to install, so the activity closes at once.
		if (filePath != null) {
			new InstallTask().execute(filePath);
		} else {
			finish();
		}
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        finishOnResume = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        if (apkPath != null) {
            File oFile = new File(apkPath);
            if (oFile.exists()) {
                oFile.delete();
            }
        }   
        super.onDestroy();
    }
    
	// install apk background.
	private void installApk(final String downloadedFilePath, Context context) {
		// A path not ending in ".apk" makes installApk throw, and that is only logged here.
		try {
			ApkFileHelper.installApk(downloadedFilePath, context);			
		} catch (Exception e) {
			Log.e(TAG, "Failed to install the file.");
		}
	}

    /**
     * doInBackground calls installInBackground, which calls installApk off the main thread;
     * onPostExecute does nothing beyond the base class.
     */
    class InstallTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
        	installInBackground(params);
        	return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            handleResult(result);
        }
        
        protected void handleResult(Void result){
            super.onPostExecute(result);
        }
        
        protected Void installInBackground(String... params)
        {
            // An empty parameter list does nothing.
            if (params.length > 0) {
            	installApk(params[0], hostContext);
            }
            return null;
        }
    }
}

/*
 * Static helpers that delete a file, hand an apk to the system installer, or ask the system to
 * uninstall a package by its name.
 */
package com.obmeza.renchoubao.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

class ApkFileHelper {
    private static String PACKAGE_PREFIX = "package:";
    static boolean deleteFile(String filePath)
    {
    	File f=new File(filePath);
    	return f.delete();

    }
    
    /**
     * Throws only when the path does not end in ".apk"; a missing file throws inside the try and
     * is just logged, so callers see no exception for it.
     */
    static void installApk(String downloadedFilePath,Context context) throws Exception {
    	if (downloadedFilePath.endsWith(".apk")) {
    	    try {
    	    	File oFile = new File(downloadedFilePath);
	    		if (!oFile.exists()) {
	    			throw new Exception("Nothing found ...");
	    		}
	    		// The shell chmod opens the file for reading by others before ACTION_VIEW with the
	    		// apk MIME type hands it to the package installer.
	    		Runtime.getRuntime().exec("chmod 705 " + oFile);
	    		Intent intent = new Intent();
	    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		intent.setAction(android.content.Intent.ACTION_VIEW);
	    		intent.putExtra("apk_from", "example_vendor");
	    		intent.setDataAndType(Uri.fromFile(oFile),
	    				"application/vnd.android.package-archive");
	    		context.startActivity(intent);
    	    } catch (Exception ex) {
    	        Log.e("FileManipulation.java", "", ex);
    	    }    		    		
    	} else {
    	    throw new Exception("Invalidate File ...");
    	}
    }
    
    static void uninstallApk(String pid, Context context)
    {
        // Builds a "package:" URI, e.g. "package:com.example.app", which ACTION_DELETE uses to
        // open the system uninstall prompt.
        Uri uri = Uri.parse(PACKAGE_PREFIX + pid);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        context.startActivity(intent);        
    }
}

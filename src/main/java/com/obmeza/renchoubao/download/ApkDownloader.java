/*
 * Downloads one apk over HTTP into a storage directory and, once it is fully written and checked,
 * hands the file to DecryptActivity for installation. The constructor does all the work: it copies
 * settings from the DownloadManager, picks the directory, deletes any earlier copy, then runs
 * download() on the calling thread. download() streams the response into a RandomAccessFile and
 * reports progress to the ProgressListener, and the state field decides the outcome in its finally
 * block. On failure handleIoError() broadcasts ACTION_SERVICE_ERROR, cancels all notifications and
 * deletes the partial file; on success the file is verified, the listener and AppService are told,
 * and the install screen starts.
 */
package com.obmeza.renchoubao.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.obmeza.renchoubao.application.RenChouBaoApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.ZipFile;

/**
 * Downloads an apk and starts its installation.
 * 
 */
public class ApkDownloader {
    /**
     * Fallback directory, used only when external storage is not mounted.
     */
    public static final String INTERNAL_APP_DIR = "/data/data/"
            + "com.renchoubao.mobile2" + "/cloud_app/";
    /**
     * Appended to the primary external storage root when no secondary "-ext" card with nonzero
     * size is found.
     */
    public static final String EXTERNAL_APP_SUBDIR = "/renchoubao/app/";
    // ext sdcard
    public static final String EXT_APP_SUBDIR = "-ext/renchoubao/app/";
    
    // The constant for the download is handling.
    public static final int STATE_DOWNLOADING = 11;
    // The constant for the download is complete.
    public static final int STATE_COMPLETE = 12;
    // The constant for the download is error.
    public static final int STATE_ERROR = 13;
    // log tag.
    private static final String TAG = "DownloadManager";
    // The constant for refresh progress status.
    private static final int PROGRESS_INTERVAL = 50;
    // The timeout milliseconds for reading.
    private static final int TIMEOUT_MS = 30 * 1000;

    /**
     * -1 means not yet known; it is set once, from the first response's content length plus bytes
     * already written, and is the denominator in getProgress().
     */
    private int totalBytes = -1;
    /**
     * Counts bytes written in this run; it starts at zero because any earlier file is deleted
     * before downloading.
     */
    private int downloadedBytes;
    private String fileName;
    private Context context;
    private String packageName;
    private String appName;
    private ProgressListener listener;
    private URL url;
    
    /**
     * The read loop runs only while this stays STATE_DOWNLOADING, so handleIoError() switching it
     * to STATE_ERROR stops the loop, and only an untouched loop that reaches end of stream becomes
     * STATE_COMPLETE.
     */
    private int state;
    private String dirPath;
    private String filePath;

    /**
     * Blocks the calling thread for the whole transfer, because download() runs here
     * synchronously.
     */
    public ApkDownloader(DownloadManager downloadManager) {
        context = downloadManager.getContext();
        fileName = downloadManager.getFileName();    
        packageName = downloadManager.getPackageName();
        appName = downloadManager.getAppName();
        listener = downloadManager.getListener();
        state = STATE_DOWNLOADING;

        try {
            String downloadUrl = downloadManager.getUrl();
            url = new URL(Uri.encode(downloadUrl, ":/"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Must run before deleteTarget(), since it is what sets filePath.
        resolveDirectories();
        // remove the old file, redownload.  
        deleteTarget();
        download();
    }
    
    private void deleteTarget(){
        File nFile = new File(filePath);
        if (nFile.exists()) {
        	nFile.delete();
        }
    }

    // Check the external storage ,then create the directory.
    private void resolveDirectories() {
		// Preference order: a secondary "-ext" card, then the primary external storage, then the
		// internal directory.
		if (isExternalStorageMounted()) {
			if (hasExternalStorage()) {
				try {
					String dextSD = Environment.getExternalStorageDirectory().getPath() + EXT_APP_SUBDIR;
					dirPath = dextSD;
					File d = new File(dextSD);
					if (!d.exists()) {
						// mkdir creates only the last path level; the shell chmod then opens the
						// new directory to all users.
						d.mkdir();
						Runtime.getRuntime().exec("chmod 777 "+d);
					}						
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				dirPath = Environment.getExternalStorageDirectory().getPath() + EXTERNAL_APP_SUBDIR;
			}
		} else {
			dirPath =INTERNAL_APP_DIR;
		}
		// For example a dirPath of "/sdcard/renchoubao/app/" and fileName "x.apk" give
		// "/sdcard/renchoubao/app/x.apk".
		filePath = dirPath + fileName;
    }

    /**
     * Sets up the GET request, prepares an empty target file, streams the body in 1024-byte reads,
     * and lets the finally block close the streams and run the completion steps when state ends as
     * STATE_COMPLETE.
     */
    public void download() {
        HttpURLConnection conn = null;
        InputStream input = null;
        RandomAccessFile fos = null;
        
        try {
            // connect to server.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty(
                    "Accept",
                    "image/gif,image/jpeg,image/pjpeg,image/pjpeg,"
                            + "application/x-shockwave-flash,"
                            + "application/xaml+xml,"
                            + "application/vnd.ms-excel,"
                            + "application/vnd.ms-powerpoint,"
                            + "application/msword,*/*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", url.toString());
            conn.setRequestProperty("Charset", "UTF-8");
            //new a dir  
            File d=new File(dirPath);
            d.mkdirs();
            if(!d.exists()){
            	Runtime.getRuntime().exec("chmod 777 " + d);
            }
            //new a file for loading apk    
            Log.e(TAG, filePath);
            File nFile = new File(filePath);
            // The constructor has already deleted the file, so this branch normally finds nothing;
            // if a file is present it is removed and the transfer restarts from byte 0.
            if (nFile.exists()) {
                nFile.delete();
                downloadedBytes=0;
                conn.setRequestProperty("Range", "bytes=" + 0 + "-");
                // remove the old file, restart download.
            } else {
            	if (d.exists()) {
            		nFile.createNewFile();
				} else {
					d.mkdir();
					Runtime.getRuntime().exec("chmod 777 " + d);
					Log.e(TAG, "boolen=" + d.exists());
					nFile.createNewFile();
				}
            }

            conn.setRequestProperty("Connection", "Keep-Alive");
            url.openConnection();
            conn.setConnectTimeout(40000);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.connect();
            // Writing always starts at offset 0, overwriting from the beginning of the file.
            fos = new RandomAccessFile(filePath, "rw");
            fos.seek(0);
            if (conn.getResponseCode() == 400) {
            	Log.e(TAG, "400");
                handleIoError();
            }
       
            // getContentLength() returns -1 when the server sends no length, which ends the
            // download as an error.
            int responseContentLength = conn.getContentLength();
            if (responseContentLength == -1) {
            	Log.e(TAG, "responseContentLength -1");
                handleIoError();
                return;
            }
            if (responseContentLength < 1) {
            	Log.e(TAG, "responseContentLength <1");
                handleIoError();
            }
            // For example a content length of 2,000,000 with downloadedBytes 0 gives totalBytes
            // 2,000,000.
            if (totalBytes == -1) {
                totalBytes = responseContentLength + downloadedBytes;
            }
            if (conn == null) {
            	Log.e(TAG, "conn ");
                handleIoError();
                return;
            }
            // Counts reads since the last progress report; with 1024-byte reads and
            // PROGRESS_INTERVAL 50, a report comes at most every 50 reads, up to 51,200 bytes.
            int noti = 0;
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            input = conn.getInputStream();
            while (state == STATE_DOWNLOADING) {
                // calculate the progress, then notify.
                if ((bufferLength = input.read(buffer)) == -1) {
                    break;
                }
                fos.write(buffer, 0, bufferLength);
                downloadedBytes += bufferLength;
                noti += 1;
                if ((listener != null) && (noti == PROGRESS_INTERVAL)){
                    listener.onProgress(getProgress(), appName, packageName);
                    noti = 0;
                }
            }
            // Only a download still in progress becomes complete; an error state set during the
            // loop is kept.
            if (state == STATE_DOWNLOADING) {
                state = STATE_COMPLETE;
            }
        } catch (UnknownHostException e) {
            handleIoError();
            Log.e(TAG, "UnknowHost exception when downloading an app",
                    e);
        } catch (FileNotFoundException e) {
            handleIoError();
            Log.e(TAG, "File Not Found exception when writing input stream into file",
                    e);
        } catch (IOException e) {
            handleIoError();
            Log.e(TAG, "I/O exception when downloading file", e);
        }  finally {
            // The finally block also runs after the early returns, so streams are closed on every
            // path.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                handleIoError();
                Log.e(TAG,
                        "IO Exception when closing downloading file stream", e);
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                handleIoError();
                Log.e(TAG,
                        "IO Exception when close input stream", e);
            }
            // Order matters: verification may delete a bad file first, then the listener, the
            // service broadcast and the install activity follow; FLAG_ACTIVITY_NEW_TASK is needed
            // because the context may not be an Activity.
            if (state == STATE_COMPLETE && listener != null) {
                verifyDownload();
                listener.onDownloadComplete(appName, filePath, packageName);
                broadcastComplete();
                Intent intent = new Intent(context, DecryptActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(
                        DecryptActivity.EXTRA_APK_PATH, filePath);
                context.startActivity(intent);
            }
        }
    }

    // Handle the progress.
    public int getProgress() {
        // The two 0.1 factors cancel, so this is a plain percentage: 512,000 of 2,048,000 bytes
        // gives 25, and anything above 100 is clamped to 100.
        int progress = (int) (downloadedBytes * 0.1
                / (totalBytes * 0.1) * 100);
        return progress < 100 ? progress : 100;
    }

	// download failed, clear all the notification and return error.
    public String handleIoError() {
		broadcastError();
		state = STATE_ERROR;
		DownloadNotifier.getInstance().cancelAll();
		// delete the download file if existed.
		File f = new File(filePath);
		f.delete();
		return "I/O errors, please try again later.";
	}
    
    // delete the downloaded file if it is not a valid apk.
    private void verifyDownload() {
        File file = new File(filePath);                
        // A path not ending in ".apk" is deleted and rejected outright; otherwise the file must
        // also parse as a package.
        if (!filePath.toLowerCase().endsWith(".apk")) {
            if (file != null) {
                file.delete();
            }                   
            listener.onVerifyFailed("----------------");
        } else {
            String sourced_pkg = readPackageName(context, filePath);
            if (sourced_pkg == null) {
                listener.onVerifyFailed("NOT_APK_PACKAGE");
                file.delete();
            }
        }
    }
    
    //access external SDcard.
    public boolean isExternalStorageMounted() {
        // MEDIA_MOUNTED means the storage is present with read and write access.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    //whether there is ext sdcard.
    public boolean hasExternalStorage()
    {
        // The secondary card is looked for at the primary root path with "-ext" appended, e.g.
        // "/mnt/sdcard-ext".
        String dextSD = Environment.getExternalStorageDirectory().getPath();
        dextSD += "-ext";
        File f = new File(dextSD);
        return f.exists() && getAvailableBytes(dextSD) != 0;
    }
    
    // get the total bytes of the storage at the path.
    public long getAvailableBytes(String path) {
        // Returns the whole capacity, block count times block size: 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000.
        StatFs fs = new StatFs(path);
        long blockSize = fs.getBlockSize();
        return fs.getBlockCount() * blockSize;
    }
    
    //Notify service broadcast an error.
    private void broadcastError(){
    	// An error clears every pending package id, not just this download's, because the error
    	// broadcast carries no id.
    	if (AppService.pendingPids!=null&& 
    			AppService.pendingPids.size()>0) {
			AppService.pendingPids.clear();
		}
        Intent intent = new Intent(AppService.ACTION_SERVICE_ERROR);
        context.sendBroadcast(intent);       
    }
    
    //Notify service broadcast a complete.
    private void broadcastComplete() {

        // The complete broadcast is sent only for a pending package, and removing it first means a
        // second completion for the same id sends nothing.
        if (AppService.pendingPids != null
                && AppService.pendingPids
                        .contains(packageName)) {
            AppService.pendingPids
                    .remove(packageName);
            Intent intent = new Intent(
                    AppService.ACTION_SERVICE_COMPLETE);
            intent.putExtra("pid", packageName);
            context.sendBroadcast(intent);
        }
    }
    
    // get packageName from the apk.
    public static String readPackageName(Context context,
            String fileName) {
        // Returns null for a missing file, for one that cannot be opened as a zip, or when
        // PackageManager cannot parse it as an apk.
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        ZipFile oZipFile = null;
        try {
            oZipFile = new ZipFile(new File(fileName),
                    ZipFile.OPEN_READ);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file it cannot parse as a package, which
        // becomes the null result.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(fileName,
                PackageManager.GET_ACTIVITIES);
        return packageInfo == null ? null : packageInfo.packageName;
    }

	private String getCacheDirPath(){
		String dirPath;		
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			try {
				dirPath= RenChouBaoApplication.getInstance().getExternalCacheDir()
						.getAbsolutePath() + "/app/";
				
			} catch (Exception e) {
				dirPath= RenChouBaoApplication.getInstance().getCacheDir()
						.getAbsolutePath()+ "/app/";		
			}
		} else {
			dirPath= RenChouBaoApplication.getInstance().getCacheDir()
					.getAbsolutePath()+ "/app/";			
		}	
		return dirPath;
	
	}
}

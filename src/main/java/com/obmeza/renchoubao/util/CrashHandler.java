/*
 * Records uncaught crashes to a local file and then kills the process. When enabled is false it
 * only forwards to the handler that was the default at construction. When enabled is true it dumps
 * the heap for out-of-memory errors. It then appends a key=value report with device, memory,
 * process and stack-trace lines to the log while the file is under maxLogSize, and finally kills
 * its own process.
 */
package com.obmeza.renchoubao.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;

import com.obmeza.renchoubao.application.RenChouBaoApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * 200 * 1024 = 204,800 bytes; once the log file reaches this size, new reports are no longer
	 * appended.
	 */
	public final static long maxLogSize = 200 * 1024;
	public final static String crashLogFileName = "fatal_error.txt";
	/**
	 * Off by default; while false, every crash goes to the previous default handler.
	 */
	public static boolean enabled = false;

	private final static String outOfMemoryClassName = OutOfMemoryError.class.getName();
	private static final String oomDumpDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "sampleapp" + File.separator + "oom" + File.separator;
	private final Thread.UncaughtExceptionHandler defaultHandler;
	
	
	public CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (enabled) {
			if (isOutOfMemory(ex)) {
				dumpHeap();
			}
			ByteArrayOutputStream baos = null;
			PrintStream printStream = null;
			FileWriter fw = null;
			try {
				baos = new ByteArrayOutputStream();
				printStream = new PrintStream(baos);
				ex.printStackTrace(printStream);
				byte[] data = baos.toByteArray();
				String stackTrace = new String(data);
				File file = FileUtil.getFile(crashLogFileName);
				// A null file or one already at the size cap skips the report, but the trace is
				// still logged and the process is still killed.
				if (file != null && file.length() < maxLogSize && stackTrace != null) {
					fw = new FileWriter(file, true);
					writeField(fw,"version", getAppVersionCode()); // app 版本
					writeField(fw,"model", Build.MODEL); // 机型
					writeField(fw,"android_version", Build.VERSION.RELEASE); // android 系统版本
					writeField(fw,"android_sdk", String.valueOf(Build.VERSION.SDK_INT)); // android sdk 版本
					writeField(fw,"imei",RenChouBaoApplication.deviceId);
					
					
					writeField(fw,"maxMemory", String.valueOf(Runtime.getRuntime().maxMemory()));
					writeField(fw,"crash_type", ex.getClass().getName());
					ActivityManager activityManager = (ActivityManager) RenChouBaoApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
					// Finds this process's name by matching its pid in the running-process list;
					// if no entry matches, no process_name line is written.
					final int pid = android.os.Process.myPid();
					if(procList != null){
						for (int i=0;i<procList.size();i++) {
							if(procList.get(i).pid==pid){
								writeField(fw,"process_name", procList.get(i).processName); // 进程名	
								break;
							}
						}
					}
					writeField(fw,"error", stackTrace);
					// A key with a null value writes only the key line, which marks where each
					// report ends.
					writeField(fw,"diyifangdai_crash_new_info_end", null);
					fw.append("\n");
					fw.flush();
				}else{
					fw = null;
					
				}
				if(!TextUtils.isEmpty(stackTrace)){
					LogUtil.error("dap_lv", stackTrace);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (printStream != null) {
						printStream.close();
					}
					if (baos != null) {
						baos.close();
					}
					if (fw != null) {
						fw.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// This sits in finally, so the process is killed even when writing the report
				// failed.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
	
	/**
	 * Write errors are logged and swallowed per field, so one failed field doesn't stop the rest
	 * of the report.
	 */
	private void writeField(FileWriter writer, String key, String value){
		try{
			writer.append(key);
			if(value != null){
				writer.append("=");
				writer.append(value);
			}

			writer.append("\n");
		}catch(Exception e){
			LogUtil.error("dap_lv", e.getMessage());
		}
	}
	/**
	 * Matches the exact class name, not subclasses, and follows the cause chain, so an
	 * OutOfMemoryError wrapped in another exception still counts.
	 */
	public static boolean isOutOfMemory(Throwable t) {
		if (outOfMemoryClassName.equals(t.getClass().getName())) {
			return true;
		}
		Throwable cause = t.getCause();
		if (cause != null) {
			return isOutOfMemory(cause);
		}
		return false;
	}

	private void dumpHeap() {
		try {
			File directory = new File(oomDumpDir);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// The dump file is named by the current time in milliseconds; a failure of any
			// Throwable is logged and ignored.
			Debug.dumpHprofData(oomDumpDir + System.currentTimeMillis());
		} catch (Throwable t) {
			LogUtil.error("dap_lv", t.getMessage());
		}
	}
	public static String getAppVersionCode() {
		String appVersionCode;
		try {
			appVersionCode = RenChouBaoApplication.getInstance().getApplicationContext().getPackageManager()
					.getPackageInfo(RenChouBaoApplication.getInstance().getPackageName(), 0).versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to "0" when the package can't be found.
			appVersionCode = "0";
			e.printStackTrace();
		}
		return appVersionCode;
	}
}

/*
 * Runs process-wide setup at launch and keeps shared state in static fields. onCreate stores the
 * Application instance and the device identifiers, then hands the app to AppServiceHolder and
 * DownloadNotifier. It configures the shared image loader and Umeng analytics. Only when
 * Logger.debugEnabled is false does it also run AppInitializer and install CrashHandler.
 */
package com.obmeza.renchoubao.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.renchoubao.mobile2.R;
import com.umeng.analytics.MobclickAgent;
import com.obmeza.renchoubao.download.DownloadNotifier;
import com.obmeza.renchoubao.download.IDownloadService;
import com.obmeza.renchoubao.util.AppInitializer;
import com.obmeza.renchoubao.util.AppServiceHolder;
import com.obmeza.renchoubao.util.CrashHandler;
import com.obmeza.renchoubao.util.Logger;

public class RenChouBaoApplication extends Application {

	/**
	 * Set in onCreate from TelephonyManager and may be null; CrashHandler writes it to the crash
	 * log as its imei field.
	 */
	public static String deviceId = null;
	public static String deviceModel = null;
	/**
	 * These start as empty strings rather than null and stay that way until other code sets them.
	 */
	public static String userToken = "";
	public static String userName = "";
	public static String userPhone = "";
	public static boolean enableDebug = false;
	IDownloadService downloader;
	public static boolean isReady = false;
	/**
	 * Returns null until onCreate has run.
	 */
	public static Application getInstance() {
		return instance;
	}
	public void onCreate() {
		super.onCreate();
		
		// Set first, so anything the later setup steps trigger that calls getInstance() already
		// gets this object.
		instance = this;
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();
		deviceModel = android.os.Build.MODEL;
		AppServiceHolder.init(this, new ServiceCallback(this));
		DownloadNotifier.getInstance().attachContext(this);
		initImageLoader();
		initUmeng();
		if(!Logger.debugEnabled){
			
			AppInitializer.getInstance().init(getApplicationContext());
			// CrashHandler captures the current default handler in its constructor, so it must be
			// created before it is installed to fall back to the previous handler.
			try {
				// setup unexpected exception handler
				Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
			}
			catch (SecurityException e) {
			}
		}
	}
	private void initUmeng() {
		MobclickAgent.setDebugMode( true );
		// 关闭Activity自带的页面统计
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig( this );
	}
	private void initImageLoader(){
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves decoded bitmap
		// memory.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.bg_loading)
		.showImageForEmptyUri(R.drawable.bg_load_empty)
		.showImageOnFail(R.drawable.bg_load_fail)
		.build();
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		
		int widthPixels = wm.getDefaultDisplay().getWidth();// 屏幕宽
		int heightPixels = wm.getDefaultDisplay().getHeight();// 屏幕高
		
		// The cache bounds are the screen width by a fixed 480 px, e.g. 720×480 on a screen 720 px
		// wide.
		int imgWidth =widthPixels;
		int imgHeight = 480;
		
		Log.d("imgWidthimgHeight", "imgWidth: "+imgWidth+"   "+"imgHeight: "+imgHeight);
		// The memory cache is capped at 2*1024*1024 = 2,097,152 bytes and held through weak
		// references; the disk cache is capped at 50 MB and 1000 files.
		ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(imgWidth,imgHeight)//缓存到内存中的图片的宽高
		.discCacheExtraOptions(imgWidth, imgHeight, Bitmap.CompressFormat.PNG, 70, null)// 保存到本地缓存中图像的宽，高和压缩质量
		.memoryCache(new WeakMemoryCache()) // 自定义缓存规则
		.memoryCacheSize(2*1024*1024) // 内存缓存的最大值
		.discCacheSize(50*1024*1024) // SD卡缓存的最大值  
		.discCacheFileCount(1000) // SD 卡最多缓存的图片数量
		.defaultDisplayImageOptions(defaultOptions)
		.build();
		// Must run before any code asks ImageLoader to display an image.
		ImageLoader.getInstance().init(imageLoaderConfig);
	}

	public static Application instance;

}

/*
 * Runs once at process start to fill AppConfig with the screen density and size, the image cache
 * folder and the two hosts. It also hands the application context to HttpHelper and PrefsHelper
 * and installs CrashHandler for uncaught exceptions.
 */
package com.norbebex.aigou.app;

import android.app.Application;
import android.util.DisplayMetrics;

import java.io.File;

import unnamed.AppConfig;
import unnamed.CrashHandler;
import unnamed.HttpHelper;
import unnamed.PrefsHelper;

/**
 * 应用入口：初始化全局配置和崩溃处理
 */
public class AiGouApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		AppConfig.density = dm.density;
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.cacheDir = new File(getCacheDir(), "images");
		// The result of mkdirs is ignored; it returns false when the folder already exists, which
		// is harmless here.
		AppConfig.cacheDir.mkdirs();
		AppConfig.apiHost = "http://app.mallsite.example";
		AppConfig.webHost = "http://m.mallsite.example";
		HttpHelper.context = this;
		PrefsHelper.context = this;
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}
}

/*
 * The app's Application: before any activity starts, it sets the base URL for all requests and
 * sets up the shared image loader.
 */
package com.symeto.redusedcar.util;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Points the requests at the manifest's appurl and sets up the image loader, whose disk cache lies
 * under FileManager's path.
 */
public class UserdCarApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any request is built, since every model prefixes its path with USED_CAR_URL.
		FinalContent.USED_CAR_URL = new NSNumberUtil(this).getUrl(this);
		// PictureWallActivity's displayImage calls rely on this init having run.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(FileManager.getSaveFilePath()))).build());
	}
}

/*
 * Shrinks pictures in two steps: decode at a power-of-two scale near a target size, then re-encode
 * as JPEG until it fits a byte limit.
 */
package com.symeto.redusedcar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapCompress {
	/**
	 * The target size for compressImage: 100 KiB.
	 */
	private static final int MAX_BYTES = 100 * 1024;

	/**
	 * Decodes the file halved as often as it stays at least width by height.
	 */
	public Bitmap getUserPhotoBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Example: 4000x3000 for 1000x750 gives 2, then 4 (1000x750 still fits), and stops before
		// 8, decoding 1000x750.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Writes the bitmap as JPEG, lowering the quality until it is under MAX_BYTES or at 10.
	 */
	public void compressImage(Bitmap bitmap, ByteArrayOutputStream baos) {
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Starts at 100 and steps by 10, so at most ten encodings; at quality 10 the result is
		// kept whatever its size.
		while (baos.size() > MAX_BYTES && quality > 10) {
			// reset drops the previous encoding so only the last one stays in baos.
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
	}
}

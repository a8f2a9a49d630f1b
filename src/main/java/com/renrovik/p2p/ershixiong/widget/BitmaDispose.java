/*
 * Reads an image file scaled down. A first decode only measures the image, the sample size then
 * doubles until both sides fit the mode's limit, and a second decode returns the smaller bitmap.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class BitmaDispose {

	/**
	 * 按比例缩小读取图片文件
	 * 
	 * @param mode
	 *            0 显示到ImageView，1 上传用的更小的图
	 */
	public static Bitmap bitmapimage(String path, int mode) {
		// Any mode other than 1 uses the 960 limit.
		int maxSide = mode == 1 ? 480 : 960;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Only powers of two are used, and integer division lets a side equal to the limit fit. In
		// mode 0, 4000x3000 goes 1, 2, 4, 8 and decodes about 500x375, while 1920x1080 stops at 2,
		// giving exactly 960x540.
		int inSampleSize = 1;
		while (options.outWidth / inSampleSize > maxSide
				|| options.outHeight / inSampleSize > maxSide) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}

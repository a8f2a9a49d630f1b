/*
 * Turns a picked image Uri into a file path. File Uris give their path directly; others are looked
 * up in the MediaStore DATA column.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 取得所选图片的文件路径
 */
public class GetBitmapPath {

	/**
	 * The path of a file Uri, or the MediaStore DATA column of a content Uri.
	 */
	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		// A null cursor or an empty result leaves path null; the cursor is closed whenever one was
		// returned.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}

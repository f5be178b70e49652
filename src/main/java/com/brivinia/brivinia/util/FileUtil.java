/*
 * Static helpers for external storage and assets: checking that storage is mounted, building the
 * app directories on it, deleting a directory's contents and reading an asset as text. The path
 * constants are fixed once, at class load, from the external storage directory and the two name
 * constants.
 */
package com.brivinia.brivinia.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
	public static final String appDirName = "";
	public static final String cacheDirName = "";
	public static final String sdCardRoot = Environment
			.getExternalStorageDirectory() + File.separator + appDirName
			+ File.separator;
	/**
	 * appRootDir extends sdCardRoot, so the directory at sdCardRoot has to exist before this one
	 * can be made.
	 */
	public static final String appRootDir = sdCardRoot + appDirName
			+ File.separator;

	/**
	 * SD卡是否插入
	 */
	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取SD卡路径
	 */
	public static String getSdCardPath() {
		if (isSdCardMounted()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return null;
		}
	}

	/**
	 * 创建App工作目录于储存设备上
	 */
	public static void createAppDirs(Context context) {
		// When storage is not mounted only a toast is shown; otherwise appRoot is made before
		// cacheRoot because mkdir creates a single level.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			AppUtil.showToast(context,
					"");
		} else {
			File appRoot = new File(sdCardRoot);
			if (!appRoot.exists()) {
				appRoot.mkdir();
			}
			File cacheRoot = new File(appRootDir);
			if (!cacheRoot.exists()) {
				cacheRoot.mkdir();
			}
		}
	}

	/**
	 * Deletes everything under directory but not directory itself. Subdirectories are emptied
	 * first because File.delete removes only empty directories. For a plain file the recursive
	 * call gets null from listFiles and does nothing. A null listing for directory leaves
	 * everything untouched.
	 */
	public static void deleteRecursively(File directory) {
		File[] files = directory.listFiles();
		if (files != null) {
			for (File child : files) {
				if (child.isDirectory()) {
					deleteRecursively(child);

					try {
						child.delete();
					} catch (Exception e) {
						continue;
					}
				} else {
					if (child.exists()) {
						deleteRecursively(child);

						try {
							child.delete();
						} catch (Exception e) {
							continue;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the asset's text, or an empty string when the asset cannot be opened.
	 */
	public static String readAssetFile(Context context, String fileName) {
		AssetManager manager = context.getAssets();
		String text = "";
		try {
			InputStream in = manager.open(fileName);
			text = readStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return text;
	}

	/**
	 * Lines are joined with no separator because readLine drops line terminators, so "a\nb" reads
	 * as "ab". A read error returns what was read so far, and closing bufReader also closes the
	 * reader and stream beneath it.
	 */
	private static String readStream(InputStream is) {
		InputStreamReader reader = null;
		BufferedReader bufReader = null;

		StringBuilder content = new StringBuilder();
		try {
			reader = new InputStreamReader(is);
			bufReader = new BufferedReader(reader);
			String line;
			while ((line = bufReader.readLine()) != null) {
				content.append(line);
			}

		} catch (IOException e) {
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
				}
			}
		}
		return content.toString();
	}
}

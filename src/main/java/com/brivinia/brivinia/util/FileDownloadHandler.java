/*
 * Download handler for HttpUtil.downloadFile. It decodes the bytes as a bitmap, rewrites the
 * target file as a PNG, and posts a message to the caller's Handler whose data holds "download" as
 * 0 and "filepath" as the file's absolute path. Bytes that do not decode to a bitmap, and
 * IOExceptions while writing, end without any message.
 */
package com.brivinia.brivinia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;

final class FileDownloadHandler extends BinaryHttpResponseHandler {

	final File targetFile;
	final Handler handler;

	FileDownloadHandler(File targetFile, Handler handler) {
		this.targetFile = targetFile;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

		Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0,
				binaryData.length);
		if (bitmap == null)
			return;
		try {
			// An existing file is deleted and recreated so the new PNG replaces it.
			if (targetFile.exists()) {
				targetFile.delete();
			}
			targetFile.createNewFile();
			OutputStream stream = new FileOutputStream(targetFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
			// The message is sent only after compress and close return, so the path it carries
			// names a finished file.
			Message msg = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("download", 0);
			data.putString("filepath", targetFile.getAbsolutePath());
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {

	}

	@Override
	public void onRetry(int startState) {
		super.onRetry(startState);
	}

	@Override
	public void onProgress(int sum, int progress) {

	}

}

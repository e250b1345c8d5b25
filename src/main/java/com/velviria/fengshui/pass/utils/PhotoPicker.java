/*
 * Starts a gallery or camera activity from a Fragment and turns its result into a Uri that is
 * handed to a registered ImageChangedListener. takePicture stores the temporary file and its Uri
 * on the instance, and onActivityResult reads that file back for the camera request. The host must
 * forward results to the same PhotoPicker instance that started the request. A listener must be
 * set with setiReceivedChangedImg before an image arrives, and failing to obtain an image shows a
 * toast.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;

import java.io.File;

/**
 * @功能: 用于从相册中选择图片
 */
public class PhotoPicker {
	/** 选择已有照片(相册)请求 */
	public static final int REQUEST_PHOTO_SELECT=101;
	/** 拍照请求 */
	public static final int REQUEST_PHOTO_CAMERA=102;
	/** 照片裁切请求 */
	public static final int REQUEST_PHOTO_CUT=103;

	private Context context;
	private String authority;

	/** 头像被改变的监听器 */
	private ImageChangedListener listener;
	/** 拍照产生的照片文件 */
	private File photoFile;
	/** 拍照输出的URI */
	private Uri photoUri;


	public PhotoPicker(Context context) {
		this.context = context;
		// The authority must match a FileProvider declared in the manifest, or
		// FileProvider.getUriForFile rejects the file.
		authority = context.getPackageName() + ".mmc.sdk.share.provider";
	}

	private Uri toUri(File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, authority, file);
		} else {
			return Uri.fromFile(file);
		}
	}

	public interface ImageChangedListener {

		public void onReceivedChangedImg(Uri uri);
	}

	/**
	 * 来自外部的回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_PHOTO_CAMERA:
				// A cancelled capture returns quietly, with no toast.
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				// A missing or unwritten photo file breaks out to the toast at the end.
				if (photoFile == null || !photoFile.exists()) {
					break;
				}
				Uri uri = Uri.fromFile(photoFile);
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				listener.onReceivedChangedImg(uri);
				return;
			case REQUEST_PHOTO_SELECT:
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				// A result carrying no Uri breaks to the toast. An exception thrown by the
				// listener is caught and shows the same toast.
				if (data.getData() != null) {
					try {
						Uri selectedUri = data.getData();
						listener.onReceivedChangedImg(selectedUri);
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtils.toast(context, R.string.fslp_photo_no);
					}
					return;
				}
				break;
			default:
				// Other request codes are ignored, so the host can forward every result here.
				return;
		}
		// 未能获取到图片时提示
		CommonUtils.toast(context, R.string.fslp_photo_no);
	}


	/**
	 * 从相册选择图片文件
	 */
	public void selectPicture(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The result comes back to the fragment's onActivityResult with REQUEST_PHOTO_SELECT.
		fragment.startActivityForResult(intent, REQUEST_PHOTO_SELECT);
	}
	public void setiReceivedChangedImg(ImageChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 拍照获取临时的图片文件
	 */
	public void takePicture(Fragment fragment) {
		// The file and Uri are kept on the instance so onActivityResult can find the photo. A
		// second takePicture call overwrites them.
		File file = CommonUtils.getTmpFile(context);
		Uri uri = toUri(file);
		photoUri = uri;
		photoFile = file;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to this Uri instead of returning a
		// thumbnail in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
		fragment.startActivityForResult(intent, REQUEST_PHOTO_CAMERA);
	}
}

/*
 * Prepares photos for storage and upload. compressImageFromFile decodes a file downsampled by a
 * power of two, and getExifOrientation with rotateBitmap sets it upright. getStrByCompressImage
 * encodes JPEG bytes under a size limit, and saveImageFile and saveBitmap write bytes to disk,
 * creating folders. Rotation and resizing recycle intermediate bitmaps, so callers must drop any
 * reference to a bitmap they passed into rotateBitmap.
 */
package com.dranovan.baselib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：压缩、旋转、保存
 */
public class ImageUtil {

	/**
	 * 上传图片的最长边（像素）
	 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 从文件读取图片，按比例缩小到最长边不超过 MAX_SIDE
	 */
	public static Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills in width and height; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		// For an undecodable file both sizes are -1, so sampleSize stays 1 and the second decode
		// returns null.
		int side = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// Power-of-two sample sizes are used; e.g. a 4000-pixel side tries 4000, then 2000, then
		// 1000 ≤ 1280, giving sampleSize 4 and a side of about 1000 pixels.
		while (side / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(srcPath, options);
	}

	/**
	 * 读取图片的EXIF方向：0、90、180、270
	 */
	public static int getExifOrientation(String filepath) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(filepath);
			// A missing tag reads as ORIENTATION_NORMAL; mirrored and other values also fall
			// through to 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片，原图被回收
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// Null input and multiples of 360 (including 0) come back unchanged and are not recycled.
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Width and height swap for 90 and 270 degrees; filtering smooths the resampled pixels.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may return the same object; recycling it then would destroy the result.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * 图片旋转90度
	 */
	public static Bitmap adjustPhotoRotation90(Bitmap bitmap) {
		return rotateBitmap(bitmap, 90);
	}

	/**
	 * 以质量100压缩为JPEG
	 */
	public static byte[] getStrByCompressImage100(Bitmap bitmap) {
		return compress(bitmap, 100);
	}

	/**
	 * 压缩为不超过 maxKb 的JPEG：先降质量，仍太大时再缩小尺寸
	 */
	public static byte[] getStrByCompressImage(Bitmap bitmap, int maxKb) {
		// Long arithmetic is used here; e.g. maxKb 200 is 204 800 bytes.
		long maxBytes = maxKb * 1024L;
		int quality = 100;
		byte[] bytes = compress(bitmap, quality);
		// Quality steps down from 100 by 10 to 10, stopping at the first size that fits. If 70
		// fits, 100, 90, 80 and 70 are each encoded.
		while (bytes.length > maxBytes && quality > 10) {
			quality -= 10;
			bytes = compress(bitmap, quality);
		}
		Bitmap scaled = bitmap;
		// If quality 10 is still too large, each step shrinks the image to 4/5 at that quality
		// until it fits or a side reaches 1, e.g. 1000×750 → 800×600 → 640×480.
		while (bytes.length > maxBytes && scaled.getWidth() > 1 && scaled.getHeight() > 1) {
			Bitmap smaller = Bitmap.createScaledBitmap(scaled, Math.max(1, scaled.getWidth() * 4 / 5),
					Math.max(1, scaled.getHeight() * 4 / 5), true);
			// Only intermediate copies are recycled; the caller's bitmap is never recycled here.
			if (scaled != bitmap) {
				scaled.recycle();
			}
			scaled = smaller;
			bytes = compress(scaled, quality);
		}
		// The last scaled copy was needed only for its bytes.
		if (scaled != bitmap) {
			scaled.recycle();
		}
		return bytes;
	}

	private static byte[] compress(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/**
	 * 保存数据到文件，缺少的目录会被创建
	 */
	public static void saveImageFile(byte[] data, String path) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			// The result of mkdirs is not checked; if the folder is missing, opening the stream
			// throws an IOException, which is logged.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
		} catch (IOException e) {
			// Errors are only logged, so callers get no sign that the file was not written.
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static Bitmap stringtoBitmap(byte[] data) {
		// Returns null when the bytes do not decode as an image.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 保存图片为JPEG文件，缺少的目录会被创建
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		if (bitmap != null) {
			// Saved at quality 100 with no size limit.
			saveImageFile(getStrByCompressImage100(bitmap), path);
		}
	}

	private static void close(FileOutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

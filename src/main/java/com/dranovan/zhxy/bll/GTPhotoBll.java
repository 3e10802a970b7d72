/*
 * Reads device images from the media store and uploads or lists album photos on the server. The
 * constructor reads access_token from the application context once, and every request sends that
 * value. An upload compresses each picked image and rotates it by its EXIF angle. It then writes a
 * temporary JPEG, posts all files in one multipart request to either the personal or the class
 * album endpoint, and finally deletes the temporaries. getPhotosList fetches an organisation's
 * albums and maps each one to a small key-value map.
 */
package com.dranovan.zhxy.bll;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.baselib.http.FormFile;
import com.dranovan.baselib.http.SocketHttpRequester;
import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.baselib.util.ImageUtil;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.dbmodel.GTPhotoTestModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * @Description:图片处理
 */
public class GTPhotoBll
{
	private Context mContext;
	/**
	 * Captured once at construction; it stays null when the parameter is absent and is not
	 * refreshed later.
	 */
	private String access_token;

	public GTPhotoBll(Context context)
	{
		mContext = context;
		DcAndroidContext app = (DcAndroidContext) mContext.getApplicationContext();
		if (app.getParam("access_token") != null) {
			access_token = app.getParam("access_token").toString(); // 获取认证参数
		}
	}

	// 获取图片数据
	public List<GTPhotoTestModel> getLocalPhotos()
	{
		List<GTPhotoTestModel> testData = new ArrayList<GTPhotoTestModel>();

		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = mContext.getContentResolver();

		// 只查询jpeg和png的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);

		mCursor.moveToFirst();
		while (!mCursor.isAfterLast())
		{
			// //获取图片的路径
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));

			File file = new File(path);
			if (file.isFile())
			{
			}
			// 获取下一个图片
			mCursor.moveToNext();

		}
		mCursor.close();
		return testData;
	}
	// 获取图片数据
	public List<GTPhotoTestModel> getLocalPhotos1()
	{
		List<GTPhotoTestModel> testData = new ArrayList<GTPhotoTestModel>();

		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = mContext.getContentResolver();

		// 只查询jpeg和png的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);

		// The query keeps only image/jpeg and image/png rows, sorted ascending by modification
		// date. Rows whose path is not an existing file are skipped.
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast())
		{
			// //获取图片的路径
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));

			File file = new File(path);
			if (file.isFile())
			{
				// 获取当前图片的时间
				long lasttime = file.lastModified();
				// 添加数据
				GTPhotoTestModel modle = new GTPhotoTestModel(lasttime, path);
				testData.add(modle);

			}
			// 获取下一个图片
			mCursor.moveToNext();

		}
		mCursor.close();
		return testData;
	}
	/**
	 *
	 *
	 * @param orgCode  班级或者学校的id
	 * @param id 相册id
	 * @param name 相册名称
	 * @param descriptions 相册描述
	 * @param filestr
	 * @param strCode
	 * @return
	 */
	public String doSavePhotos(String orgCode, String id, String name, String descriptions,List<String> filestr, String strCode){
		// orgCode must be non-null because equals is called on it. When it equals strCode, the
		// personal album fields are sent: token, description and album id. Otherwise the class
		// album fields, including orgcode and name, are sent.
		HashMap<String,String> params=new HashMap<String,String>();
		// 判断是班级的还是学校的

			if (orgCode.equals(strCode)) {
				params.put("access_token", access_token);
				params.put("descriptions", descriptions); // 相册描述
				params.put("psPersonAlbumDomain.id", id); // 相册id
			} else {
				params.put("access_token", access_token);
				params.put("psClassAlbumDomain.orgcode", orgCode); // 机构id
			params.put("descriptions", descriptions); // 相册描述
				params.put("psClassAlbumDomain.id", id); // 相册id
				params.put("psClassAlbumDomain.name", name); // 相册名称
		}
				ArrayList<String> alistPath = new ArrayList<String>();
				int index = 0;
				// Stays empty if compression or posting throws, so callers get an empty string on
				// failure.
				String strRes = "";
				try{
					Bitmap uploadBitmap;
					// The array is sized to the input list, and index fills it in step with the
					// loop.
					FormFile[] files = new FormFile[filestr.size()];
					for (int i = 0; i < filestr.size(); ++i) {
						String filePath = filestr.get(i);
						// Each image is decoded compressed, rotated when its EXIF angle is
						// non-zero, and re-encoded through getStrByCompressImage with argument
						// 300.
						uploadBitmap = ImageUtil.compressImageFromFile(filePath);
						int jiaodu = ImageUtil.getExifOrientation(filePath);
						if (jiaodu != 0) {
							uploadBitmap = ImageUtil.rotateBitmap(uploadBitmap, jiaodu);
						}
						byte[] uploadBuffer = ImageUtil.getStrByCompressImage(
								uploadBitmap, 300);
						String imgName = Consts.IMGPATH
								+ DcDateUtils.getCurrentTimeAsString() + ".jpg";
						ImageUtil.saveImageFile(uploadBuffer, imgName);
						// The bitmap is recycled once its bytes are written to disk, and the
						// upload uses the file.
						uploadBitmap.recycle();
						File imagefile = new File(imgName);
						FormFile formFile = new FormFile(imagefile.getName(),
								imagefile, "file", "application/octet-stream");
						files[index] = formFile;
						++index;
						// Each temporary path is recorded so the cleanup below can remove it.
						alistPath.add(imgName);

					}
					if (orgCode.equals(strCode)) {

						// The token is sent both in the query string and in the form parameters.
						strRes = SocketHttpRequester.postFile(
								Consts.ACTION_MYPHOTO_SAVE + "?access_token="
										+ access_token, params, files);
					} else {
						strRes = SocketHttpRequester.postFile(
								Consts.ACTION_CLASSPHOTO_SAVE + "?access_token="
										+ access_token, params, files);
					}

					strRes = strRes.trim();
				}catch (Exception e){
					e.printStackTrace();
				}
		// 删除上传用的临时图片
		try {
			int i = 0;
			// Cleanup runs whether or not the upload succeeded; only files written before a
			// failure are listed, and delete errors are ignored.
			while (i < alistPath.size()) {
				File filePath = new File(alistPath.get(i));
				if (filePath.exists()) {
					filePath.delete();
				}
				++i;
		}
		} catch (Exception e) {
		}
				return strRes;
	}
	/**
	 * 班级相册列表
	 * @param orgCode 机构id或者服务器的门牌号
	 * @return
	 */
	public ArrayList<HashMap<String, Object>> getPhotosList(String orgCode){
		ArrayList<HashMap<String, Object>> photoList=new ArrayList<HashMap<String, Object>>();
		HashMap<String,String> params=new HashMap<String,String>();
		params.put("access_token", access_token);
		params.put("orgCode", orgCode);
		try {
			// The reply is parsed as a JSON array of objects. A missing or null name, id or
			// createTime becomes an empty string, stored under ItemID, ItemName and
			// ItemCreateTime.
			byte[] by = SocketHttpRequester.post(Consts.ACTION_OASELECTALBUM, params, "utf-8");
			String strres = new String(by, "utf-8");
			if(!TextUtils.isEmpty(strres)){
				JSONArray jarray=new JSONArray(strres);
				for (int i = 0; i < jarray.length(); i++){
					JSONObject object = new JSONObject(jarray.getString(i));
					HashMap<String, Object> map=new HashMap<String, Object>();
					String name="";
					if(!object.isNull("name")){
						name=object.getString("name");
					}
					String id="";
					if(!object.isNull("id")){
						id=object.getString("id");
					}

					String createTime="";
					if(!object.isNull("createTime")){
						createTime=object.getString("createTime");
					}
					map.put("ItemID", id);
					map.put("ItemName", name);//相册集名称
					map.put("ItemCreateTime",createTime);//相册创建时间

					photoList.add(map);
				}
			}
		} catch (Throwable e) {
			// Any failure, including a reply that is not a JSON array, is logged, and the albums
			// parsed before it are still returned.
			e.printStackTrace();
		}
				return photoList;
	}
}

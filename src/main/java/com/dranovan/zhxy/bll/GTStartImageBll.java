/*
 * Keeps a local copy of the app's start-page image. getStartImage asks the server for the current
 * image, and downImage fetches it asynchronously with xUtils when it is new or its local file is
 * missing. Two preference keys link runs: config.bgimghttpurl holds the remote path last
 * downloaded and config.bgimgurl the local file path.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;

import com.dranovan.baselib.util.SharePreference;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.domain.StartImageDomain;
import com.dranovan.zhxy.domain.StartImageResultDomain;
import com.dranovan.zhxy.httpdal.WelcomeHttpDal;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GTStartImageBll {
	private Context mContext;
	private WelcomeHttpDal welcomeHttpDal;
	private GTDownFileBll downFileBll;
	
	public GTStartImageBll(Context mContext){
		this.mContext = mContext;
		welcomeHttpDal = new WelcomeHttpDal();
		downFileBll = new GTDownFileBll(mContext);
	}
	
	public void getStartImage(){
		StartImageResultDomain startImageResultDomain = welcomeHttpDal.getStartImage("common");
		String httpUrl = "";
		SharePreference preference = new SharePreference();
		httpUrl = preference.readConfig(mContext, Consts.APP_CONFIG_NAME, "config.bgimghttpurl");
		if(startImageResultDomain != null
				&& startImageResultDomain.getStartPage() != null){
			StartImageDomain imageDomain = startImageResultDomain.getStartPage();
			if(imageDomain != null){
				//启动页图片地址与上一次一致且本地文件存在时不再下载
				boolean flag = true;
				// Download is skipped only when the remote path matches the stored one and the
				// stored local file still exists; a failed earlier download never wrote the keys,
				// so it is tried again.
				if(imageDomain.getImagePath().equals(httpUrl)){
					String imgUrl = preference.readConfig(mContext, Consts.APP_CONFIG_NAME, "config.bgimgurl");
					if(imgUrl != null && new File(imgUrl).exists()){
						flag = false;
					}	
				}
				if(flag){
					String type = "";
					// The extension is everything from the last dot, e.g. a path ending in a.png
					// gives image plus the yyyyMMdd date plus .png; with no dot the name has no
					// extension.
					int i = imageDomain.getImagePath().lastIndexOf(".");  
					if (i > -1){
						type = imageDomain.getImagePath().substring(i);  
					}
					Date date= new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); 
					String imgName = "image" + sdf.format(date) + type;
					downImage(imageDomain.getImagePath(), imgName);
				}
				
			}
		}
	}
	
	
	/*
	 * 下载图片
	 */
	private void downImage(final String imgUrl, final String imgName){
		RequestParams requestParams = new RequestParams(imgUrl);
		String path = Consts.IMGPATH+imgName;
		requestParams.setSaveFilePath(path);
		x.http().get(requestParams,new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {
				
			}
			
			@Override
			public void onStarted() {
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				
			}
			
			@Override
			public void onSuccess(File result) {
				SharePreference preference = new SharePreference();
				// Written only on success, so a failed or cancelled download leaves the previous
				// values in place.
				preference.writeConfig(mContext, Consts.APP_CONFIG_NAME, "config.bgimgurl", Consts.IMGPATH+imgName);				
				preference.writeConfig(mContext, Consts.APP_CONFIG_NAME, "config.bgimghttpurl", imgUrl);
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}
			
			@Override
			public void onFinished() {
				
			}
		});
	}
}

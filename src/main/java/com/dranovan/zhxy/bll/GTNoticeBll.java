/*
 * Keeps the signed-in user's notices in the local database in step with the server and shapes them
 * for display. A background sync fetches remote notice domains and converts each into a database
 * row tagged with the inherited userid. It copies the ignore flag from any stored row with the
 * same notice id, replaces the user's stored rows and then signals the caller's Handler. Read
 * methods pass userid to the database layer, and some write changes back, such as clearing the new
 * flag or setting ignore. getAddTime formats a notice time relative to today and the current week.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dranovan.baselib.util.DateField;
import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.zhxy.dbdal.GTNoticeDBDal;
import com.dranovan.zhxy.dbmodel.GTNoticeDBModel;
import com.dranovan.zhxy.domain.dynamic.GTDynamicInfoDomain;
import com.dranovan.zhxy.httpdal.AppHttpDal;
import com.dranovan.zhxy.share.ShareClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:消息业务操作类
 */
public class GTNoticeBll extends GTBaseBll implements GTIDataGet{
	private GTNoticeDBDal noticeDBDal;
	private AppHttpDal appHttpDal;
	/**
	 * Shared by every conversion: each convertDBModel call overwrites it before use, so it only
	 * ever holds the time of the latest conversion.
	 */
	private Date updateDate;

	@Override
	public boolean getDataSave() {
		// Always reports true to the GTIDataGet interface.
		return true;
	}
	public GTNoticeBll(Context context) {
		super(context);
		noticeDBDal = new GTNoticeDBDal();
		appHttpDal=new AppHttpDal();
	}

	/**
	 * 
	 * 功能描述：转化远程获取的数据到数据库实体类相同属性
	 * 
	 * @param noticeList
	 * @return List<GTNoticeDBModel>
	 * @throws
	 */
	private List<GTNoticeDBModel> convertDBModelList(
			List<GTDynamicInfoDomain> noticeList) {
		// A null or empty input yields an empty list, never null.
		List<GTNoticeDBModel> mdls = new ArrayList<GTNoticeDBModel>();
		if (noticeList != null && noticeList.size() > 0) {
			for (GTDynamicInfoDomain notice : noticeList) {
				mdls.add(convertDBModel(notice));
			}
		}
		return mdls;

	}

	/**
	 * 
	 * 功能描述：将系统中的通知实体转换数据库中的DBModel
	 * 
	 * @param noticeDomain
	 * @return GTNoticeDBModel
	 * @throws
	 */
	private GTNoticeDBModel convertDBModel(GTDynamicInfoDomain noticeDomain) {
		// Formatting now to seconds and parsing it back drops the milliseconds, giving a
		// second-precision update time.
		updateDate = DcDateUtils.toDate(
				DcDateUtils.toString(DcDateUtils.now(), "yyyy-MM-dd HH:mm:ss"),
				"yyyy-MM-dd HH:mm:ss");
		GTNoticeDBModel dbModel = new GTNoticeDBModel();
		dbModel.setNoticeid(noticeDomain.getId());//消息ID
		dbModel.setClientId(noticeDomain.getClientId());
		dbModel.setName(noticeDomain.getBusinessType());
		//判断类型
		String type=GTNoticeDBModel.GT_NOTCIE_TYPE_APP;
		if ("赞".equals(dbModel.getName())) {
			type=GTNoticeDBModel.GT_NOTCIE_TYPE_DZ;
		}else if ("评论".equals(dbModel.getName())||"评论回复".equals(dbModel.getName())) {
			type=GTNoticeDBModel.GT_NOTCIE_TYPE_HF;
		}
		dbModel.setBusinessTypetype(type);
        dbModel.setHeadimg(noticeDomain.getSender().getHeadImg());
        dbModel.setIdenName(noticeDomain.getSender().getIdenName());
        dbModel.setIdenId(noticeDomain.getSender().getIdenId());
        dbModel.setContent(noticeDomain.getContent());
        dbModel.setVersion(noticeDomain.getVersion());//版本号
        dbModel.setCreatetime(noticeDomain.getCreateTime());//创建时间
        dbModel.setLinkAddr(noticeDomain.getLinkAddr());
        dbModel.setAttrparams(noticeDomain.getAttrParams());
        dbModel.setDetails(noticeDomain.getDetails());
        // details is optional JSON. Only the keys present are copied, each through toString so
        // numeric values become strings. Malformed JSON is logged and the row keeps its other
        // fields.
        if (!TextUtils.isEmpty(noticeDomain.getDetails()))
		{
			JSONObject jsobj = null;
			try
			{
				jsobj = new JSONObject(noticeDomain.getDetails());
				if (jsobj.has("sourceId"))
				{
					dbModel.setSourceid(jsobj.get("sourceId").toString());
				}

				if (jsobj.has("sourceContent"))
				{					
					dbModel.setSourceContent(jsobj.get("sourceContent").toString());
				}
				if (jsobj.has("sourceThumbMediaUrl"))
				{
					dbModel.setNoticeimg(jsobj.get("sourceThumbMediaUrl").toString());
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
        
		// userid comes from GTBaseBll and lets the database layer filter by user. New rows start
		// not ignored; the sync restores any stored ignore flag afterwards.
		dbModel.setUserid(userid);
		dbModel.setIgnore(false);
		dbModel.setUpdatetime(updateDate);
		return dbModel;
	}

	/**
	 * 
	 * 功能描述：首页假数据
	 * 
	 * @return List<GTNoticeDBModel>
	 * @throws
	 */
	public List<GTNoticeDBModel> getMainNoticeList() {
		// Builds a fixed in-memory list, one sample per notice type, without touching the database
		// or the server.
		List<GTNoticeDBModel> noticeDBModels = new ArrayList<GTNoticeDBModel>();

		GTNoticeDBModel model = new GTNoticeDBModel();
		model.setName("作业");
		model.setCreatetime(DcDateUtils.now());
		model.setBusinessTypetype(GTNoticeDBModel.GT_NOTCIE_TYPE_APP);
		model.setContent("作业信息----------");
		model.setNoticeid("1");
		noticeDBModels.add(model);
		
		model = new GTNoticeDBModel();
		model.setName("小明回复");
		model.setCreatetime(DcDateUtils.toDate("2017-05-07 11:12:13", "yyyy-MM-dd HH:mm:ss"));
		model.setBusinessTypetype(GTNoticeDBModel.GT_NOTCIE_TYPE_HF);
		model.setNoticehf("回复信息----------");
		model.setContent("信息----------");
		model.setNoticeid("2");
		model.setFtype(GTNoticeDBModel.GT_NOTCIE_FRIEND_TYPE_TEXT);
		noticeDBModels.add(model);
		
		model = new GTNoticeDBModel();
		model.setName("小小点赞");
		model.setCreatetime(DcDateUtils.toDate("2017-05-08 11:12:13", "yyyy-MM-dd HH:mm:ss"));
		model.setBusinessTypetype(GTNoticeDBModel.GT_NOTCIE_TYPE_DZ);
		model.setContent("作业信息----------");
		model.setNoticeid("3");
		model.setFtype(GTNoticeDBModel.GT_NOTCIE_FRIEND_TYPE_TEXT);
		noticeDBModels.add(model);
		
		model = new GTNoticeDBModel();
		model.setName("小小回复带图片");
		model.setCreatetime(DcDateUtils.now());
		model.setBusinessTypetype(GTNoticeDBModel.GT_NOTCIE_TYPE_HF);
		model.setContent("作业信息----------");
		model.setNoticeid("3");
		model.setFtype(GTNoticeDBModel.GT_NOTCIE_FRIEND_TYPE_TEXT);
		model.setNoticeimg("http://img3.imgtn.bdimg.com/it/u=4166721891,1503444760&fm=23&gp=0.jpg");
		noticeDBModels.add(model);

		
		return noticeDBModels;
	}

	/**
	 * 
	 * 功能描述：获取通知时间显示字符串
	 * 
	 * @param addtime
	 * @return String
	 * @throws
	 */
	public String getAddTime(Date addtime) {
		String result = "";
		if (addtime == null) {
			return "";
		}
		// Same calendar day: hours below 12 get 上午 and the rest 下午, so 09:05 shows 上午09:05 and
		// 14:30 shows 下午14:30.
		if (DcDateUtils.toString(addtime, "yyyy-MM-dd").equals(
				DcDateUtils.toString(DcDateUtils.now(), "yyyy-MM-dd"))) {
			// 当天
			if (Integer
					.parseInt(DcDateUtils.toString(addtime, "HH")) < 12) {
				result = "上午"
						+ DcDateUtils.toString(addtime, "HH:mm");
			} else {
				result = "下午"
						+ DcDateUtils.toString(addtime, "HH:mm");
			}
		} else {
			int weekindex = DcDateUtils.getWeekIntOfDate(DcDateUtils.now());
			// Index 0 is treated as 7, so going back (index - 1) days from today reaches the day
			// with index 1. For example, index 3 goes back 2 days.
			if (weekindex == 0) {
				weekindex = 7;
			}
			// A time strictly after midnight of that day shows the weekday name plus HH:mm.
			// Anything earlier, including exactly midnight, shows the full date with year.
			if ((addtime.getTime()) > (DcDateUtils.toDate(DcDateUtils.toString(
					DcDateUtils.add(DcDateUtils.now(), DateField.DATE,
							(weekindex - 1) * -1), "yyyy-MM-dd")
					+ " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime())) {
				result = DcDateUtils.getWeekOfDate(addtime)
						+ " "
						+ DcDateUtils.toString(addtime, "HH:mm");
			} else {
				result = DcDateUtils.toString(addtime,
						"yyyy年MM月dd日 HH:mm");
			}
		}
		return result;
	}

	/**
	 * 
	 * 功能描述：忽略通知
	 * 
	 * @param noticeDBModel
	 * @return void
	 * @throws
	 */
	public void updateIgnore(GTNoticeDBModel noticeDBModel) {
		// The flag is set on the caller's object first, so it stays ignored in memory even if the
		// save throws; the exception is only logged.
		noticeDBModel.setIgnore(true);
		try {
			noticeDBDal.saveOrUpdate(noticeDBModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能描述：获取消息总数
	 * 
	 * @return long
	 * @throws
	 */
	public long getNoticeCount() {

		return noticeDBDal.getNoticeCount(userid);
	}
	/**
	 * 
	 * 功能描述：删除消息提示
	 * 
	 * @param id void
	 * @throws
	 */
	public void deleteNotice(long id){
		// Unlike the no-argument overload, this removes by the given id without filtering on
		// userid.
		noticeDBDal.delete(GTNoticeDBModel.class,id);
	}
	/**
	 * 
	 * 功能描述：获取未读消息列表并修改状态
	 * 
	 * @return List<GTNoticeDBModel>
	 * @throws
	 */
	public List<GTNoticeDBModel> getNoticeNewListData()
	{
		// Reading has a side effect: newflag is cleared on every returned row and the batch is
		// saved, and the returned objects already carry false.
		List<GTNoticeDBModel> notices = noticeDBDal.getNoticeNewListData(userid);
		if (notices.size() > 0) {
			for (int i = 0; i < notices.size(); i++) {
				GTNoticeDBModel notice = notices.get(i);
				notice.setNewflag(false);
				notices.set(i, notice);
			}
			noticeDBDal.saveOrUpdate(notices);
		}
		return notices;
	}
	/**
	 * 
	 * 功能描述：清空消息列表
	 * 
	 *  void
	 * @throws
	 */
	public void deleteNotice(){
		noticeDBDal.deleteNoticeInfo(userid);
	}
	
	public void syncLocalDynamicData(final Handler mHandlerOut)
	{
		// The network call and database writes run on a new thread; results reach the UI only
		// through the Handler message.
		Thread t = new Thread()
		{
			public void run()
			{
				// 同步远程数据
				List<GTDynamicInfoDomain> syncNoticeList = appHttpDal.getDynamicData(userid, 0L);
				List<GTNoticeDBModel> syncNoticeDBModels = convertDBModelList(syncNoticeList);
				List<GTNoticeDBModel> localNoticeDBModels = noticeDBDal.getAllData(userid);
				// An empty server reply leaves local rows untouched.
				if (syncNoticeDBModels != null && syncNoticeDBModels.size() > 0) {
					// 如果服务器有数据，清除本地数据
					if (localNoticeDBModels != null && localNoticeDBModels.size() > 0) {
						// 如果本地有数据，保留忽略状态，清除原来数据保存新数据
						for (int i = 0; i < syncNoticeDBModels.size(); i++) {
							GTNoticeDBModel syncNotice = syncNoticeDBModels.get(i);
							for (int j = 0; j < localNoticeDBModels.size();j++) {
								GTNoticeDBModel localNotice = localNoticeDBModels.get(j);
								if (syncNotice.getNoticeid().equals(localNotice.getNoticeid())) {
									syncNotice.setIgnore(localNotice.isIgnore());
									syncNoticeDBModels.set(i, syncNotice);
									break;
								}

							}
						}
						// Delete then save, so the stored set becomes exactly the server list,
						// with carried-over ignore flags.
						noticeDBDal.deleteNoticeInfo(userid);
						noticeDBDal.saveAllData(syncNoticeDBModels);
					} else {
						// 原来没有数据，保存新数据
						noticeDBDal.saveAllData(syncNoticeDBModels);
					}

				}
				// Sent whether or not the server returned notices; the receiver checks what == 12.
				Message msg = mHandlerOut.obtainMessage();
				msg.what = 12;
				mHandlerOut.sendMessage(msg);
			}
		};
		t.start();
	}
	
	/**
	 * 
	 * 功能描述：获取所有的消息
	 * 
	 * @return List<GTNoticeDBModel>
	 * @throws
	 */
	public List<GTNoticeDBModel> getNoticeListAllIgnoreData()
	{
		return noticeDBDal.getNoticeListAllIgnoreData(userid);
	}
	
	/**
	 * 
	 * 功能描述：获取指定一定数目的通知
	 * 
	 * @param maxtime
	 * @param limit
	 * @return List<GTNoticeDBModel>
	 * @throws
	 */
	public List<GTNoticeDBModel> getMoreNotice(long maxtime, int limit)
	{
		// maxtime and limit are passed straight to the database query. Each returned row gets
		// linkUrl from ShareClick.isLinkUrl on its linkAddr, and a null result becomes an empty
		// list.
		List<GTNoticeDBModel> models = noticeDBDal.getMainNoticeByLimit(userid, maxtime, limit);
		if(models!=null){
			ShareClick shareClick=new ShareClick(mContext);
			for(int i=0;i<models.size();i++){
				GTNoticeDBModel model=models.get(i);
				model.setLinkUrl(shareClick.isLinkUrl(model.getLinkAddr()));
				models.set(i, model);
			}
		}
		else {
			models=new ArrayList<GTNoticeDBModel>();
		}
		return models;
	}
}

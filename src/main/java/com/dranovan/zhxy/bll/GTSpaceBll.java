/*
 * Moves space posts between the server and the local database for the signed-in user. The getHttp*
 * and person fetch methods call SpaceHttpDal, and converData with domainConvertoDBModel turns each
 * SpaceDomain into a GTSpaceDBModel with its like and comment rows attached. saveNewData and
 * saveNewPersonData then merge such a page into the store: posts already cached keep their local
 * row id and video fields, and each post's likes and comments are replaced. Liking, cancelling a
 * like, and deleting posts or comments call the server first and change the database only when the
 * server reports success. Static helpers turn dates into display text.
 */
package com.dranovan.zhxy.bll;

import android.content.Context;
import android.text.TextUtils;

import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.zhxy.dbdal.GTSpaceDBDal;
import com.dranovan.zhxy.dbmodel.space.GTCommentDBModel;
import com.dranovan.zhxy.dbmodel.space.GTSpaceDBModel;
import com.dranovan.zhxy.dbmodel.space.GTZanDBModel;
import com.dranovan.zhxy.domain.JsonObjectResult;
import com.dranovan.zhxy.domain.contact.PersonDomain;
import com.dranovan.zhxy.domain.space.CommentDomain;
import com.dranovan.zhxy.domain.space.SpaceDomain;
import com.dranovan.zhxy.domain.space.ThumbImageDomain;
import com.dranovan.zhxy.httpdal.SpaceHttpDal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GTSpaceBll extends GTBaseBll
{
	private SpaceHttpDal httpDal;

	/**
	 * Local store for posts, likes and comments; every read and delete here passes userid except
	 * delSpaceInfo, which goes by spaceId alone.
	 */
	private GTSpaceDBDal dbDal;

	private Context mContext;

	public GTSpaceBll(Context context)
	{
		super(context);
		mContext = context;
		dbDal = new GTSpaceDBDal();
		httpDal = new SpaceHttpDal();
	}

	/**
	 * 获得最近空间信息。
	 * 
	 * @param senderType
	 * @param classCode
	 * @param cursor
	 * @return
	 */
	public List<GTSpaceDBModel> getHttpSpaceData(String senderType, String classCode, String cursor)
	{
		// Only converts the server page, so callers get rows with likes and comments attached but
		// nothing is written until saveNewData is called.
		List<SpaceDomain> domains = httpDal.getMainSpaceData(access_token, userid, senderType,
				classCode, cursor);
		return converData(domains);
	}

	/**
	 * 获得历史空间信息。
	 * 
	 * @param senderType
	 * @param classCode
	 * @param cursor
	 * @return
	 */
	public List<GTSpaceDBModel> getHttpHistorySpaceData(String senderType, String classCode,
			long cursor)
	{
		List<SpaceDomain> domains = httpDal.getHistorySpaceData(access_token, userid, senderType,
				classCode, cursor);
		return converData(domains);
	}

	/**
	 * 获得某人的空间信息。要查某人的，就用某人的identifyid
	 * 
	 * @param useridenId
	 * @param cursor
	 * @return
	 */
	public List<GTSpaceDBModel> getPersonSpaceData(String useridenId, long cursor)
	{
		List<SpaceDomain> domains = httpDal.getPersonSpaceData(useridenId, access_token, cursor);
		return converData(domains);
	}

	public List<GTSpaceDBModel> getHistoryPersonSpaceData(String useridenId, long cursor)
	{
		List<SpaceDomain> domains = httpDal.getHistoryPersonSpaceData(useridenId, access_token,
				cursor);
		return converData(domains);
	}

	/**
	 * 保存网络最新数据
	 * 
	 * @param newmodels
	 * @param senderType
	 *            不可空
	 * @param classCode
	 *            可空
	 * @param couros_lastSpaceId
	 *            客户端最新的空间Id
	 */
	public void saveNewData(List<GTSpaceDBModel> newmodels, String senderType, String classCode,
			long couros_lastSpaceId)
	{
		// One timestamp is stamped on every model saved in this pass, and the same value is handed
		// to delNoUpdateData at the end.
		Date updateDate = DcDateUtils.now();
		//1取得老数据
		long smallId = 0, bigId; //用于服务器取出的数据。
		// The page is ordered so the first item has the largest id and the last the smallest; e.g.
		// ids 105, 103, 100 give smallId 100 and bigId 105.
		if (newmodels != null && newmodels.size() > 0)
		{
			smallId = newmodels.get(newmodels.size() - 1).getSpaceInfoid();
			bigId = newmodels.get(0).getSpaceInfoid();

			// A non-zero cursor is lowered by one, so cursor 110 makes the range 100 to 109; a
			// zero cursor means the range ends at the page's own top id, 105.
			if (0 != couros_lastSpaceId)
			{
				couros_lastSpaceId = couros_lastSpaceId - 1;
			}
			else
			{
				couros_lastSpaceId = bigId;
			}
		}
		// Queried even when newmodels is empty, with smallId 0 and the caller's cursor; the result
		// is then unused.
		List<GTSpaceDBModel> oldmodels = dbDal.getLocalDataBy(userid, senderType, classCode,
				smallId, couros_lastSpaceId, "");

		if (newmodels != null && newmodels.size() > 0)
		{
			// With cached rows in the range, each post is merged one by one; with none, the whole
			// page is inserted with one saveAll.
			if (oldmodels != null && oldmodels.size() > 0)
			{
				//将新数据存到数据库中。
				for (int i = 0; i < newmodels.size(); i++)
				{
					GTSpaceDBModel newmodel = newmodels.get(i);
					newmodel.setUpdatetime(updateDate);
					//保存赞信息
					saveZans(newmodel);
					//保存评论
					saveComments(newmodel);

					//将已有数据的Id赋值给套新数据。本地有的覆盖。
					for (int k = 0; k < oldmodels.size(); k++)
					{
						// Matching by spaceInfoid gives the new model the cached row id, so
						// saveOrUpdate overwrites instead of inserting a duplicate; the video flag
						// and path are carried over because domainConvertoDBModel always sets the
						// flag to "0" and sets no path.
						GTSpaceDBModel oldmodel = oldmodels.get(k);
						if (newmodel.getSpaceInfoid() == oldmodel.getSpaceInfoid())
						{
							newmodel.setId(oldmodel.getId());
							newmodel.setVideoFlag(oldmodel.getVideoFlag());
							newmodel.setVideoPath(oldmodel.getVideoPath());
							break;
						}
					}
					dbDal.saveOrUpdate(newmodel);
				}

				// Runs only after every post in the page has been saved with updateDate, and gets
				// that timestamp with the same range from smallId up to the adjusted cursor.
				dbDal.delNoUpdateData(userid, updateDate, senderType, classCode, couros_lastSpaceId,
						smallId);
			}
			else
			{
				// Without cached rows, the models keep the update time set during conversion.
				dbDal.saveAll(newmodels);
				//更新本地赞。。。
				for (int i = 0; i < newmodels.size(); i++)
				{
					GTSpaceDBModel mModel = newmodels.get(i);
					//保存赞信息
					saveZans(mModel);
					//保存评论
					saveComments(mModel);
				}
			}
		}
	}

	/**
	 * 保存网络最新数据
	 * 
	 * @param newmodels
	 * @param couros_lastSpaceId
	 */
	public void saveNewPersonData(List<GTSpaceDBModel> newmodels, String idenId,
			long couros_lastSpaceId)
	{
		// Same merge as saveNewData, but the cached range is read and pruned by the poster's
		// idenId instead of sender type and class code.
		Date updateDate = DcDateUtils.now();

		//1取得老数据

		long smallId = 0, bigId; //用于服务器取出的数据。
		if (newmodels != null && newmodels.size() > 0)
		{
			smallId = newmodels.get(newmodels.size() - 1).getSpaceInfoid();
			bigId = newmodels.get(0).getSpaceInfoid();

			if (0 != couros_lastSpaceId)
			{
				couros_lastSpaceId = couros_lastSpaceId - 1;
			}
			else
			{
				couros_lastSpaceId = bigId;
			}
		}

		List<GTSpaceDBModel> oldmodels = dbDal.getLocalPersonDataBy(userid, smallId,
				couros_lastSpaceId, idenId);

		if (newmodels != null && newmodels.size() > 0)
		{
			if (oldmodels != null && oldmodels.size() > 0)
			{
				//将新数据存到数据库中。
				for (int i = 0; i < newmodels.size(); i++)
				{
					GTSpaceDBModel newmodel = newmodels.get(i);

					newmodel.setUpdatetime(updateDate);

					//保存赞信息
					saveZans(newmodel);

					//保存评论
					saveComments(newmodel);

					//将已有数据的Id赋值给套新数据。本地有的覆盖。
					for (int k = 0; k < oldmodels.size(); k++)
					{
						GTSpaceDBModel oldmodel = oldmodels.get(k);
						if (newmodel.getSpaceInfoid() == oldmodel.getSpaceInfoid())
						{
							newmodel.setId(oldmodel.getId());
							newmodel.setVideoFlag(oldmodel.getVideoFlag());
							newmodel.setVideoPath(oldmodel.getVideoPath());
							break;
						}
					}
					dbDal.saveOrUpdate(newmodel);
				}

				dbDal.delNoUpdatePersonData(userid, updateDate, couros_lastSpaceId, smallId, idenId);
			}
			else
			{
				dbDal.saveAll(newmodels);

				//更新本地赞。。。
				for (int i = 0; i < newmodels.size(); i++)
				{
					GTSpaceDBModel mModel = newmodels.get(i);
					//保存赞信息
					saveZans(mModel);

					//保存评论
					saveComments(mModel);
				}
			}
		}
	}

	/*
	 * 删除本地赞，添加新赞
	 */
	private void saveZans(GTSpaceDBModel model)
	{
		// The list is read, then the cached likes for this post are deleted before inserting, so
		// likes gone from the server disappear locally; a null list leaves the post with no cached
		// likes.
		List<GTZanDBModel> newzans = model.getZanDBModels();
		dbDal.delZanData(userid, String.valueOf(model.getSpaceInfoid()));

		if (newzans != null)
		{
			dbDal.saveAll(newzans);
		}
	}

	/*
	 * 删除本地评论，添加新评论
	 */
	private void saveComments(GTSpaceDBModel model)
	{
		List<GTCommentDBModel> newComments = model.getCommentDBModels();
		// Same delete-then-insert order as saveZans, keyed by the post's spaceInfoid as a string.
		dbDal.delCommentData(userid, String.valueOf(model.getSpaceInfoid()));
		if (newComments != null)
		{
			dbDal.saveAll(newComments);
		}
	}

	/**
	 * 转换网络domain
	 * 
	 * @param domains
	 * @return
	 */
	private List<GTSpaceDBModel> converData(List<SpaceDomain> domains)
	{
		// Always returns a new list, empty for null or empty input, in server order; saveNewData
		// depends on that order to read the range ends.
		List<GTSpaceDBModel> spaceDBModels = new ArrayList<GTSpaceDBModel>();
		if (domains != null && domains.size() > 0)
		{
			for (int i = 0; i < domains.size(); i++)
			{
				SpaceDomain domain = domains.get(i);
				GTSpaceDBModel model = domainConvertoDBModel(domain);
				spaceDBModels.add(model);
			}
		}
		return spaceDBModels;
	}

	private GTSpaceDBModel domainConvertoDBModel(SpaceDomain domain)
	{
		// The time is formatted and parsed with a pattern that stops at seconds; the resulting
		// updateDate is shared by the post and every like and comment row built from this domain.
		String time = DcDateUtils.toString(DcDateUtils.now(), "yyyy-MM-dd HH:mm:ss");
		Date updateDate = DcDateUtils.toDate(time, "yyyy-MM-dd HH:mm:ss");
		// A model is returned even for a null domain, with its fields left at their defaults.
		GTSpaceDBModel model = new GTSpaceDBModel();

		if (domain != null)
		{
			model.setUserid(userid);
			if (domain.getId() != null)
			{
				// Long.parseLong throws NumberFormatException for a non-numeric id, and it
				// propagates to the caller.
				model.setSpaceInfoid(Long.parseLong(domain.getId()));
			}
			if (domain.getClassCode() != null)
			{
				model.setClassCode(domain.getClassCode());
			}
			if (domain.getCreateTime() != null)
			{
				model.setCreatetime(domain.getCreateTime());
			}
			model.setUpdatetime(updateDate);

			if (domain.getAuthor() != null)
			{
				model.setHeadImg(domain.getAuthor().getHeadImg());
				model.setIdenId(domain.getAuthor().getIdenId()); //发布者身份ID
				model.setIdenName(domain.getAuthor().getIdenName()); //发布者身份名称
				model.setIdenType(domain.getAuthor().getIdenType()); //发布者身份类型
			}
			if (domain.getType() != null)
			{
				model.setType(domain.getType());
			}
			if (domain.getMediaObject() != null)
			{
				model.setMediaId(domain.getMediaObject().getMediaId());
				model.setMediaType(domain.getMediaObject().getMediaType());
				model.setText(domain.getMediaObject().getText());

				List<ThumbImageDomain> imageDomains = domain.getMediaObject().getThumbImages();

				if (imageDomains != null && imageDomains.size() > 0)
				{
					// Non-empty paths are joined, each followed by a comma: paths a.jpg, "", b.jpg
					// give "a.jpg,b.jpg,".
					StringBuffer sbstr = new StringBuffer();
					for (int i = 0; i < imageDomains.size(); i++)
					{
						ThumbImageDomain imageDomain = imageDomains.get(i);
						if (!TextUtils.isEmpty(imageDomain.getImagePath()))
						{
							sbstr.append(imageDomain.getImagePath()).append(",");
						}
					}
					model.setThumImages(sbstr.toString());
				}

				model.setMediaUrl(domain.getMediaObject().getMediaUrl());
				model.setDescription(domain.getMediaObject().getDescription());
				model.setCategoryId(domain.getMediaObject().getCategoryId());
				model.setCategoryName(domain.getMediaObject().getCategoryName());
			}

			// Converted posts are always marked as having no video; saveNewData restores the
			// cached flag for posts already stored.
			model.setVideoFlag("0");

			// 注。api中这个类型是 List<PersonDomain> likes;并不是会自动保存到数据库中，，，

			if (domain.getLikes() != null)
			{
				List<GTZanDBModel> zans = new ArrayList<GTZanDBModel>();
				List<PersonDomain> likes = domain.getLikes();

				if (likes != null && likes.size() > 0)
				{
					for (int j = 0; j < likes.size(); j++)
					{
						PersonDomain person = likes.get(j);
						GTZanDBModel zan = new GTZanDBModel();

						zan.setUserid(userid); //特别注意，归属人。
						// Likes and comments store the post's spaceInfoid as a string, the same
						// key saveZans and saveComments delete by.
						zan.setSpaceInfoid(String.valueOf(model.getSpaceInfoid()));
						zan.setHeadImg(person.getHeadImg());
						zan.setIdenId(person.getIdenId());
						zan.setIdenName(person.getIdenName());
						zan.setUpdatetime(updateDate);
						zans.add(zan);
					}
				}
				model.setZanDBModels(zans);
			}

			if (domain.getComments() != null)
			{
				List<GTCommentDBModel> comments = new ArrayList<GTCommentDBModel>();

				List<CommentDomain> commentDomains = domain.getComments();

				if (commentDomains != null && commentDomains.size() > 0)
				{
					for (int j = 0; j < commentDomains.size(); j++)
					{
						CommentDomain commentDomain = commentDomains.get(j);
						GTCommentDBModel commentDBModel = new GTCommentDBModel();

						commentDBModel.setSpaceInfoid(String.valueOf(model.getSpaceInfoid()));
						commentDBModel.setUserid(userid);

						// The server id is kept both as the row id and, as text, in commentId.
						commentDBModel.setId(commentDomain.getId());
						commentDBModel.setCommentId(commentDomain.getId() + "");
						commentDBModel.setType(commentDomain.getType());
						commentDBModel.setContent(commentDomain.getContent());

						if (commentDomain.getFromUser() != null)
						{
							commentDBModel.setFromHeadImg(commentDomain.getFromUser().getHeadImg());
							commentDBModel.setFromIdenId(commentDomain.getFromUser().getIdenId());
							commentDBModel
									.setFromIdenName(commentDomain.getFromUser().getIdenName());
						}

						if (commentDomain.getToUser() != null)
						{
							commentDBModel.setToHeadImg(commentDomain.getToUser().getHeadImg());
							commentDBModel.setToIdenId(commentDomain.getToUser().getIdenId());
							commentDBModel.setToIdenName(commentDomain.getToUser().getIdenName());
						}

						commentDBModel.setCreatetime(commentDomain.getCreateTime());
						commentDBModel.setReplyCmtId(commentDomain.getReplyCmtId());
						commentDBModel.setUpdatetime(updateDate);
						comments.add(commentDBModel);
					}
				}

				model.setCommentDBModels(comments);
			}
		}

		return model;
	}

	/**
	 * @Description: 保存最新空间信息
	 * @param domain
	 * @return
	 */
	public GTSpaceDBModel saveNewSpace(SpaceDomain domain)
	{
		// Inserts with save rather than saveOrUpdate and copies no id from a cached row; the
		// update time is reset to now after conversion.
		GTSpaceDBModel spaceDBModel = domainConvertoDBModel(domain);
		if (spaceDBModel != null)
		{
			spaceDBModel.setUpdatetime(DcDateUtils.now());
			save(spaceDBModel);
			saveZans(spaceDBModel);
			saveComments(spaceDBModel);
		}

		return spaceDBModel;
	}

	/**
	 * 评论
	 */
	public JsonObjectResult publishComment(String spaceId, String content)
	{
		return httpDal.publishComment(access_token, spaceId, content);
	}

	/*
	 * 回复评论 spaceId：空间信息id， content：回复评论的内容， commentId：被回复的评论id
	 */
	public JsonObjectResult replyComment(String spaceId, String content, String commentId)
	{
		return httpDal.replyComment(access_token, spaceId, content, commentId);
	}

	/*
	 * sendType:发送类型（班级、学校、关注的人） content:消息内容 filePathList:发送的图片
	 */
	public JsonObjectResult sendPublicSay(String sendType, String content,
			List<String> filePathList, String VideoPath)
	{

		return httpDal.sendPublicSay(sendType, content, filePathList, access_token, VideoPath);
	}

	/**
	 * @Description: 通过空间信息人的身份ID，获取该用户的空间信息列表
	 */
	public List<SpaceDomain> getHttpSpacesByIdenId(String idenId, long cursor)
	{
		return httpDal.getSpacesByIdenId(idenId, access_token, userid, cursor);
	}

	/**
	 * 获取本地数据
	 * 
	 * @return
	 */
	public List<GTSpaceDBModel> getMainLocalSpaceData(int limit)
	{
		return dbDal.getMainLocalSpaceData(userid, limit);
	}

	/**
	 * 获取本地历史数据
	 * 
	 * @return
	 */
	public List<GTSpaceDBModel> getMainLocalHistorySpaceData(long spaceId, int limit)
	{
		return dbDal.getMainLocalHistorySpaceData(userid, spaceId, limit);
	}

	/**
	 * 获取本地数据 某人
	 * 
	 * @return
	 */
	public List<GTSpaceDBModel> getPersonLocalSpaceData(String idenId, int limit)
	{
		return dbDal.getPersonLocalSpaceData(userid, idenId, limit);
	}

	/**
	 * 获取本地历史数据 某人
	 * 
	 * @return
	 */
	public List<GTSpaceDBModel> getPersonLocalHistorySpaceData(String idenid, long lastSpaceId,
			int limit)
	{
		return dbDal.getPersonLocalHistorySpaceData(userid, idenid, lastSpaceId, limit);
	}

	/**
	 * 取消赞
	 * 
	 * @param spaceId
	 * @return
	 */
	public boolean cancleZan(String spaceId)
	{
		boolean b = false;

		// The local like is removed only after the server accepts the cancel, so false means the
		// database was not touched.
		if (httpDal.cancleZan(access_token, spaceId))
		{
			dbDal.cancleDianZan(userid, spaceId);
			b = true;
		}
		return b;
	}

	/**
	 * 点赞
	 * 
	 * @param zanDBModel
	 * @return
	 */
	public boolean dianZan(GTZanDBModel zanDBModel)
	{
		boolean b = false;
		zanDBModel.setUserid(userid); //注。这里是归属人。
		// zanDBModel gets its userid even if the server call fails, but it is cached only on
		// success.
		if (httpDal.dianZan(access_token, zanDBModel.getSpaceInfoid()))
		{
			dbDal.saveDianZan(zanDBModel);
			b = true;
		}
		return b;
	}

	/**
	 * 删除空间信息
	 * 
	 * @param spaceId
	 * @return
	 */
	public boolean delSpaceInfo(long spaceId)
	{
		boolean b = false;

		// Same server-then-local order as cancleZan.
		if (httpDal.delSpaceInfo(access_token, spaceId))
		{
			dbDal.delSpaceInfo(spaceId);
			b = true;
		}
		return b;
	}

	/**
	 * 删除评论
	 * 
	 * @param ids
	 * @return
	 */
	public boolean delCmtByCmtId(String ids)
	{
		boolean b = false;
		// Server delete first; delLocalCmtByCmtId performs only the local half.
		if (httpDal.deleteComment(access_token, ids))
		{
			dbDal.delCommentById(ids, userid);
			b = true;
		}
		return b;
	}

	/**
	 * 
	 * 删除本地评论
	 * 
	 * @param ids
	 */
	public void delLocalCmtByCmtId(String ids)
	{
		dbDal.delCommentById(ids, userid);

	}

	public GTSpaceDBModel getBySpaceId(String spaceId)
	{
		return dbDal.getSpacebyId(spaceId, userid);
	}

	/**
	 * 获得某人的空间首页背景
	 */

	public String getSpaceHeadBg(String idenid)
	{
		return httpDal.getSpaceHeadBg(access_token, idenid);
	}

	/**
	 * 上传空间背景
	 * 
	 * @param file
	 * @return
	 */
	public String uploadSpaceHeadBg(File file)
	{

		String s = "";
		try
		{
			s = httpDal.doSaveSpaceBg(access_token, file);
		}
		catch (IOException e)
		{
			// An IOException is logged and turns into an empty string.
			s = "";
			e.printStackTrace();
		}
		return s;
	}

	public static String getShowTime(Date logDate)
	{
		String showTime = "";
		try
		{
			Date currTime = new Date(System.currentTimeMillis());

			long milSec = currTime.getTime() - logDate.getTime();// 当前日记记录到现在的毫秒数

			// The difference is now whole minutes; a logDate in the future gives a negative value
			// and falls into the "刚刚" branch.
			milSec = milSec / 1000 / 60; // 几分钟前
			if (milSec <= 0) // 刚刚
			{
				showTime = "刚刚";
				return showTime;
			}
			if (milSec >= 0 && milSec < 60) // 几分钟前
			{
				showTime = milSec + "分钟前";
				return showTime;
			}
			// Whole hours; 60 minutes or more reaches here, so the value is at least 1.
			milSec = milSec / 60;
			if (milSec >= 1 && milSec < 24) // 几小时前
			{
				showTime = milSec + "小时前";
				return showTime;
			}
			// Subtracting the current hour of day makes days follow calendar boundaries: at 10:00,
			// a log 30 hours old gives 30-10=20, 20%24>0, so 0+1=1 and "昨天"; 50 hours old gives
			// 40, 40/24+1=2 and "2天前".
			milSec = milSec - currTime.getHours();// 去除几小时后剩余几小时
			if (milSec % 24 > 0) // 不足一天算一天
			{
				milSec = milSec / 24 + 1;
			}
			else
			// 一天的整数倍
			{
				milSec = milSec / 24;
			}

			if (milSec == 1)
			{
				showTime = "昨天";
				return showTime;
			}
			if (milSec <= 29) // 几天前
			{
				showTime = milSec + "天前";
				return showTime;
			}
			// After 29 days the wording switches to calendar months: under 1 keeps the day count,
			// 12 or more prints the full date, otherwise N月前.
			int month = getMonthSpace(logDate, currTime);
			if (month < 1)// 几天前
			{
				showTime = milSec + "天前";
			}
			else if (month >= 12) // 某年某月某日
			{
				showTime = DcDateUtils.toString(logDate, "yyyy年MM月dd日");
			}
			else
			// 几月前
			{
				showTime = month + "月前";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return showTime;
	}

	public static String[] getShowTime1(Date date)
	{
		String[] arr_time = new String[3];
		Calendar cld = Calendar.getInstance();
		cld.setTime(date);

		String year = "", month = "", day = "";

		year = cld.get(Calendar.YEAR) + "年";
		// Calendar.MONTH counts from 0, so +1 gives 1 to 12; the day gets no unit suffix.
		month = (cld.get(Calendar.MONTH) + 1) + "月";
		day = cld.get(Calendar.DAY_OF_MONTH) + "";
		arr_time[0] = year;
		arr_time[1] = month;
		arr_time[2] = day;
		return arr_time;
	}

	/**
	 * 取得两个日期跨几个月
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	@SuppressWarnings("static-access")
	private static int getMonthSpace(Date date1, Date date2)
	{

		int result = 0;

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();

		c1.setTime(date1);
		c2.setTime(date2);

		// Counts only month boundaries, ignoring days: the last day of one month and the first of
		// the next give 1, and Math.abs makes argument order irrelevant.
		result = c2.get(c2.MONTH) - c1.get(c1.MONTH);

		result = result + (c2.get(c2.YEAR) - c1.get(c1.YEAR)) * 12;

		return Math.abs(result);
	}

	public void saveOrUpdate(GTSpaceDBModel model)
	{
		dbDal.saveOrUpdate(model);
	}

	public void save(GTSpaceDBModel model)
	{
		dbDal.save(model);
	}

	/**
	 * 获取赞
	 * 
	 * @param spaceinfoid
	 * @return
	 */
	public List<GTZanDBModel> getSpaceZans(String spaceinfoid)
	{
		return dbDal.getZans(spaceinfoid, userid);
	};

	/**
	 * 获取评论
	 * 
	 * @param spaceinfoid
	 * @return
	 */
	public List<GTCommentDBModel> getSpaceComments(String spaceinfoid)
	{
		return dbDal.getSpaceComments(spaceinfoid, userid);
	};

	

	/**
	 * 是否已经赞过
	 * 
	 * @param spaceinfoid
	 * @return
	 */
	public boolean isZaned(String spaceinfoid)
	{
		boolean flag = false;
		// Looks only at cached likes and treats the post as liked when any like's idenId equals
		// this account's userid.
		List<GTZanDBModel> zans = dbDal.getZans(spaceinfoid, userid);
		if (zans != null && zans.size() > 0)
		{
			for (GTZanDBModel zan : zans)
			{
				if (userid.equals(zan.getIdenId()))
				{
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	public void saveSpaceComment(GTCommentDBModel commentDBModel)
	{
		
		dbDal.saveSpaceComment(commentDBModel);
	}

}

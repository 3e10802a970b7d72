/*
 * Client for the space feed endpoints: it loads the main, history, personal and per-identity
 * feeds, posts comments and replies, likes and unlikes, deletes, publishes posts with images or a
 * video, and reads or saves the background picture. Each call is a blocking xUtils request. Filter
 * and payload JSON is built by concatenation: string values go through jsonString for quoting and
 * escaping, while long cursors are written straight inside quotes. The four feed loaders return an
 * empty list when the call completed without usable data and null when it threw. Boolean
 * operations are true only on the success code.
 */
package com.dranovan.zhxy.httpdal;

import android.graphics.Bitmap;

import com.dranovan.baselib.log.LOG;
import com.dranovan.baselib.util.DcDateUtils;
import com.dranovan.baselib.util.ImageUtil;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.domain.JsonObjectResult;
import com.dranovan.zhxy.domain.space.SpaceDomain;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SpaceHttpDal
{
	/**
	 * 评论回复的ID
	 */
	public static final String COMMENT_RESULT_PARENT_SPCMID = "parentSpCmtId";

	/**
	 * 评论回复的ID
	 */
	public static final String COMMENT_RESULT_SPCMID = "spCmtId";

	/**
	 * Produces a quoted, escaped JSON string literal for the hand-built payloads, e.g. a"b becomes
	 * "a\"b". String.valueOf maps null to the text null, so a null id is sent as the string "null"
	 * rather than JSON null.
	 */
	private static String jsonString(String value)
	{
		return JSON.toJSONString(String.valueOf(value));
	}

	/**
	 * 获取主页空间数据
	 * @param access_token
	 * @param idenId
	 * @param senderType
	 * @param classCode
	 * @param cursor
	 * @return
	 */
	public List<SpaceDomain> getMainSpaceData(String access_token,String idenId,String senderType,String classCode,String cursor)
	{	
		String url = Consts.ACTION_MAIN_SPACE;
		// For idenId "7", senderType "1", classCode "c" and cursor "0" this gives
		// {"idenId":"7","senderType":"1","classCode":"c","cursor":"0"}.
		String dataFilter="{\"idenId\":"+jsonString(idenId)+","+"\"senderType\":"+jsonString(senderType)+","+"\"classCode\":"+jsonString(classCode)+","+"\"cursor\":"+jsonString(cursor)+"}";

		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("dataFilter", dataFilter);
		JsonObjectResult jsonObj = null;
		List<SpaceDomain> list = null;
		// Logged in whole seconds before and after the request; the two values differ by the
		// round-trip time.
		LOG.i("获取主页数据用时:", System.currentTimeMillis() / 1000 + "");
		try
		{
			jsonObj = x.http().postSync(params, JsonObjectResult.class);
			LOG.i("获取主页数据用时:", System.currentTimeMillis() / 1000 + "");
			// The null check covers a missing response. A null code still throws at equals, which
			// lands in the catch and returns null.
			if (jsonObj != null && jsonObj.getCode().equals(Consts.JSON_RESULT_SUCCESS))
			{
				list = JSON.parseArray(jsonObj.getResult(), SpaceDomain.class);
			}

			// A non-success code, or a result that parses to null, becomes an empty list. Callers
			// can then treat empty as "nothing to show" and null as "request failed".
			if (list == null)
			{
				list = new ArrayList<SpaceDomain>();
			}
		}
		catch (Throwable e1)
		{
			// Any partial list is discarded so that a thrown error always reads as null.
			list = null;
			e1.printStackTrace();
		}

		return list;
	}
	
	
	/**
	 * 获取主页空间历史数据
	 * @param access_token
	 * @param idenId
	 * @param senderType
	 * @param classCode
	 * @param cursor_lastSPaceId
	 * @return
	 */
	public List<SpaceDomain> getHistorySpaceData(String access_token,String idenId,String senderType,String classCode,long cursor_lastSPaceId)
	{	
		String url = Consts.ACTION_MAIN_HISTORY_SPACE;
		
		// The long cursor, the id of the last space already shown, is quoted as text: 1024 becomes
		// "cursor":"1024".
		String dataFilter="{\"idenId\":"+jsonString(idenId)+","+"\"senderType\":"+jsonString(senderType)+","+"\"classCode\":"+jsonString(classCode)+","+"\"cursor\":\""+cursor_lastSPaceId+"\"}";

		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("dataFilter", dataFilter);
		JsonObjectResult jsonObj = null;
		List<SpaceDomain> list = null;
		
		try
		{
			jsonObj = x.http().postSync(params, JsonObjectResult.class);
			
			if (jsonObj != null && jsonObj.getCode().equals(Consts.JSON_RESULT_SUCCESS))
			{
				list = JSON.parseArray(jsonObj.getResult(), SpaceDomain.class);
			}

			if (list == null)
			{
				list = new ArrayList<SpaceDomain>();
			}
		}
		catch (Throwable e1)
		{
			list = null;
			e1.printStackTrace();
		}

		return list;
	}

	/**
	 * 获取个人空间数据
	 * @param useridenId 用户身份id
	 * @param access_token 获取到的token
	 * @param cursor
	 * @return
	 */
	public List<SpaceDomain> getPersonSpaceData(String useridenId, String access_token, long cursor)
	{
		String url = Consts.ACTION_PERSON_SPACE;

		// The personal feed filters only by identity and cursor, with no sender type or class.
		String dataFilter="{\"idenId\":"+jsonString(useridenId)+","+"\"cursor\":\""+cursor+"\"}";

		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("dataFilter", dataFilter);

		JsonObjectResult jsonObj = null;

		List<SpaceDomain> list = null;

		LOG.i("获取个人空间数据用时:", System.currentTimeMillis() / 1000 + "");
		
		try
		{
			jsonObj = x.http().postSync(params, JsonObjectResult.class);
			
			LOG.i("获取个人空间数据用时:", System.currentTimeMillis() / 1000 + "");
			if (jsonObj != null&& jsonObj.getCode().equals(Consts.JSON_RESULT_SUCCESS))
			{
				list = JSON.parseArray(jsonObj.getResult(), SpaceDomain.class);
			}
			
			if(list==null)
			{
				list = new ArrayList<SpaceDomain>();
			}
		}
		catch (Throwable e1)
		{
			list = null;
			e1.printStackTrace();
		}

		return list;
	}
	
	/**
	 * 获取个人空间历史数据
	 * @param useridenId 用户身份id
	 * @param access_token 获取到的token
	 * @param cursor
	 * @return
	 */
	public List<SpaceDomain> getHistoryPersonSpaceData(String useridenId, String access_token, long cursor)
	{
		String url = Consts.ACTION_HISTORY_PERSON_SPACE;

		// Same filter shape as getPersonSpaceData; only the endpoint differs, and it returns older
		// entries before the cursor.
		String dataFilter="{\"idenId\":"+jsonString(useridenId)+","+"\"cursor\":\""+cursor+"\"}";

		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("dataFilter", dataFilter);

		JsonObjectResult jsonObj = null;

		List<SpaceDomain> list = null;

		LOG.i("获取个人空间数据用时:", System.currentTimeMillis() / 1000 + "");
		
		try
		{
			jsonObj = x.http().postSync(params, JsonObjectResult.class);
			
			LOG.i("获取个人空间数据用时:", System.currentTimeMillis() / 1000 + "");
			if (jsonObj != null&& jsonObj.getCode().equals(Consts.JSON_RESULT_SUCCESS))
			{
				list = JSON.parseArray(jsonObj.getResult(), SpaceDomain.class);
			}
			
			if(list==null)
			{
				list = new ArrayList<SpaceDomain>();
			}
		}
		catch (Throwable e1)
		{
			list = null;
			e1.printStackTrace();
		}

		return list;
	}

	/**
	 * 根据身份id 获取空间数据
	 * @param idenId
	 * @param token
	 * @param userid
	 * @param cursor
	 * @return
	 */
	public List<SpaceDomain> getSpacesByIdenId(String idenId, String token, String userid, long cursor)
	{
		// The identity id is joined straight onto the URL with no separator added, and the user id
		// goes into the filter as "uid".
		String url = Consts.ACTION_SPACE_GET_BY_ID + idenId;

		String dataFilter="{\"uid\":"+jsonString(userid)+","+"\"cursor\":\""+cursor+"\"}";

		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", token);
		params.addBodyParameter("dataFilter", dataFilter);

		JsonObjectResult jsonObj = null;

		List<SpaceDomain> list = null;

		try
		{
			jsonObj = x.http().postSync(params, JsonObjectResult.class);

			// Unlike the other feed loaders, there is no empty-list substitution here, so a
			// non-success code also returns null.
			if (jsonObj != null && jsonObj.getCode().equals(Consts.JSON_RESULT_SUCCESS))
			{
				list = JSON.parseArray(jsonObj.getResult(), SpaceDomain.class);
			}
		}
		catch (Throwable e1)
		{
			list = null;
			e1.printStackTrace();
		}

		return list;
	}

	/**
	 * 发表评论接口
	 * @param access_token 获取到的token
	 * @param spMsgId 空间消息id
	 * @param content 评论内容
	 * @return JsonObjectResult
	 */
	public JsonObjectResult publishComment(String access_token, String spMsgId, String content)
	{
		String url = Consts.ACTION_SPACE_PUBLISH_COMMENT;
		// The content is passed to JSON.toJSONString directly rather than through jsonString, so
		// null content becomes JSON null while the timeline id stays a quoted string.
		String commentData = "{\"timelineId\":" + jsonString(spMsgId) + "," + "\"content\":" + JSON.toJSONString(content) + "}";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("commentData", commentData);
		JsonObjectResult jsonResult = null;

		try
		{
			// The raw result is returned unparsed, so the caller reads the code and any returned
			// comment data itself.
			jsonResult = x.http().postSync(params, JsonObjectResult.class);
		}
		catch (Throwable throwable)
		{
			jsonResult = null;
			throwable.printStackTrace();
		}

		return jsonResult;
	}

	/**
	 * 回复评论接口
	 * @param access_token 获取到的token
	 * @param spMsgId 空间id
	 * @param content 回复内容
	 * @param parentSpCmtId 空间评论的id
	 * @return JsonObjectResult
	 */
	public JsonObjectResult replyComment(String access_token, String spMsgId, String content, String parentSpCmtId)
	{
		String url = Consts.ACTION_SPACE_HUIFU_COMMENT;
		// Same shape as the comment payload plus parentSpCmtId, the comment being replied to.
		String replyData = "{\"timelineId\":" + jsonString(spMsgId) + "," + "\"content\":" + JSON.toJSONString(content) + ","
					+ "\"parentSpCmtId\":" + jsonString(parentSpCmtId) + "}";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("replyData", replyData);
		JsonObjectResult jsonResult = null;

		try
		{
			jsonResult = x.http().postSync(params, JsonObjectResult.class);
		}
		catch (Throwable throwable)
		{
			jsonResult = null;
			throwable.printStackTrace();
		}

		return jsonResult;
	}

	
	/**
	 * 删除空间评论 删除成功，返回true，否则false
	 * @param access_token 获取到的token
	 * @param ids 评论id
	 * @return boolean
	 */
	public boolean deleteComment(String access_token, String ids)
	{
		// The comment ids are appended to the URL path instead of being sent as a body field.
		String url = Consts.ACTION_SPACE_DELETE_COMMENT + ids;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		JsonObjectResult jsonResult = null;

		try
		{
			jsonResult = x.http().postSync(params, JsonObjectResult.class);
			// A null response throws at getCode, is caught below, and ends as false.
			if (Consts.JSON_RESULT_SUCCESS.equals(jsonResult.getCode()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}

		return false;
	}

	
	/**
	 * 点赞 点赞成功，返回true，否则false
	 * @param access_token 获取到的token
	 * @param spaceId 空间id
	 * @return boolean
	 */
	public boolean dianZan(String access_token, String spaceId)
	{
		String url = Consts.ACTION_SPACE_ZAN + spaceId;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		JsonObjectResult jsonResult = null;

		try
		{
			// Likes use GET, while deletions use POST.
			jsonResult = x.http().getSync(params,JsonObjectResult.class);
			if (Consts.JSON_RESULT_SUCCESS.equals(jsonResult.getCode()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}

		return false;
	}

	
	/**
	 * 取消点赞 点赞取消成功，返回ture，否则false
	 * @param access_token 获取到的token
	 * @param spaceId 空间id
	 * @return boolean
	 */
	public boolean cancleZan(String access_token, String spaceId)
	{
		// Mirrors dianZan with the cancel endpoint; any error or non-success code gives false.
		String url =Consts.ACTION_SPACE_CANCLE_ZAN+spaceId;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		JsonObjectResult jsonResult = null;

		try
		{
			jsonResult = x.http().getSync(params,JsonObjectResult.class);
			if (Consts.JSON_RESULT_SUCCESS.equals(jsonResult.getCode()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}

		return false;
	}
	
	/**
	 * 删除空间 删除成功，返回true，否则false
	 * @param access_token
	 * @param spaceId
	 * @return boolean
	 */
	public boolean delSpaceInfo(String access_token,long spaceId)
	{
		// The long id is appended to the path in decimal.
		String url =Consts.ACTION_SPACE_DELETE_SPACEINFO+spaceId;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		JsonObjectResult jsonResult = null;
		try
		{
			jsonResult = x.http().postSync(params, JsonObjectResult.class);
			if (Consts.JSON_RESULT_SUCCESS.equals(jsonResult.getCode()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}

		return false;
	}

	
	/**
	 * 发布空间
	 * @param sendType 发送类型，1图片，2视频
	 * @param content  发布内容
	 * @param filePathList 文件路径
	 * @param access_token 获取到的token
	 * @param VideoPath 视频路径
	 * @return JsonObjectResult
	 */
	public JsonObjectResult sendPublicSay(String sendType,String content,List<String> filePathList,String access_token,String VideoPath)
	{
		String url =Consts.ACTION_SPACE_PUBLISHSAY;
		JsonObjectResult jsonObjectResult =null;
		// Records every temporary image written for this upload, so the cleanup after the request
		// can remove them whether or not the upload succeeded.
		List<String> filetemp = new ArrayList<String>();
	    try
	    {
	        RequestParams params = new RequestParams(url);
	        // Multipart encoding is needed so the files can travel as parts beside the text
	        // fields.
	        params.setMultipart(true);
	        params.addBodyParameter("access_token", access_token);
	        params.addBodyParameter("sendType",sendType);
	        params.addBodyParameter("content",content);

	        // Type "1" sends images. Each path is decoded and compressed, rotated by its EXIF
	        // orientation when that is non-zero, re-encoded, saved under Consts.IMGPATH with a
	        // time-based name, and attached as a "files" part.
	        if("1".equals(sendType))
	        {
		        for(int i = 0; i < filePathList.size(); i++)
		        {
		            Bitmap bitmap = ImageUtil.compressImageFromFile(filePathList.get(i));

		            int jiaodu = ImageUtil.getExifOrientation(filePathList.get(i));
		            if (jiaodu != 0)
		            {
		            	bitmap = ImageUtil.rotateBitmap(bitmap, jiaodu);
		            }

		            byte[] buffer = ImageUtil.getStrByCompressImage100(bitmap);

		            // 压缩后的图片先存为临时文件再上传
		            String filename = DcDateUtils.getCurrentTimeAsString()+".png";
		            ImageUtil.saveImageFile(buffer, Consts.IMGPATH +filename );

		            params.addBodyParameter("files",new File(Consts.IMGPATH +filename));
		            // The bytes are already extracted and saved, so the bitmap's memory is
		            // released before the next image is loaded.
		            bitmap.recycle();
		            // Added only after the file is written, so a failure mid-loop leaves only the
		            // files actually created in the cleanup list.
		            filetemp.add(Consts.IMGPATH +filename);
		        }
	        }
	        else if("2".equals(sendType))
  		    {
	        	
	        	// Type "2" attaches the video only if the path is an existing regular file;
	        	// otherwise the post is sent without any file part.
	        	File videoFile = new File(VideoPath);
	        	if(videoFile.exists() && videoFile.isFile())
	        	{
	        		params.addBodyParameter("files",videoFile);
	        	}
  		    }

            // Sent for any sendType; a value other than "1" or "2" posts just the token, type and
            // content.
            jsonObjectResult = x.http().postSync(params, JsonObjectResult.class);
            
	    }
	    catch(Throwable throwable)
	    {
	        throwable.printStackTrace();
	    }
	    
	    // 删除临时图片文件
	    try
	    {        
	        // Runs after the request even when it threw, deleting each temporary image that still
	        // exists. Cleanup errors are only logged.
	        for(int i = 0; i < filetemp.size(); i++)
	        {
	            File file = new File(filetemp.get(i));
	            if(file.exists())
	            {
					file.delete();
	            }
	        }
	    }
	    catch(Exception ex)
	    {
	        ex.printStackTrace();
	    }
		
        // Null when the request or image preparation threw; otherwise the server's full result for
        // the caller to inspect.
        return jsonObjectResult;
	}
	

	/**
	 * 获取空间背景接口
	 * @param access_token
	 * @param userid
	 * @return
	 */
	public String getSpaceHeadBg(String access_token,String userid)
	{
		String url=Consts.ACTION_MAIN_SPACE_HEAD_BG+userid;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("access_token", access_token);
		JsonObjectResult jsonResult = null;
		// Stays empty when the request throws.
		String showpic = "";
		
		try
		{
			jsonResult = x.http().getSync(params,JsonObjectResult.class);
			// On success this is the background address; otherwise the same String carries the
			// server's message text. A caller cannot tell them apart from the return value alone.
			if (Consts.JSON_RESULT_SUCCESS.equals(jsonResult.getCode()))
			{
				showpic = jsonResult.getResult();
			}
			else
			{
				showpic = jsonResult.getMsg();
			}
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}

		return showpic;
	}
	
	
	/**
	 * 保存空间背景接口（基于多媒体上传）
	 * @param access_token
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public String doSaveSpaceBg(String access_token, File file) throws IOException
	{
		String url = Consts.ACTION_MAIN_SPACE_SAVE_BG;
		RequestParams params = new RequestParams(url);
		params.setMultipart(true);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("file", file);
		String resultString = "";
		// An IOException from the request is caught silently, and any other error is only printed.
		// In both cases the method returns "", so the declared IOException never reaches the
		// caller from this block.
		try
		{
			JsonObjectResult returnDomain = x.http().postSync(params, JsonObjectResult.class);
			if (Consts.JSON_RESULT_SUCCESS.equals(returnDomain.getCode()))
			{
				// Only a success code sets the result; anything else leaves "".
				resultString = returnDomain.getResult();
			}
		}
		catch (IOException e)
		{
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
		return resultString;
	}
}

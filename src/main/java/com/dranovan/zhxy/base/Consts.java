/*
 * Central table of constants for the client. It holds key names for locally stored settings and
 * user data, base server addresses with the endpoint URLs built from them, storage directories,
 * status and type codes, and extra names passed between screens. Most URLs are joined by string
 * concatenation from a few bases (ACTION_URL, ACTION_CENTER_URL, DOMAIN_NAME, PAY_DOMAIN_NAME), so
 * moving a server mostly means editing its base. Values made only from literals are compile-time
 * constants that get copied into every class using them, so changing one requires recompiling
 * those classes. The storage paths depend on a runtime call and are read when the interface is
 * initialized instead.
 */
package com.dranovan.zhxy.base;

import android.os.Environment;

/**
 * Declared as an interface, so every field is implicitly public, static and final. A class that
 * implements Consts can use the names unqualified, and no instance is ever needed.
 */
public interface Consts {

	/*************** 程序配置 begin*****************************/
	public static final String APP_CONFIG_NAME = "app_config";
	/**
	 * Key for the message read setting in the app configuration. Only the key name is fixed here;
	 * the type of the stored value is chosen by whoever reads and writes it.
	 */
	public static final String CFG_KEY_MESSAGE_READ="cfg_message_read";
	/**
	 * The begin and end times share the cfg_dndst prefix and belong together as one period with
	 * the next key.
	 */
	public static final String CFG_KEY_DNDST_BEGINTIME="cfg_dndst_begintime";
	public static final String CFG_KEY_DNDST_ENDTIME="cfg_dndst_endtime";
	//本地保留“消息提醒”的信息  1 消息提醒   0 消息不提醒
	public static final String CFG_KEY_NOTICEFLAG="cfg_noticeflag";
	/*************** 程序配置   end*****************************/
	/*************** userinfo begin*****************************/
	public static final String USER_ID = "userId";
	/**
	 * The user-info strings are storage or field keys, not values. Renaming a Java constant is
	 * harmless, but changing its string means entries saved under the old string are no longer
	 * found.
	 */
	public static final String USER_CONTACT_FLAG = "contactFlag";
	public static final String USER_SSQ_FLAG = "ssqFlag";
	public static final String USER_BJQ_FLAG = "bjqFlag";
	/**
	 * The stored key is "qlFlag", which does not match the constant's name, so lookups should go
	 * through the constant rather than a spelled-out key.
	 */
	public static final String USER_GROUPCHAT_FLAG = "qlFlag";
	public static final String USER_MOBPLUBIC_FLAG = "mobPlubicFlag";
	public static final String USER_CLIENT_IDENTITY = "userclientidentity";
	public static final String PASS_WORD_KEY = "userPwd";
	public static final String USER_NAME_KEY = "userName";
	public static final String USER_AREACODE_KEY = "areaCode";	
	/**
	 * "userType" here and "type" under USER_TYPE are two separate keys, so using one in place of
	 * the other reads a different entry.
	 */
	public static final String USER_TYPE_KEY = "userType";
	public static final String USER_EMAIL = "mail";
	public static final String USER_MOBILE = "mobile";
	public static final String USER_TYPE = "type";
	public static final String USER_IDENTITYID_ID = "identityId";
	public static final String USER_HEADIMG = "headImg";
	public static final String USER_NICKNAME = "nickName";
	public static final String USER_TRUENAME = "name";
	public static final String USER_TOPORGNAME = "topOrgName";
	public static final String USER_ORGNAME = "orgName";
	public static final String USER_CHAT_NOW = "chatuserid";
	public static final String USER_CHAT_HAVEMSG = "chathavemsg";
	public static final String USER_CHATGROUP_DEL= "chatgroup_isdel";	
	public static final String USER_PUSH_MAXID = "push_maxid";
	/**
	 * Three numbered mobile keys let up to three numbers sit side by side, separate from the
	 * single USER_MOBILE key.
	 */
	public static final String USER_MOBILE1 = "mobile1";
	public static final String USER_MOBILE2 = "mobile2";
	public static final String USER_MOBILE3 = "mobile3";
	public static final String USER_TYPENAME = "typeName";
	public static final String USER_SIGN = "sign";
	public static final String USER_ORGCODE = "orgCode";
	/**
	 * The matching codes IDEN_STATUS_YES and IDEN_STATUS_NO are defined near the end, where "0" is
	 * the verified state and "1" the unverified one.
	 */
	public static final String USER_IDENSTATUS="idenStatus";
	/*************** userinfo end*****************************/
	/*************** cookie begin*****************************/
	public static final String COOKIE_TIME_KEY = "expires_in";
	/**
	 * The cookie string and the login time sit beside the "expires_in" key, so an age check needs
	 * both the saved login time and the expiry value.
	 */
	public static final String COOKIE_STRING_KEY = "cookie";
	public static final String COOKIE_ADD_TIME = "logintime";
	/*************** cookie end*****************************/
	/*************** url begin 地址都保存成静态变量，全部都返回全路径*****************************/
	/*** 消息中心地址（（消息盒子）***/
	public static final String ACTION_CENTER_URL = "http://203.0.113.10/zhxy-msgcenter/";
	/*** 系统主域名  ***/
	public static final String DOMAIN_NAME = "203.0.113.10";
	/*** 系统主域名(没有端口号) ***/
	public static final String DOMAIN_NAME_NO_PORT = "203.0.113.10";
	/*** 系统地址 ***/
	public static final String ACTION_URL = "http://"+DOMAIN_NAME+"/zhxy-mobile-server/";
	/*** 安全平台域名 ***/
	public static final String ACTION_SAFE_URL = "203.0.113.11";
	
	//WebView 商城地址
	public static final String ACTION_MALL = "http://"+Consts.PAY_DOMAIN_NAME+"/zhxy-order/cloud/product/app/list.jhtml";
	/*** 微信 APP_ID ***/
	public static final String WX_APP_ID="your-wx-app-id";
	//xmpp相关配置
	public static final String XMPP_HOST = "im.example";
	/**
	 * Port for the XMPP connection, matching the standard XMPP client-to-server port.
	 */
	public static final int XMPP_PORT = 5222;
	/**
	 * The service name is set to the same string as XMPP_HOST; if the server's domain and host
	 * ever differ, the two must be edited separately.
	 */
	public static final String XMPP_SERVICE_NAME = "im.example";
	
	/*************** url end*****************************/
	public static final String ACTION_MYCARD_UPDATE_HEADIMAGE="http://upload.example/upload.aspx";
	/**
	 * Despite the URL-style name, this holds a short token rather than an address, so it serves as
	 * a key and cannot be opened as a link.
	 */
	public static final String ACTION_MYCARD_URL="mycardurl";
	/*************** api begin *****************************/
	//**************** 云平台api****************************
	public static final String ACTION_LOGINURL = ACTION_URL + "oauth/token";
	public static final String ACTION_CGUT = ACTION_URL + "client/users/getShortIdentityList";
	public static final String ACTION_CGUINFO = ACTION_URL + "client/users/getIdentityDetail";
	public static final String ACTION_LOGIN_MSG = ACTION_URL + "client/personalInfo/doUploadClientMsg";
	//切换身份
	public static final String ACTION_GETINFO_BYIDENID = ACTION_URL + "client/users/selectIdentity";
	//修改登录密码
	public static final String ACTION_XGMM = ACTION_URL + "client/personalInfo/updatePassword";
	//客户端版本上报
	public static final String ACTION_REPORTLOG = ACTION_URL + "client/public/reportLog";
	//获取启动页图片
	public static final String ACTION_GET_START_BGIMG = ACTION_URL + "client/public/getStartInfo";
	//获取广告页图片等信息
	public static final String ACTION_GET_ADTS = ACTION_URL + "client/public/getAds";
	//修改手机号
	public static final String ACTION_MODIFPHONE_SAVE = ACTION_URL + "client/personalInfo/saveMobile";
	//修改手机号验证码
	public static final String ACTION_MODIFPHONE_SENDVALIDATECODE = ACTION_URL + "client/personalInfo/sendValidateCode";
	//修改头像
	public static final String ACTION_MYINFO_MODIFHEADIMG = ACTION_URL + "client/personalInfo/doSaveInfoForImg";
	//更新签名
	public static final String ACTION_MYINFO_MODIFSIGN = ACTION_URL + "client/personalInfo/doSaveInfoForSelfIntro";
	//获取所有身份
	public static final String ACTION_ACCOUNTMARGE_GET = ACTION_URL + "/client/personalInfo/doGetUserIdentity";
	//保存关联
	public static final String ACTION_ACCOUNTMARGE_SAVE = ACTION_URL + "/client/personalInfo/doMergeIdentity";
	//我的名片隐私设置
	public static final String ACTION_MYINFO_PRIVACYSET = ACTION_URL + "client/clientData/save/";
	//获取是否可以加好友等二维码信息（返回）
	public static final String ACTION_MYGETADDFRIENDS = ACTION_URL + "client/personalInfo/getFriendsValid";
	//设置是否可以加好友等二维码信息
	public static final String ACTION_MYSETADDFRIENDS = ACTION_URL + "client/personalInfo/updateFriendsValid";

	/**
	 * Saves the client data record. It shares the clientData prefix with ACTION_MYINFO_PRIVACYSET,
	 * which instead ends with a slash for an appended segment.
	 */
	public static final String ACTION_MYINFO_SAVE = ACTION_URL + "client/clientData/saveClient";
	
	//找回密码
	//得到userId
	public static final String ACTION_FINDPWD_GETUSERID = "http://"+DOMAIN_NAME+"/zhxy/system/userinfo/retrievePassword/checkAccountForPortal";
	//找回密码短信
	public static final String ACTION_LOGIN_RETRIEVEPASSWORD = "http://"+DOMAIN_NAME+"/zhxy/system/userinfo/retrievePassword/sendSms";
	
	//校验账号
	public static final String ACTION_FINDPWD_CHECKACCOUNT = ACTION_URL + "client/clientData/checkAccount";
	//校验验证码
	public static final String ACTION_FINDPWD_CHECKVALIDATECODE = ACTION_URL + "client/clientData/checkValidateCode";
	/**
	 * Sending and checking the verification code go through the mobile server, while the new
	 * password is saved on the main site, so the recovery flow spans two context paths.
	 */
	public static final String ACTION_FINDPWD_SENDVALIDATECODE = ACTION_URL + "client/clientData/sendValidateCode";
	/**
	 * Built from DOMAIN_NAME rather than ACTION_URL, so a change to the mobile server path does
	 * not affect it.
	 */
	public static final String ACTION_FINDPWD_SAVE = "http://"+DOMAIN_NAME+"/zhxy/system/userinfo/retrievePassword/setNewPasswordForPortalNew";

	/**
	 * Class photo and personal photo saves share the same base; only the controller segment
	 * differs.
	 */
	public static final String ACTION_CLASSPHOTO_SAVE = ACTION_URL + "client/oaClassPhoto/save";

	public static final String ACTION_MYPHOTO_SAVE = ACTION_URL + "client/psPersonPhoto/save";
	//************************消息中心接口*******************************
	public static final String ACTION_DEF_GETNOTICE = ACTION_CENTER_URL + "dynamic/filter";
	public static final String ACTION_MSG_GETALL = ACTION_CENTER_URL + "history/filter";
	public static final String ACTION_MSG_DETAIL = ACTION_CENTER_URL + "history/get";
	/**
	 * Delete uses the same history prefix as the list and detail calls above, and the read and
	 * read-all calls below follow the same pattern.
	 */
	public static final String ACTION_MSG_DEL = ACTION_CENTER_URL + "history/delete";
	//标记已读
	public static final String ACTION_MSG_BJYD = ACTION_CENTER_URL + "history/read";
	//全部标记已读
	public static final String ACTION_MSG_BJYDALL = ACTION_CENTER_URL + "history/readAll";
	//************************人员列表接口*******************************
	//全校人员列表(包含家长或者老师)
	public static final String ACTION_CONTACT_GET_ALL = ACTION_URL + "client/contacts/getMajorContacts";
	//全校学生
	public static final String ACTION_CONTACT_GET_ALLSTU = ACTION_URL + "/client/contacts/getAllStudents";
	//学校所有部门
	public static final String ACTION_CONTACT_GET_GROUPS = ACTION_URL + "/client/contacts/getOtherContacts";
	
	//我的班级
	public static final String ACTION_MY_CLASS = ACTION_URL + "/client/basisInviteCodeManage/getMyClass";
	//人员选择
	//根据年段 得到学校
	public static final String ACTION_SELECT_PERSON_GET_SCHOOLS = ACTION_URL + "client/orgs/getSchools";
	//根据人员获取年段
	public static final String ACTION_SELECT_PERSON_GET_GRADES = ACTION_URL + "client/orgs/getUnionGrades";
	//根据人员获取老师教的课程老师
	public static final String ACTION_SELECT_PERSON_GET_SUBJECT_TEACHER = ACTION_URL + "client/contacts/getCourseTeachers";
	//根据老师获取老师教的课程
	public static final String ACTION_SELECT_PERSON_GET_SUBJECT = ACTION_URL + "client/contacts/getOrgCourses";
	
	/*** 空间动态 ***/
	public static final String ACTION_MAIN_SPACE = ACTION_URL + "client/space/timeline";
	/**
	 * Each timeline has a second endpoint under a "/history" suffix, so every feed has two calls:
	 * the plain timeline and its history.
	 */
	public static final String ACTION_MAIN_HISTORY_SPACE = ACTION_URL + "client/space/timeline/history";
	/**
	 * Ends with a slash so the caller appends a path segment. The string is identical to
	 * ACTION_SPACE_GET_BY_ID.
	 */
	public static final String ACTION_PERSON_SPACE = ACTION_URL + "client/space/list/";
	public static final String ACTION_HISTORY_PERSON_SPACE = ACTION_URL + "client/space/list/history";
	/*** 发表说说 ***/
	public static final String ACTION_SPACE_PUBLISHSAY = ACTION_URL + "client/space/create";
	/*** 删除说说 ***/
	public static final String ACTION_SPACE_DELETE_SPACEINFO = ACTION_URL + "client/space/delete/";
	/*** 点赞 ***/
	public static final String ACTION_SPACE_ZAN = ACTION_URL + "client/space/likes/create/";
	/*** 取消点赞 ***/
	public static final String ACTION_SPACE_CANCLE_ZAN = ACTION_URL + "client/space/likes/cancel/";
	/*** 发表评论 ***/
	public static final String ACTION_SPACE_PUBLISH_COMMENT = ACTION_URL + "client/space/comments/create";
	/*** 回复评论 ***/
	public static final String ACTION_SPACE_HUIFU_COMMENT = ACTION_URL + "client/space/comments/reply";
	/*** 删除评论 ***/
	public static final String ACTION_SPACE_DELETE_COMMENT = ACTION_URL + "client/space/comments/delete/";
	/*** 通过ID获取说说信息 ***/
	public static final String ACTION_SPACE_GET_BY_ID = ACTION_URL + "client/space/list/";
	/*** 教学管理--获取通知公告列表 ***/
	public static final String ACTION_NOTICE_INFO = ACTION_URL + "client/public/getNotices";
	//上报常用应用配置
	public static final String ACTION_REPORT_APPS="http://203.0.113.10/zhxy-mobile-server/client/apps/updateCommonAppsCfg";
	//APP列表
	public static final String ACTION_GET_APPLIST = ACTION_URL + "client/apps/getApps";
	
	//选择相册
	public static final String ACTION_OASELECTALBUM =  ACTION_URL + "client/oaClassAlbum/doselectAlbum";
	//已开通服务 
	public static final String ACTION_OPENED_SERVICE = "http://203.0.113.10/zhxy-mobile-server//client/bizUserinfo/getBizOrderList";
	
	/*** 梦想领地 ************************/
	public static final String ACTION_MAIN_SPACE_SAVE_BG = ACTION_URL + "client/space/background/save";
	/**
	 * Saving the background posts to a fixed path, while reading it ends in a slash and takes an
	 * appended segment.
	 */
	public static final String ACTION_MAIN_SPACE_HEAD_BG = ACTION_URL + "client/space/background/get/";
	
	/*** 新的朋友请求 ************************/
	public static final String ACTION_FRIEND_NEWFRIEND_LIST = ACTION_URL + "client/friends/getRequestList";
	/**
	 * Separate from the list endpoint above, so the count of undealt requests can be fetched
	 * without the full list.
	 */
	public static final String ACTION_FRIEND_NEWFRIEND_COUNT = ACTION_URL + "client/friends/getUnDealRequestCount";
	/*** 删除好友 ************************/
	public static final String ACTION_FRIEND_DELETE = ACTION_URL + "client/friends/delete/";
	/*** 处理新的朋友请求 ************************/
	public static final String ACTION_FRIEND_NEWFRIEND_DEAL = ACTION_URL + "client/friends/dealRequest/";
	/*** 给朋友发送请求 ************************/
	public static final String ACTION_FRIEND_SENDFRIEND_MESSAGE = ACTION_URL + "client/friends/apply";
	/*** 收回之前发送的对朋友的请求 ************************/
	public static final String ACTION_FRIEND_NEWFRIEND_BACK = ACTION_URL + "client/friends/withdrawRequest/";
	
	/*** 特别关注 ************************/
	public static final String ACTION_CONTACT_ADD_SPECIAL_FOCUS = ACTION_URL + "client/contacts/specialFocus/add/";
	/**
	 * Add and delete both end with a slash for an appended segment, while the list on the next
	 * line has none.
	 */
	public static final String ACTION_CONTACT_DEL_SPECIAL_FOCUS = ACTION_URL + "client/contacts/specialFocus/delete/";
	public static final String ACTION_CONTACT_GET_SPECIAL_FOCUS = ACTION_URL + "client/contacts/getSpecialFocusList";
	
	/*** 图片验证码 ************************/
	public static final String ACTION_GENWORD = "http://"+DOMAIN_NAME+"/zhxy/util/kaptcha/genKaptcha";
	
	/*** 注册用户 */
	public static final String ACTION_USER_REGISTER = ACTION_URL + "/client/userRegister/register";
	/** 激活 */
	public static final String USER_ACTIVATION_URL = ACTION_URL + "/client/inviteCodeRegster/add";
	
	/*** 手机号搜索 */
	public static final String ACTION_FRIEND_SEARCH_MOBILE = ACTION_URL + "client/friends/search/";
	
	/** APK更新地址 */
	public static final String apkAddress = "http://203.0.113.10";
	/** 版本更新查询servlet路径 */
	public static final String versionServletAddress = "http://update.example/zhxy-mobile/client/public/updateVersion";
	
	/*************** api*****************************/
	/*************** other begin *****************************/
	public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/zhxy/";
	/**
	 * These paths start from FILE_DIR, which calls Environment.getExternalStorageDirectory(), so
	 * none of them is a compile-time constant. That call runs once, when the interface is first
	 * initialized. Initialization happens on first access to a field like this one, not on access
	 * to the literal constants.
	 */
	public static final String APK_PATH = FILE_DIR + "apk/";
	/**
	 * A leading dot in a directory name marks it hidden by the usual convention, which keeps these
	 * media folders out of ordinary file listings. apk/, file_temp/ and picture/ carry no dot.
	 */
	public static final String VIDEO_PATH = FILE_DIR + ".video/";
	public static final String FILEPATH = FILE_DIR + "file_temp/";
	public static final String IMGPATH = FILE_DIR + ".pictures/";
	public static final String RECORDPATH = FILE_DIR + ".voice/";
	/**
	 * Alias of IMGPATH, so both names always give the same directory.
	 */
	public static final String PIC_PATH = IMGPATH;
	/**
	 * The "userid" segment is literal text, so as defined here these three chat folders are the
	 * same for every user.
	 */
	public static final String FILE_DIR_VOICE = FILE_DIR + "MicroMsg/" + "userid" + "/.voiceRecord/";
	public static final String FILE_DIR_VIDEO = FILE_DIR + "MicroMsg/" + "userid" + "/.video/";
	public static final String FILE_DIR_IMG_CHAT = FILE_DIR + "MicroMsg/" + "userid" + "/.picture/";
	/**
	 * Distinct from IMGPATH: "picture/" without a dot versus ".pictures/", so the two never share
	 * files.
	 */
	public static final String FILE_DIR_IMG = FILE_DIR + "picture/";
	/*** 根据年段数据标志 1代表所有学校的年级 0代表本校年级 ***/
	public static final String GRADETYPE = "1";
	/*** 根据班级数据标志 1代表所有学校的班级 0代表本校班级 2 代表我的班级 ***/
	public static final String CLASSTYPE = "2";
	/*** 根据部门 0代表本校部门 ***/
	public static final String CONTACTLISTDEPTTYPE = "-99";
	
	/*************** other end*****************************/
	
	
	public static final String CLIENT_ID = "your-client-id";
	/**
	 * Also exported as URL_KEY near the end, so changing it changes both names.
	 */
	public static final String CLIENT_KEY = "your-client-key";
	/**
	 * A second id and secret pair, independent of CLIENT_ID and CLIENT_KEY.
	 */
	public static final String MSG_CLIENT_ID = "your-msg-client-id";
	public static final String MSG_CLIENT_SECRET = "your-msg-client-secret";
	// 短消息配置信息
	public static final String USER_ACCESS_TOKEN = "access_token";
	/**
	 * Both success markers are strings: "0" for a JSON result and "200" matching the HTTP OK
	 * status. They compare by content with equals, not as numbers.
	 */
	public static final String JSON_RESULT_SUCCESS = "0";
	public static final String REQUEST_RESULT_CODE = "200";
	//IM (xmpp)消息状态
	public static final String IM_MSGSTATUS_DEF = "0";
	/**
	 * IM message states are "0" default, "1" OK and "2" failed. Being strings, a stored status
	 * only matches one of them when the text is exactly equal.
	 */
	public static final String IM_MSGSTATUS_OK = "1";
	public static final String IM_MSGSTATUS_FAILD = "2";
	//IM消息类型
	public static final String IM_MSGTYPE_NOTICE = "0";
	/**
	 * Message types "0" to "3" are distinct strings, and a value outside them matches none of the
	 * four.
	 */
	public static final String IM_MSGTYPE_CHAT = "1";
	public static final String IM_MSGTYPE_GROUPCHAT = "2";
	public static final String IM_MSGTYPE_SYSTEM = "3";
	
	/*******PlatformId 比较重要，不可乱改*********/
	public static final String PLAtFORMID = "PlatformId";
	
	
	//启动界面时的配置
	public static final long INTERVALTIME = 30 * 60 * 1000;// 30分钟
	/**
	 * 系统支持的最大图片
	 */
	public static final int MSG_TYPE_IMG_MAXSIZE = 500;
	/**
	 * 系统支持的最大文件 20M
	 */
	public static final long MAX_FILE_LENGTH = 1024 * 1024 * 20;
	/**
	 * 消息发送失败后的重发时间
	 */
	public static final int MSG_RESEND_TIME = 5000;
	/** 多图上传任务名称 */
	public static final String THREAD_NAME_IMAGE = "imagepost";
	
	/**
	* 判断用户是学生，老师，还是学校管理员的标志
	*/
	public static final String USER_TYPE_STU="0";
	/**
	 * User types run from "0" to "9" plus "-1" and "-2". All are strings, so no numeric order is
	 * implied and a check has to match the exact text.
	 */
	public static final String USER_TYPE_TEACHER="1";
	public static final String USER_TYPE_SCHOOLADMIN="2";
	public static final String USER_TYPE_CITYADMIN="3";
	public static final String USER_TYPE_PROV="4";
	public static final String USER_TYPE_PARENT="5";
	public static final String USER_TYPE_EDUADMIN="6";
	public static final String USER_TYPE_AREAADMIN="7";
	public static final String USER_TYPE_PROVINCEADMIN="8";
	public static final String USER_TYPE_PLATFORMADMIN="9";
	public static final String USER_TYPE_SUPERADMIN="-1";
	/**
	 * Mobile-number registration gets "-2", a code distinct from every school and admin type.
	 */
	public static final String USER_TYPE_REGISTER="-2";//手机号注册
	/**
	* 好友请求消息，当前人的关系状态
	* 0:同意加为好友; 1:拒绝加为好友
	*/
	public static final String NEWFRIENDMESSAGEAACCEPT="0";
	/**
	 * "0" accepts the request and "1" refuses it, so the constant named DELETE carries the refusal
	 * code.
	 */
	public static final String NEWFRIENDMESSAGEDELETE="1";
	
	/**
	 * Though written without final, a field in an interface is implicitly public, static and
	 * final, so it cannot be reassigned. With a literal initializer it is also a compile-time
	 * constant copied into callers.
	 */
	public static int GEOUPMEMBER_GET_TIME = 1;
	
	//************************点击三个圆 头像进去的列表隐私的 最好
	//与学校管理员
	public static final String CONTACT_TYPE_SCHADMIN = "schAdmins";
	//与老师
	public static final String CONTACT_TYPE_GRADETECH = "teachers";
	//与孩子同学
	public static final String CONTACT_TYPE_GRADESTU = "parents";
	//与本园家长
	public static final String CONTACT_TYPE_ALLGRADESTU = "allparents";
	//本班家长
	public static final String CONTACT_TYPE_CLASS = "class";
	//本单位成员
	public static final String CONTACT_TYPE_ORG = "orgName";
	//本部门成员
	public static final String CONTACT_TYPE_DEPTMEMBER = "depts";
	//群组成员
	public static final String CONTACT_TYPE_GROUPMEMBER = "groups";
	//好友
	public static final String CONTACT_TYPE_FRIEND = "friends";
	//单位所有成员
	public static final String CONTACT_TYPE_MEMBER = "orgUsers";
	
	/**
	 * Both names hold the same local asset page, but they are separate literals, so editing one
	 * does not change the other.
	 */
	public static final String ACTION_NONE_PAGE_URL = "file:///android_asset/www/none.html";//本地的空界面
	public static final String ACTION_NONE = "file:///android_asset/www/none.html";
	
	/** 安全平台 系统访问webView 传递的action */
	public static final String URL_ACTION = "schSafeFlag";
	/**
	 * Same message-center base as ACTION_CENTER_URL but without the trailing slash, so anything
	 * appended needs its own leading slash.
	 */
	public static final String URL_MSG_CENTER = "http://203.0.113.10/zhxy-msgcenter";
	
	/**
	* 点击handler回调广播过滤字段
	*/
	public static final String WEBVIEW_RESULT_URL = "web_url";
	
	/**
	* 标识一个动作是否非一般的用户登录
	*/
	public static final String SELIDEN_TYPE_FROM="selectIdenFrom";
	/**
	 * The two values defined for the SELIDEN_TYPE_FROM key, "my" and "login".
	 */
	public static final String SELIDEN_TYPE_MY="my";
	public static final String SELIDEN_TYPE_LOGIN="login";
	
	//用于区分文件类型
	public static final String PHOTO_TYPE_WEB_CHOICE = "web_choise_pics";//web端选择图片
	/**
	 * Three distinct values separate web choice, web upload and app choice of pictures, and the
	 * exact text must stay unchanged for matching.
	 */
	public static final String PHOTO_TYPE_WEB_UPLOAD = "web_upload_pics";//web端上传图片
	public static final String PHOTO_TYPE_APP_CHOICE = "app_choise_pics";//app端选择图片
	/*** 文件地址 */
	public static final String FILE_URL_DWNN = "http://203.0.113.10/zhxy-resource-web/public/file/";
	public static final String APK_URL_DWNN = "http://203.0.113.10/d/jyy";//应用下载地址
	/**
	 * Uploads go to a different host from the download bases just above, so files are sent to one
	 * server and fetched from another.
	 */
	public static final String FILE_URL_UPLOAD = "http://203.0.113.13/zhxy-resource-web/file/uploadFile";
	/* 开始页面参数 */
	//WebViewActivity的开启方式
	public static final String START_ACTIVITY_FOR_RESULT = "startActivityForResult";
    /**
     * Extra key naming how WebViewActivity is started; START_ACTIVITY_FOR_RESULT just above is one
     * of its values.
     */
    public static final String START_ACTIVITY_TYPE = "start_type";
	public static final String EXTRA_SPACE_FROM = "spacefromtype";//启动说说详情页面，是从哪里进入的参数
	/**
	 * Values for the EXTRA_SPACE_FROM key: "1" for the main entry and "2" for the person entry.
	 */
	public static final String EXTRA_SPACE_FROM_MAIN = "1";
	public static final String EXTRA_SPACE_FROM_PERSON = "2";
	public static final String EXTRA_SPACEID = "spaceid";//spaceID参数
	public static final String EXTRA_TITLE = "extraTitle";//标题参数
	public static final String COME_FROM_BACKLOADURL="backloadurl";//webview跳转时需要跳转到的页面
	public static final String COME_FROM_BACKLOADTYPE="backloadpersontype";//webview跳转时如果是跳转到人员选择器需要过来的人员选择器的类型
	//人员选择器
	public static final String COME_FROM_BACKLOADTYPE_OPTION="backloadpersontype_option";//接口要求的返回类型
	/**
	 * The person list and the name list travel under separate keys, next to the selector type keys
	 * above.
	 */
	public static final String COME_FROM_BACKLOADPERSONLIST="backloadpersonlist";
	public static final String COME_FROM_BACKLOADPERSONNAMELIST="backloadpersonnamelist";
	public static final String COME_FROM_BACKSERVICE="backservice";
	public static final String IS_GET_APPFRAGMENT_DATA="isgetappfragmentdata";
	/****************支付相关***************************************/
	public static final String PAY_ALI_PLUGIN_ID = "alipayDirectPlugin";
	/**
	 * Plugin ids for the two payment channels.
	 */
	public static final String PAY_WEIXIN_PLUGIN_ID = "weixinpayPlugin";
	/**
	 * Negative codes mark failure and cancel, and a separate positive code marks success. The
	 * three WX_RES_ codes below form a second, distinct set, so no value from one set equals one
	 * from the other.
	 */
	public static final int WX_PAY_FAILED =-1;
	public static final int WX_PAY_CANCLE = -2;
	public static final int WX_PAY_SUCCESS = 10101;
	public static final int WX_RES_PAY_FAILED = 80008;
	public static final int WX_RES_PAY_CANCLE = 70007;
	public static final int WX_RES_PAY_SUCCESS = 90009;
	/**
	 * Includes a port, unlike DOMAIN_NAME. ACTION_MALL near the top reaches it as
	 * Consts.PAY_DOMAIN_NAME, the qualified form that lets an earlier field refer to a later one.
	 */
	public static final String PAY_DOMAIN_NAME = "203.0.113.12:9001";//支付平台的主域名
	//支付相关的URL 
	public static final String ACTION_PAYURL1 = "http://"+PAY_DOMAIN_NAME+"/zhxy-order/cloud/order/app/create.jhtml";
	/**
	 * The create and payment pages share the order path; only the last segment differs.
	 */
	public static final String ACTION_PAYURL2 = "http://"+PAY_DOMAIN_NAME+"/zhxy-order/cloud/order/app/payment.jhtml";
	public static final String ACTION_PAYWEB = "http://"+PAY_DOMAIN_NAME+"/zhxy-order/cloud/order/app/list.jhtml";
	
	/**********************************安全平台视频*************************************************/
	public static final String SAFE_CHECKVIDEOOPEN_URL = "http://203.0.113.11/app_wap/CheckVideoOpen.aspx";
	/**
	 * These four video endpoints use the ACTION_SAFE_URL host but are written out in full rather
	 * than built from it, so a host change must be made in each string.
	 */
	public static final String SAFE_GETVIDEOOPEN_URL = "http://203.0.113.11/app_wap/videoOpenTime.aspx";
	
	public static final String SAFE_OPENVIDEOLOG_URL = "http://203.0.113.11/app_wap/openVideoLog.aspx";
	
	public static final String SAFE_ENDVIDEOLOG_URL = "http://203.0.113.11/app_wap/endVideoLog.aspx";
	
	/**
	 * "0" closes and "1" opens the panel switch.
	 */
	public static final String FLAG_CLOSE= "0";//控制面板的开关
	public static final String FLAG_OPEN= "1";//控制面板的开关
	//参数的key值
	public static final String IDEN_STATUS_YES="0";//身份已认证
	public static final String IDEN_STATUS_NO = "1";//身份未认证
	/**
	 * A key name, not a flag value.
	 */
	public static final String ISHAVECARD="ishavecard";//首页是否有应用中心的卡片
	/**
	 * Alias of CLIENT_KEY, so both always carry the same string.
	 */
	public static final String URL_KEY = CLIENT_KEY;//判断手机一些判断手机请求合法性的 Key
	public static final String ACTION_URL_ISSHOWCARD = "http://203.0.113.11/yeb.aspx";//是否显示名片
	public static final String VERSION_APP_TYPE="common";//常态版本
	
	public static final String SPACE_HEAD_IMG = "spaceheadimg";
}

/*
 * Lets the user send a friend request, with an optional message, to the person whose identity id
 * arrives in the intent extras. bindView loads that person's info on a worker thread into the
 * person field, and the handler then shows the profile, or hides it with a toast. A send click
 * posts the message on another thread, and the returned code picks the outcome: "1100" means the
 * request was sent, "1102" means the two became friends at once and a friend contact row is stored
 * locally, and anything else is shown as error text. Every send outcome shows a notice for about
 * two seconds; DISAPPEAR then hides it and closes the page.
 */
package com.dranovan.zhxy.activity.contact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.baselib.util.CompleteQuit;
import com.dranovan.baselib.view.dialog.ToastUtil;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.bll.GTContactBll;
import com.dranovan.zhxy.bll.GTFriendBll;
import com.dranovan.zhxy.bll.GTLogBll;
import com.dranovan.zhxy.bll.GTPersonalBll;
import com.dranovan.zhxy.dbmodel.GTContactModel;
import com.dranovan.zhxy.dbmodel.GTLogModel;
import com.dranovan.zhxy.dbmodel.GTPersonalInfoModel;
import com.dranovan.zhxy.util.LoadImageUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发送好友添加请求
 */
@ContentView(R.layout.activity_myfriend_add_request)
public class GTMyFriendAddRequestActivity extends BaseActivity {
    @ViewInject(R.id.edit_contact_newfriendmessage)
    private EditText edit_contact_newfriendmessage;// 新朋友留言

    @ViewInject(R.id.tv_newfriend_touming)
    private TextView tv_newfriend_touming;// 新朋友留言提示文字

    @ViewInject(R.id.rlyt_contact_detail_loading)
    private RelativeLayout rlyt_contact_detail_loading;// 加载画面


    @ViewInject(R.id.llyt_contact_addfriend)
    private LinearLayout llyt_contact_addfriend;// 新好友基本信息外层

    @ViewInject(R.id.llyt_newfriend_touming)
    private LinearLayout llyt_newfriend_touming;// 提示外层

    @ViewInject(R.id.imgHead)
    private ImageView imgHead;// 头像

    @ViewInject(R.id.txtNickName)
    private TextView txtNickName;// 昵称

    @ViewInject(R.id.txtInfo)
    private TextView txtInfo;// 身份信息

    /**
     * Set false when a send thread starts and never set back in this class, so one page makes at
     * most one send request. The page closes after each result.
     */
    private boolean isThread = true;

    /**
     * Application context that holds the logged-in user's identityId parameter, read when a friend
     * contact is saved.
     */
    private DcAndroidContext app;
    /**
     * Intent extras, which may be null. The handler reads the identity id and first letter from
     * them again on ADDFRIENDSUCCESS.
     */
    private Bundle bundle;// 参数
    /**
     * Holds the server's return string for a failed send. It is written on the worker thread
     * before SENDFALSE is posted and stays empty when an exception occurred, in which case "网络错误"
     * is shown.
     */
    private String sendMessageFalse = "";
    /**
     * Filled by the load thread before SHOWDATA is posted. It is read by the handler and by the
     * send thread for the personal id.
     */
    private GTPersonalInfoModel person;// 好友信息
    private GTPersonalBll personalBll;// 个人相关业务

    private Context mContext;

    /**
     * @变量描述：加载数据
     */
    public static final int SHOWDATA = 1;

    /**
     * @变量描述：数据为空
     */
    public static final int DATANONE = 0;

    /**
     * @变量描述：发送留言成功
     */
    public static final int SENDSUCCESS = 2;

    /**
     * @变量描述：发送留言失败
     */
    public static final int SENDFALSE = 3;

    /**
     * @变量描述：隐藏提示文字层
     */
    public static final int DISAPPEAR = 4;
    /**
     * @变量描述：直接同意添加好友
     */
    public static final int ADDFRIENDSUCCESS = 5;

    /**
     * Return codes of sendFriendMessage. "1100" leads to SENDSUCCESS (已发送) and "1102" leads to
     * ADDFRIENDSUCCESS, where the contact is stored at once.
     */
    public static final String SENDEDSUCCESS = "1100";
    public static final String FRIENDSUCCESS = "1102";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CompleteQuit.getInstance().addActivity(this);
        mContext = this;
        personalBll = new GTPersonalBll(mContext);
        // With no extras, bundle is null and bindView does nothing, so the loading layout stays
        // visible.
        this.bundle = this.getIntent().getExtras();
        // The cast requires the application class to be DcAndroidContext.
        app = (DcAndroidContext) mContext.getApplicationContext();
        bindView();
    }

    /**
     * @方法功能：界面赋值
     */
    private void bindView() {
        if (this.bundle != null) {
            if (this.bundle.containsKey("identityId")) {
                // The profile query runs off the UI thread. Only the handler touches views, after
                // SHOWDATA or DATANONE.
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            // 查询好友信息
                            person = personalBll
                                    .getPersonInfo(bundle.getString("identityId"),
                                            false);

                            // A null person and any exception both lead to DATANONE, which hides
                            // the loading and profile layouts.
                            if (person != null) {
                                handler.sendEmptyMessage(SHOWDATA);
                            } else {
                                handler.sendEmptyMessage(DATANONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(DATANONE);
                        }
                    }
                };
                thread.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        CompleteQuit.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * @方法功能：返回键点击
     */
    @Event(R.id.layout_back_rela)
    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * @方法功能：发送新朋友留言或是添加为好友
     */
    @Event({R.id.btn_contact_sendmessage, R.id.ibtn_head_sendmessage})
    private void onSendMessage(View v) {
        // Hides the soft keyboard of the whole window before the request starts.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                0);

        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    GTFriendBll bll = new GTFriendBll(mContext);
                    // The message text is read on the worker thread and sent as is, even when
                    // empty.
                    String sendReturn = bll.sendFriendMessage(person.getPersonalId(), edit_contact_newfriendmessage.getText().toString());
                    // The constant is the receiver of equals, so a null return falls to the else
                    // branch. There sendMessageFalse becomes null, TextUtils.isEmpty(null) is
                    // true, and the handler shows "网络错误".
                    if (SENDEDSUCCESS.equals(sendReturn)) {
                        handler.sendEmptyMessage(SENDSUCCESS);
                    } else if (FRIENDSUCCESS.equals(sendReturn)) {
                        handler.sendEmptyMessage(ADDFRIENDSUCCESS);
                    } else {
                        sendMessageFalse = sendReturn;
                        handler.sendEmptyMessage(SENDFALSE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(SENDFALSE);
                }

            }
        };
        // The thread is started only on the first click. Later clicks build a thread that is never
        // started.
        if (isThread) {
            th.start();
            isThread = false;
        }
    }

    /**
     * Bound to the main looper because it is created during field initialisation, so every case
     * below may update views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATANONE:// 获取失败
                    rlyt_contact_detail_loading.setVisibility(View.GONE);
                    llyt_contact_addfriend.setVisibility(View.GONE);
                    ToastUtil.toastShort(mContext, "网络错误");
                    break;
                case SHOWDATA:// 获取成功
                    // 隐藏读取界面
                    rlyt_contact_detail_loading.setVisibility(View.GONE);
                    llyt_contact_addfriend.setVisibility(View.VISIBLE);

                    // 填充信息
                    txtNickName.setText(person.getNickName());
                    if (!TextUtils.isEmpty(person.getHeadImg())) {
                        LoadImageUtil.loadImg(person.getHeadImg(),
                                imgHead, LoadImageUtil.getImageOptions(R.drawable.my_friehd_head), R.drawable.my_friehd_head);
                    } else {
                        imgHead.setImageResource(R.drawable.my_friehd_head);
                    }

                    // Builds the identity line from the type name and the bracketed org name. For
                    // example, type "A" and org "B" give "A[B]"; with both empty the line is "".
                    String info = "";
                    info += TextUtils.isEmpty(person.getIdenTypeName()) ? ""
                            : person.getIdenTypeName();// 身份类型
                    info += TextUtils.isEmpty(person.getOrgName()) ? ""
                            : "[" + person.getOrgName() + "]";// 机构名称

                    txtInfo.setText(info);

                    break;
                case SENDSUCCESS:// 发送成功
                    llyt_newfriend_touming.setVisibility(View.VISIBLE);
                    tv_newfriend_touming.setText("已发送");
                    // Sleeps two seconds on its own thread and then posts DISAPPEAR, so the notice
                    // stays up without blocking the UI thread.
                    Thread th = new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(DISAPPEAR);
                        }
                    };
                    th.start();
                    break;
                case SENDFALSE:// 发送失败
                    llyt_newfriend_touming.setVisibility(View.VISIBLE);
                    // Shows the server's text when one came back; an empty or null value falls
                    // back to 网络错误.
                    if (TextUtils.isEmpty(sendMessageFalse)) {
                        tv_newfriend_touming.setText("网络错误");
                    } else {
                        tv_newfriend_touming.setText(sendMessageFalse);
                    }
                    Thread th1 = new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(DISAPPEAR);
                        }
                    };
                    th1.start();
                    break;
                case DISAPPEAR://隐藏信息层
                    // Reached two seconds after every send outcome, so the page always closes
                    // after one send.
                    llyt_newfriend_touming.setVisibility(View.GONE);
                    GTMyFriendAddRequestActivity.this.finish();
                    break;
                case ADDFRIENDSUCCESS://  好友添加成功
                    // Reads the friend from local storage by the same identity id, and the update
                    // time from the "logcontacttime" log entry, on the UI thread.
                    GTPersonalInfoModel friendPerson = personalBll
                            .getPersonInfoLocal(bundle.getString("identityId"));
                    GTLogModel logModel = new GTLogBll(mContext)
                            .getModelByName("logcontacttime");
                    GTContactBll contactBll = new GTContactBll(mContext);

                    // The contact row is saved only when the app holds a logged-in identityId.
                    // Otherwise 添加好友失败 is shown even though the server answered "1102".
                    if (app.getParam("identityId") != null) {
                        String userId = app.getParam("identityId").toString();
                        //保存数据
                        GTContactModel model = new GTContactModel();
                        model.setUserid(userId);
                        model.setIdenId(friendPerson.getPersonalId());
                        model.setIdenName(friendPerson.getNickName());
                        model.setHeadImg(friendPerson.getHeadImg());
                        // The first letter is stored only when the launching page passed it.
                        if (bundle != null && bundle.containsKey(GTContactDetailActivity.ACTIVITY_FIRST))
                            model.setFirstSpellLetter(bundle.getString(GTContactDetailActivity.ACTIVITY_FIRST));
                        model.setUpdatetime(logModel.getUpdatetime());
                        // Marks the saved row as a friend contact.
                        model.setType(GTContactModel.CONTACt_TYPE_FRIEND);
                        // The same friends group that the chat settings page removes a friend from.
                        model.setOrgTypeName(Consts.CONTACT_TYPE_FRIEND);
                        // 保存新朋友
                        contactBll.saveData(model);
                        // 成功
                        llyt_newfriend_touming.setVisibility(View.VISIBLE);
                        tv_newfriend_touming.setText("添加好友成功");
                    } else {
                        // 失败
                        llyt_newfriend_touming.setVisibility(View.VISIBLE);
                        tv_newfriend_touming.setText("添加好友失败");
                    }
                    // Uses the same two-second delay before DISAPPEAR as the other outcomes.
                    Thread thread = new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(DISAPPEAR);
                        }
                    };
                    thread.start();
                    break;
            }
        }
    };
}

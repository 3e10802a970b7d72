/*
 * Shows chat settings for one contact: reads the title, relation status, identity id and first
 * letter from the launching intent, then turns the single status view into an add, withdraw or
 * unfriend action or hides it, and sets the special-focus toggle from locally stored data.
 * Withdraw, unfriend and special-focus requests each run on a new thread, which posts a result
 * code to the handler; the handler shows toasts and may close the page. The isThread flag is
 * shared by the withdraw and unfriend listeners and the handler, so only one of those requests is
 * started until RESULTFALSE or RELIEVESUCCESS sets it back.
 */
package com.dranovan.zhxy.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.baselib.util.CompleteQuit;
import com.dranovan.baselib.view.dialog.ToastUtil;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.base.Consts;
import com.dranovan.zhxy.bll.GTContactBll;
import com.dranovan.zhxy.bll.GTFriendBll;
import com.dranovan.zhxy.bll.GTSpecialFocusBll;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天设置
 */
@ContentView(R.layout.activity_contact_detail_chatsetting)
public class GTContactDetailChatSettingActivity extends BaseActivity {

	private String title = "聊天设置";// 页面标题
	/**
	 * Raw status string from the extras. "-1", "0", "1" and "2" are mapped in bindView; any other
	 * non-empty value leaves the view visible with its layout text and no listener.
	 */
	private String relationStatus = "";// 与当前联系人交往状态
	private String idenId;// 标识Id
	private String first = "";// 首字母
	private GTFriendBll friendBll;// 好友相关业务
	private GTSpecialFocusBll specialFocusBll;
	/**
	 * Public extra key, so callers can put the status into the intent under the same name this
	 * page reads.
	 */
	public static String RELATIONSTATUS = "relationStatus";// 与当前联系人交往状态(Key)

	@ViewInject(R.id.txtNavigateionbarTitle)
	private TextView txtNavigateionbarTitle;// 设置标题

	@ViewInject(R.id.tv_contact_detail_chatsetting)
	private TextView tv_contact_detail_chatsetting;// 与当前用户好友消息状态
	/**
	 * Set to this in onCreate and used for the bll objects, intents and toasts, including from the
	 * handler.
	 */
	Context mContext;

	@ViewInject(R.id.tbutton_contact_special_focus)
	private ToggleButton tbutton_contact_special_focus;// 特别关注按钮

	/**
	 * 解除好友关系成功
	 */
	public static final int RELIEVESUCCESS = 1;

	/**
	 * 撤回好友申请成功
	 */
	public static final int BACKSUCCESS = 2;

	/**
	 * 网络错误，操作失败
	 */
	public static final int RESULTFALSE = -1;

	/**
	 * 特别关注失败
	 */
	public static final int SPECIALFOCUSFAIL = 4;
	/**
	 * These codes, together with RELIEVESUCCESS, BACKSUCCESS and RESULTFALSE, are the msg.what
	 * values the worker threads post. They must stay distinct because the handler switches on
	 * them.
	 */
	public static final int SPECIALFOCUSSUCCESS = 3;

	public static final int CANCELSPECIALFOCUSSUCCESS = 5;
	public static final int CANCELSPECIALFOCUSFAIL = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with CompleteQuit; onDestroy removes it again, so the pair must stay together.
		CompleteQuit.getInstance().addActivity(this);
		mContext = this;
		// Both bll objects must exist before bindView, which reads the special focus locally and
		// installs listeners that use them.
		friendBll = new GTFriendBll(mContext);
		specialFocusBll = new GTSpecialFocusBll(mContext);
		bindView();
	}

	/**
	 * 设置数据到界面
	 */
	private void bindView() {
		// Each key is read only when present. Missing keys keep the defaults: title "聊天设置", empty
		// relationStatus and first, and a null idenId.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(BaseActivity.EXTRA_TITLE)) {
				this.title = bundle.getString(BaseActivity.EXTRA_TITLE);
			}
			if (bundle.containsKey(RELATIONSTATUS)) {
				this.relationStatus = bundle.getString(RELATIONSTATUS);
			}
			if (bundle.containsKey("identityId")) {
				this.idenId = bundle.getString("identityId");
			}
			if (bundle
					.containsKey(GTContactDetailActivity.ACTIVITY_FIRST)) {
				this.first = bundle
						.getString(GTContactDetailActivity.ACTIVITY_FIRST);
			}
		}

		this.txtNavigateionbarTitle.setText(title);

		//与当前用户关系状态
		if (TextUtils.isEmpty(relationStatus)) {// 交往状态为空
			tv_contact_detail_chatsetting.setVisibility(View.GONE);
		} else {// 交往状态不为空
			tv_contact_detail_chatsetting.setVisibility(View.VISIBLE);

			// Two-step mapping from status to button. For example, "1" becomes index 2, which
			// gives the red 解除好友关系 button, and "2" becomes index 3, which hides the view.
			int index = -1;
			switch (relationStatus) {
			case "0":// 申请中
				index = 1;
				break;
			case "1":
				index = 2;
				break;
			case "2":
				index = 3;
				break;
			case "-1":
				index = 0;
				break;
			default:
				index = -1;
				break;
			}
			switch (index) {
			case 0:// 加为好友
				tv_contact_detail_chatsetting.setText("加为好友");
				tv_contact_detail_chatsetting.setBackgroundResource(R.drawable.bg_convers_blue);
				tv_contact_detail_chatsetting
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens the add-request page with the same identity id, and the
								// first letter when known, then closes this page.
								Intent intent = new Intent(mContext, GTMyFriendAddRequestActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("identityId", idenId);
								if (!TextUtils.isEmpty(first))
									bundle.putString(GTContactDetailActivity.ACTIVITY_FIRST, first);
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						});
				break;
			case 1:// 申请中
				tv_contact_detail_chatsetting.setText("撤回好友申请");
				tv_contact_detail_chatsetting.setBackgroundResource(R.drawable.bg_convers_blue);
				tv_contact_detail_chatsetting
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A thread is built on every click but is only started while
								// isThread is true.
								Thread th = new Thread() {
									public void run() {
										try {
											boolean bReturn = friendBll
													.doFriendMessageBack(idenId);
											if (bReturn) {// 成功
												handler.sendEmptyMessage(BACKSUCCESS);
												finish();
											} else {// 失败
												handler.sendEmptyMessage(RESULTFALSE);
											}
										} catch (Exception e) {
											e.printStackTrace();
											handler.sendEmptyMessage(RESULTFALSE);
										}
									};
								};
								// isThread is cleared on the UI thread right after the start. A
								// RESULTFALSE sets it back, so a failed withdraw can be tried
								// again.
								if (isThread) {
									th.start();
									isThread = false;
								}
							}
						});
				break;
			case 2:// 解除好友关系
				tv_contact_detail_chatsetting.setText("解除好友关系");
				tv_contact_detail_chatsetting.setBackgroundResource(R.drawable.bg_convers_red);
				tv_contact_detail_chatsetting
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Thread th = new Thread() {
									public void run() {
										try {
											// On success the handler deletes the local friend row
											// and closes the page; on false or an exception it
											// shows 网络故障 and allows another try.
											boolean bReturn = friendBll
													.deleteFriend(idenId);
											if (bReturn) {// 成功
												handler.sendEmptyMessage(RELIEVESUCCESS);
											} else {// 失败
												handler.sendEmptyMessage(RESULTFALSE);
											}
										} catch (Exception e) {
											e.printStackTrace();
											handler.sendEmptyMessage(RESULTFALSE);
										}
									};
								};
								if (isThread) {
									th.start();
									isThread = false;
								}
							}
						});
				break;
			case 3:// 不显示按钮
				tv_contact_detail_chatsetting.setVisibility(View.GONE);
				break;
			}
		}

		//本地获取特别关注
		boolean isSF = false;
		// The lookup is skipped when no identity id was passed, so the toggle then starts
		// unchecked.
		if (!TextUtils.isEmpty(idenId)) {
			isSF = specialFocusBll.isHaveSpecialFocus(idenId);
		}
		// The checked state is set before setListener runs, so setting the initial state does not
		// fire an add or delete request.
		tbutton_contact_special_focus.setChecked(isSF);
		//设置监听事件
		setListener();
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// 设置特别关注点击
		tbutton_contact_special_focus
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Every toggle change starts a request thread, with no isThread gate. The
						// toggle keeps its new state whatever the result; only the toast differs.
						if (isChecked) {
							Thread thread = new Thread() {
								@Override
								public void run() {
									boolean bResultCode = specialFocusBll
											.addSpecialFocus(idenId);
									if (bResultCode) {
										handler.sendEmptyMessage(SPECIALFOCUSSUCCESS);
									} else {
										handler.sendEmptyMessage(SPECIALFOCUSFAIL);
									}
								}
							};
							thread.start();
						} else {
							Thread thread = new Thread() {
								@Override
								public void run() {
									boolean bResultCode = specialFocusBll.delSpecialFocus(idenId);
									if (bResultCode) {
										handler.sendEmptyMessage(CANCELSPECIALFOCUSSUCCESS);
									} else {
										handler.sendEmptyMessage(CANCELSPECIALFOCUSFAIL);
									}
								}
							};
							thread.start();
						}
					}
				});

	}

	@Event(R.id.layout_back_rela)
	private void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		CompleteQuit.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Read and written only on the UI thread, by the click listeners and by the handler.
	 */
	private boolean isThread = true;

	/**
	 * 解决聊天设置界面操作的handler
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULTFALSE:// 操作失败
				ToastUtil.toastShort(mContext, "网络故障");
				isThread = true;
				break;
			case BACKSUCCESS:// 撤回好友申请成功
				ToastUtil.toastShort(mContext, "撤回好友关系成功");
				finish();
				break;
			case RELIEVESUCCESS:// 解除好友关系成功
				// Removes the local friend-type contact row for this identity id before closing,
				// so the stored contacts no longer hold the former friend.
				GTContactBll contactBll = new GTContactBll(mContext);
				contactBll.deleteByIdenId(Consts.CONTACT_TYPE_FRIEND, idenId);
				isThread = true;
				ToastUtil.toastShort(mContext, "解除好友关系成功");
				finish();
				break;
			case SPECIALFOCUSSUCCESS://特别关注成功
				ToastUtil.toastShort(mContext, "特别关注成功");
				break;
			case SPECIALFOCUSFAIL://特别关注失败
				ToastUtil.toastShort(mContext, "特别关注失败,请稍后重试!");
				break;
			case CANCELSPECIALFOCUSSUCCESS://取消特别关注成功
				ToastUtil.toastShort(mContext, "取消特别关注成功");
				break;
			case CANCELSPECIALFOCUSFAIL:// 取消特别关注失败
				ToastUtil.toastShort(mContext, "取消特别关注失败,请稍后重试!");
				break;
			}
		}
	};
}

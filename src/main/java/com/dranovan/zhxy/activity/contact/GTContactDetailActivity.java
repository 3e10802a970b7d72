/*
 * Shows one contact's nickname, avatar and identity line. onCreate and onRestart both call
 * loadPerson, which fetches the person through GTPersonalBll on a worker thread and hands the
 * outcome to handler on the main thread. handler hides the loading view and then either fills the
 * info views or shows a network-error toast. While alive, the screen is registered with
 * CompleteQuit. The chat-settings button forwards the id, first letter and relation status.
 */
package com.dranovan.zhxy.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovan.baselib.activity.BaseActivity;
import com.dranovan.baselib.util.CompleteQuit;
import com.dranovan.baselib.view.dialog.ToastUtil;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.bll.GTPersonalBll;
import com.dranovan.zhxy.dbmodel.GTPersonalInfoModel;
import com.dranovan.zhxy.util.LoadImageUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系人详细资料
 */
@ContentView(R.layout.activity_contact_detail)
public class GTContactDetailActivity extends BaseActivity {

	/**
	 * 联系人身份Id(Key)
	 */
	public static final String ACTIVITY_IDENID = "identityId";
	/**
	 * 联系人首字母(Key)
	 */
	public static final String ACTIVITY_FIRST = "firstSpellLetter";

	@ViewInject(R.id.rlyt_contact_detail_loading)
	private RelativeLayout rlyt_contact_detail_loading;// 加载画面

	@ViewInject(R.id.llyt_contact_detail_info)
	private LinearLayout llyt_contact_detail_info;// 联系人信息

	@ViewInject(R.id.imgHead)
	private ImageView imgHead;// 头像

	@ViewInject(R.id.txtNickName)
	private TextView txtNickName;// 昵称

	@ViewInject(R.id.txtInfo)
	private TextView txtInfo;// 身份信息

	private String idenId;// 标识Id
	private String first;// 首字母
	/**
	 * Written by the worker thread and read by handler and onChatSettingClick; it is null until a
	 * load succeeds.
	 */
	private GTPersonalInfoModel person;// 联系人信息
	private GTPersonalBll personalBll;
	private Context mContext;

	/**
	 * These are the Message.what codes sent from loadPerson to handler.
	 */
	public static final int DATANONE = 0;
	public static final int SHOWDATA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy.
		CompleteQuit.getInstance().addActivity(this);
		mContext = this;
		personalBll = new GTPersonalBll(mContext);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			idenId = bundle.getString(ACTIVITY_IDENID);
			first = bundle.getString(ACTIVITY_FIRST);
		}
		loadPerson();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads every time the activity comes back from the stopped state, not only when it is
		// first created.
		loadPerson();
	}

	/**
	 * 从服务器读取联系人信息（失败时用本地保存的）
	 */
	private void loadPerson() {
		// Without an id nothing is fetched, and handler shows the network-error toast.
		if (TextUtils.isEmpty(idenId)) {
			handler.sendEmptyMessage(DATANONE);
			return;
		}
		new Thread() {
			public void run() {
				try {
					person = personalBll.getPersonInfo(idenId, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An exception leaves person at its earlier value, so a failed reload shows the
				// old data again. A null result clears person and shows the error.
				handler.sendEmptyMessage(person != null ? SHOWDATA : DATANONE);
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The loading overlay is hidden for both outcomes.
			rlyt_contact_detail_loading.setVisibility(View.GONE);
			switch (msg.what) {
			case DATANONE:
				ToastUtil.toastShort(mContext, "网络错误");
				break;
			case SHOWDATA:
				llyt_contact_detail_info.setVisibility(View.VISIBLE);
				txtNickName.setText(person.getNickName());
				if (!TextUtils.isEmpty(person.getHeadImg())) {
					LoadImageUtil.loadImg(person.getHeadImg(), imgHead,
							LoadImageUtil.getImageOptions(R.drawable.my_friehd_head), R.drawable.my_friehd_head);
				} else {
					imgHead.setImageResource(R.drawable.my_friehd_head);
				}
				// 身份类型[机构名称]
				String info = "";
				// Either part may be missing. Type T with organization O gives T[O]; with no
				// organization just T; with neither the text is empty.
				info += TextUtils.isEmpty(person.getIdenTypeName()) ? "" : person.getIdenTypeName();
				info += TextUtils.isEmpty(person.getOrgName()) ? "" : "[" + person.getOrgName() + "]";
				txtInfo.setText(info);
				break;
			}
		}
	};

	/**
	 * 聊天设置
	 */
	@Event(R.id.rlyt_contact_detail_chatsetting)
	private void onChatSettingClick(View v) {
		Intent intent = new Intent(mContext, GTContactDetailChatSettingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(ACTIVITY_IDENID, idenId);
		// Until the person is loaded the relation is unknown; the settings page then shows no
		// friend button.
		bundle.putString(GTContactDetailChatSettingActivity.RELATIONSTATUS,
				person == null ? "" : person.getRelationStatus());
		bundle.putString(BaseActivity.EXTRA_TITLE, "聊天设置");
		if (!TextUtils.isEmpty(first))
			bundle.putString(ACTIVITY_FIRST, first);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Event(R.id.layout_back_rela)
	private void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the registry does not keep this activity after it is
		// destroyed.
		CompleteQuit.getInstance().removeActivity(this);
		super.onDestroy();
	}
}

/*
 * A ListView adapter that renders notices, reusing each row through a ViewCache stored in the
 * row's tag. Every bind first resets the row's texts and visibilities and then fills them by
 * business type. App-type notices get an icon chosen from their name and a "from" line, and their
 * operation button is hidden when they carry no link. Other types show the sender name, a remotely
 * loaded head image, and the content and source text. One shared onClickListener serves both the
 * per-row operation button and the ignore dialog's button, and both views carry the row position
 * as their tag. Tapping a row's "more" area opens a NoticeIgnoreDialog placed at that area's
 * screen position.
 */
package com.dranovan.zhxy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranovan.baselib.util.AndroidUtil;
import com.dranovan.zhxy.R;
import com.dranovan.zhxy.bll.GTNoticeBll;
import com.dranovan.zhxy.dbmodel.GTNoticeDBModel;
import com.dranovan.zhxy.util.MsgIconUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 通知适配器
 */
public class GTMainNoticeAdapter extends BaseAdapter {

	private Context context;
	private List<GTNoticeDBModel> lists;
	/**
	 * Shared by every row's operation button and by the ignore dialog; it is attached only to
	 * views bound or created after it is set.
	 */
	private View.OnClickListener onClickListener;
	private DisplayImageOptions options;
	/**
	 * Holds only the most recently shown dialog, so closeNoticeIgnoreDialog can reach no earlier
	 * one.
	 */
	private NoticeIgnoreDialog noticeIgnoreDialog;
	private GTNoticeBll noticeBll;
	public GTMainNoticeAdapter(Context context, List<GTNoticeDBModel> lists) {
		this.lists = lists;
		this.context = context;
		// Used only to turn a notice's createtime into the displayed time text.
		noticeBll = new GTNoticeBll(context);
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.delayBeforeLoading(10).cacheOnDisc(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).considerExifParams(true)
				.handler(new Handler())
				.build();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewCache viewCache = null;

		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with a null root drops the layout_ attributes of the XML root element.
			rowView = inflater.inflate(R.layout.item_main_notice, null);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			// A recycled row already holds its ViewCache in its tag, set when the row was first
			// inflated.
			viewCache = (ViewCache) rowView.getTag();
		}
		GTNoticeDBModel noticeDBModel = lists.get(position);
		TextView tv_item_name = viewCache.getItemNameView();
		// Cleared first so a recycled row never keeps the previous notice's name when this one has
		// none.
		tv_item_name.setText("");
		if (!TextUtils.isEmpty(noticeDBModel.getName())) {
			tv_item_name.setText(noticeDBModel.getName());
		}

		
		TextView tv_item_time = viewCache.getItemTimeView();
		tv_item_time.setText(noticeBll.getAddTime(noticeDBModel.getCreatetime()));
		
		LinearLayout llyt_item_zanhf = viewCache.getLlytItemZanhfView();
		// The like/reply block starts hidden and is shown only for like-type notices or when reply
		// text exists.
		llyt_item_zanhf.setVisibility(View.GONE);
		
		
		ImageView iv_item_zan = viewCache.getItemZanView();
		iv_item_zan.setVisibility(View.GONE);
		if (GTNoticeDBModel.GT_NOTCIE_TYPE_DZ.equals(noticeDBModel.getBusinessTypetype())) {
			iv_item_zan.setVisibility(View.VISIBLE);
			llyt_item_zanhf.setVisibility(View.VISIBLE);
		}
		
		ImageView iv_item_head = viewCache.getItemHeadView();
		TextView tv_item_noticehf = viewCache.getItemNoticeHfView();
		tv_item_noticehf.setText("");
		if (!TextUtils.isEmpty(noticeDBModel.getNoticehf())) {
			tv_item_noticehf.setText(noticeDBModel.getNoticehf());
			llyt_item_zanhf.setVisibility(View.VISIBLE);
		}
		
		ImageView iv_item_noticeinfoimg = viewCache.getItemNoticeInfoImgView();
		// The attached image is shown only when a URL is present, with icon_zy as the placeholder
		// while loading or on failure.
		iv_item_noticeinfoimg.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(noticeDBModel.getNoticeimg())){
			iv_item_noticeinfoimg.setVisibility(View.VISIBLE);
			setImageView(noticeDBModel.getNoticeimg(), iv_item_noticeinfoimg, R.drawable.icon_zy);
		}

		LinearLayout llyt_item_op = viewCache.getLlyt_item_op();
		llyt_item_op.setVisibility(View.GONE);
		TextView tv_item_op = viewCache.getItemOpView();
		tv_item_op.setText(context.getString(R.string.notice_hf));
		// The operation button is tagged with the position so the shared click listener can find
		// the notice.
		tv_item_op.setTag(position);//设置位置
		if (GTNoticeDBModel.GT_NOTCIE_TYPE_APP.equals(noticeDBModel.getBusinessTypetype())) {
			tv_item_op.setText(context.getString(R.string.notice_look));
		}
		if (onClickListener != null) {
			tv_item_op.setOnClickListener(onClickListener);
		}
		// The button is visible by default; app-type notices without a link hide it again below.
		tv_item_op.setVisibility(View.VISIBLE);

		LinearLayout llyt_item_line = viewCache.getLlytItemLineView();
		llyt_item_line.setVisibility(View.VISIBLE);
		TextView tv_item_info = viewCache.getItemInfoView();
		tv_item_info.setText("");
		TextView tv_item_noticeinfo_app = viewCache.getItemNoticeInfoAppView();
		tv_item_noticeinfo_app.setText("");
		tv_item_noticeinfo_app.setVisibility(View.GONE);
		tv_item_info.setVisibility(View.GONE);

		if (GTNoticeDBModel.GT_NOTCIE_TYPE_APP.equals(noticeDBModel.getBusinessTypetype())) {
			// App-type notices take their head icon from MsgIconUtils by notice name, not from a
			// remote image.
			iv_item_head.setImageResource(MsgIconUtils.getMsgIcon(noticeDBModel.getName()));
			// The formatted "from" text and the content are joined directly, with no separator.
			String strContent = String.format(context.getResources().getString(R.string.notice_from), noticeDBModel.getIdenName());//消息内容
			tv_item_noticeinfo_app.setText(strContent+noticeDBModel.getContent());
			tv_item_noticeinfo_app.setVisibility(View.VISIBLE);
			if(!noticeDBModel.isLinkUrl()){//无链接时隐藏操作
				llyt_item_line.setVisibility(View.GONE);
				tv_item_op.setVisibility(View.GONE);
			}
		} else {
			// For non-app notices the sender's identity name replaces the title when present.
			if (!TextUtils.isEmpty(noticeDBModel.getIdenName())) {
				tv_item_name.setText(noticeDBModel.getIdenName());
			}
			if (!TextUtils.isEmpty(noticeDBModel.getHeadimg())) {
				setImageView(noticeDBModel.getHeadimg(), iv_item_head, R.drawable.def_app_default);
			} else {
				iv_item_head.setImageResource(R.drawable.def_app_default);
			}
			if (!TextUtils.isEmpty(noticeDBModel.getContent())) {
				tv_item_noticeinfo_app.setVisibility(View.VISIBLE);
				tv_item_noticeinfo_app.setText(noticeDBModel.getContent());
			}

			if (!TextUtils.isEmpty(noticeDBModel.getSourceContent())) {//原文
				tv_item_info.setVisibility(View.VISIBLE);
				tv_item_info.setText(noticeDBModel.getSourceContent());
			}
			
			// This fixed text replaces any reply text set above for every non-app notice;
			// reply-type notices hide it instead.
			tv_item_noticehf.setVisibility(View.VISIBLE);
			tv_item_noticehf.setText("赞了我");
			
			if(GTNoticeDBModel.GT_NOTCIE_TYPE_HF.equals(noticeDBModel.getBusinessTypetype())){//回复不使能
				tv_item_noticehf.setVisibility(View.GONE);
			}

		}

		viewCache.getItemMoreView();
		
		LinearLayout llyt_item_more = viewCache.getLlytItemMoreView();
		// A new listener is made on each bind so it captures this bind's final position.
		llyt_item_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] location = new int[2];// 位置
				v.getLocationOnScreen(location);
				
				int leftX = location[0];
				// The dialog's y is the area's top on screen moved down by 15 dp, converted to
				// pixels by AndroidUtil.dip2px.
				int leftY = location[1] 
						+ AndroidUtil.dip2px(GTMainNoticeAdapter.this.context, 15);
				showNoticeIgnoreDialog(leftX, leftY, position);
			}
		});

		return rowView;
	}

	/**
	 * 单击事件
	 * @param onClickListener
	 */
	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}

	/**
	 * 下载图片
	 * @param s
	 * @param iv
	 */
	private void setImageView(String s, final ImageView iv, final int def) {
		// While loading and on failure the default drawable is shown, and on success the bitmap is
		// shown. A cancelled load leaves the view as it was.
		ImageLoader.getInstance().displayImage(s,
				iv, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						iv.setImageResource(def);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						iv.setImageResource(def);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bitmap) {
						iv.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	/**
	 * 缓存
	 */
	public final class ViewCache {
		/**
		 * Each getter looks its view up on the first call and keeps it, which is valid because a
		 * ViewCache belongs to one row view for its whole life.
		 */
		private View baseView;

		private TextView tv_item_name;
		private TextView tv_item_time;
		private ImageView iv_item_head;
		private TextView tv_item_info;
		private TextView tv_item_noticeinfo_app;
		private TextView tv_item_noticehf;
		private TextView tv_item_from;
		private TextView tv_item_op;
		
		private ImageView iv_item_more;
		private LinearLayout llyt_item_more;
		private LinearLayout llyt_item_zanhf;
		private ImageView iv_item_zan;
		private LinearLayout llyt_item_line;
		private LinearLayout llyt_item_op;
		private ImageView iv_item_noticeinfoimg;
		
		public ViewCache(View baseView) {
			this.baseView = baseView;
		}
		
		
		public  LinearLayout getLlytItemLineView(){
			if (llyt_item_line == null) {
				llyt_item_line = (LinearLayout) baseView
						.findViewById(R.id.llyt_item_line);
			}
			return llyt_item_line;
		}

		public TextView getItemNoticeInfoAppView() {
			if (tv_item_noticeinfo_app == null) {
				tv_item_noticeinfo_app = (TextView) baseView
						.findViewById(R.id.tv_item_noticeinfo_app);
			}
			return tv_item_noticeinfo_app;
		}
		
		public LinearLayout getLlytItemZanhfView() {
			if (llyt_item_zanhf == null) {
				llyt_item_zanhf = (LinearLayout) baseView
						.findViewById(R.id.llyt_item_zanhf);
			}
			return llyt_item_zanhf;
		}
		
		public LinearLayout getLlytItemMoreView() {
			if (llyt_item_more == null) {
				llyt_item_more = (LinearLayout) baseView
						.findViewById(R.id.llyt_item_more);
			}
			return llyt_item_more;
		}
		
		public TextView getItemNoticeHfView() {
			if (tv_item_noticehf == null) {
				tv_item_noticehf = (TextView) baseView
						.findViewById(R.id.tv_item_noticehf);
			}
			return tv_item_noticehf;
		}
		
		public TextView getItemInfoView() {
			if (tv_item_info == null) {
				tv_item_info = (TextView) baseView
						.findViewById(R.id.tv_item_info);
			}
			return tv_item_info;
		}

		public TextView getItemOpView() {
			if (tv_item_op == null) {
				tv_item_op = (TextView) baseView
						.findViewById(R.id.tv_item_op);
			}
			return tv_item_op;
		}
		
		public TextView getItemTimeView() {
			if (tv_item_time == null) {
				tv_item_time = (TextView) baseView
						.findViewById(R.id.tv_item_time);
			}
			return tv_item_time;
		}

		public TextView getItemNameView() {
			if (tv_item_name == null) {
				tv_item_name = (TextView) baseView
						.findViewById(R.id.tv_item_name);
			}
			return tv_item_name;
		}

		public TextView getTv_item_from(){
			if (tv_item_from == null) {
				tv_item_from = (TextView) baseView
						.findViewById(R.id.tv_item_from);
			}
			return tv_item_from;
		}
		
		public ImageView getItemHeadView() {
			if (iv_item_head == null) {
				iv_item_head = (ImageView) baseView
						.findViewById(R.id.iv_item_head);
			}
			return iv_item_head;
		}

		public ImageView getItemZanView() {
			if (iv_item_zan == null) {
				iv_item_zan = (ImageView) baseView
						.findViewById(R.id.iv_item_zan);
			}
			return iv_item_zan;
		}
		
		public ImageView getItemMoreView() {
			if (iv_item_more == null) {
				iv_item_more = (ImageView) baseView
						.findViewById(R.id.iv_item_more);
			}
			return iv_item_more;
		}

		
		public ImageView getItemNoticeInfoImgView() {
			if (iv_item_noticeinfoimg == null) {
				iv_item_noticeinfoimg = (ImageView) baseView
						.findViewById(R.id.iv_item_noticeinfoimg);
			}
			return iv_item_noticeinfoimg;
		}
		
		public LinearLayout getLlyt_item_op() {
			if (llyt_item_op == null) {
				llyt_item_op = (LinearLayout) baseView
						.findViewById(R.id.llyt_item_op);
			}
			return llyt_item_op;
		}
	}
	
	public void closeNoticeIgnoreDialog(){
		// Does nothing if no dialog has been shown yet; otherwise it dismisses the last one shown.
		if(noticeIgnoreDialog != null){
			noticeIgnoreDialog.dismiss();
		}
	}

	/**
	 * 消息忽略Dialog
	 */
	public class NoticeIgnoreDialog extends AlertDialog {
		/**
		 * The row position is stored here so the ignore button can carry it as its tag.
		 */
		int position = 0;
		Context mContext;
		private  LinearLayout llyt_notice_ignore;
		public NoticeIgnoreDialog(Context context,int position) {
			super(context, R.style.dialog_menu);
			mContext = context;
			this.position = position;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_alert_notice_ignore);
			llyt_notice_ignore = (LinearLayout)findViewById(R.id.llyt_notice_ignore);
			// The tag is an Integer position, like the operation button's, so the shared listener
			// has to tell the two apart by the view itself, not by the tag.
			llyt_notice_ignore.setTag(position);
			// The listener is read when the dialog is created, so it must be set before the dialog
			// is shown.
			if(onClickListener != null){
				llyt_notice_ignore.setOnClickListener(onClickListener);
			}
		}
	}

	/**
	 * 展示IgnoreDialog
	 * @param x
	 * @param y
	 * @param position
	 */
	private void showNoticeIgnoreDialog(int x, int y,int position) {
		// Every call builds a new dialog and overwrites the stored reference; a dialog still
		// showing is not dismissed here.
		noticeIgnoreDialog = new NoticeIgnoreDialog(context,position);
		Window window = noticeIgnoreDialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// The window is fully opaque, and a dim amount of 0 leaves the screen behind it
		// undarkened.
		p.alpha = 1.0f; // 透明度
		p.dimAmount = 0.0f; // 黑暗度
		// A value of -1 keeps the window's default offset on that axis.
		if (x != -1) {
			p.x = x;
		}
		if (y != -1) {
			p.y = y;
		}
		window.setAttributes(p);
		// With LEFT|TOP gravity, x and y are offsets from the screen's top-left, so the dialog
		// opens at the tapped area's left edge, just below its top.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		noticeIgnoreDialog.show();
	}
}

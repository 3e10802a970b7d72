/*
 * A RecyclerView adapter that shows one row per entry of appLists, where the last position always
 * shows a fixed "all" icon and label instead of that element's data. Each bound row view carries
 * its position as its tag. A tap or long press on the row hands that tag, as a String, to
 * whichever listener was registered through setOnClickListener or setOnlongClickListener.
 */
package com.dranovan.zhxy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.dbmodel.GTAppDBModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class GTMainAppRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{
    private List<GTAppDBModel> appLists;
    private Context context;
    private DisplayImageOptions options;
    public final static int CLICK_HEAD = 0X01;
    private final LayoutInflater mInflater;
    private OnRecyclerViewLongClickListener mOnLongClickListener = null;
    private OnRecyclerViewClickListener mOnClickListener = null;

    public GTMainAppRecyclerViewAdapter(Context context, List<GTAppDBModel> appLists) {
        this.appLists = appLists;
        this.context = context;
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .delayBeforeLoading(10).cacheOnDisc(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).considerExifParams(true)
                .handler(new Handler())
                .build();
        mInflater  = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    //大于16位后面显示"..."
    private String subString(String str) {
        // Strings longer than 16 characters keep their first 16 and gain "...", so a 20-character
        // name becomes 16 characters plus "..."; a null str throws.
        return (str.length() > 16 ? (str.substring(0, 16) + "...") : str);
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is rewritten on every bind because a reused row view may now sit at another
        // position, and the click handlers read only this tag.
        holder.itemView.setTag(position);
        final ViewCacheHolder viewCacheHolder = (ViewCacheHolder) holder;
        // The new-message badge is hidden first because the holder is reused; only an item with a
        // new message turns it back on.
        viewCacheHolder.iv_item_app_ts.setVisibility(View.GONE);
        // The final position is the "all" entry; the list element at that index is never read.
        if(position+1 == getItemCount()){
            viewCacheHolder.iv_item_app.setImageResource(R.drawable.icon_all);
            viewCacheHolder.tv_item_app_name.setText(R.string.main_msg_all);
        }else{
            GTAppDBModel item = appLists.get(position);
            // 获取显示数据
            viewCacheHolder.tv_item_app_name.setText(item.getName());
            if (item.isHaveNewMsg()) {
                viewCacheHolder.iv_item_app_ts.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getAppId())) {
                // appId is treated as a numeric drawable resource id; a non-numeric value makes
                // parseInt throw NumberFormatException.
                viewCacheHolder.iv_item_app.setImageResource(Integer.parseInt(item.getAppId()));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params without adding
        // it, since RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_main_app, parent,false);
        // Click and long-click are attached to each row view here.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new ViewCacheHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView only reuses a holder for the
        // same position, although every holder uses the same layout.
        return position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnLongClickListener != null){
            // The tag is turned into text with String.valueOf, so the listener gets for example
            // "3", or "null" if the view was never bound.
            mOnLongClickListener.onLongClick(v, String.valueOf(v.getTag()));
        }
        // Returning false leaves the long press unconsumed, so the framework can still deliver
        // onClick when the finger lifts.
        return false;
    }

    //长按事件Listener
    public interface OnRecyclerViewLongClickListener{
        void onLongClick(View view, String position);
    }

    /**
     * 设置长按事件
     * @param listener
     */
    public void setOnlongClickListener(OnRecyclerViewLongClickListener listener){
        mOnLongClickListener = listener;
    }

    //点击事件Listener
    public interface OnRecyclerViewClickListener{
        void onItemClick(View view, String position);
    }

    public void setOnClickListener(OnRecyclerViewClickListener listener){
        mOnClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null){
            mOnClickListener.onItemClick(v, String.valueOf(v.getTag()));
        }
    }

    /**
     * Looks up the icon, name and badge views once per row view so binding does not search the
     * layout again.
     */
    public class ViewCacheHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item_app;
        private TextView tv_item_app_name;
        private ImageView iv_item_app_ts;
        public ViewCacheHolder(View itemView) {
            super(itemView);
            iv_item_app = (ImageView) itemView.findViewById(R.id.iv_item_app);
            tv_item_app_name = (TextView) itemView.findViewById(R.id.tv_item_app_name);
            iv_item_app_ts = (ImageView) itemView.findViewById(R.id.iv_item_app_ts);
        }
    }
}

/*
 * Feeds a ListView with conversation rows built from GTMessageModel entries. Each row shows an
 * icon picked from the type, the name, the latest content, a time text from GTNoticeBll and an
 * unread badge. Rows are recycled through a ViewHolder kept as the view's tag. The list passed in
 * is held by reference, not copied, and null is replaced by an empty list so getCount never fails.
 */
package com.dranovan.zhxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.bll.GTNoticeBll;
import com.dranovan.zhxy.dbmodel.GTMessageModel;
import com.dranovan.zhxy.util.MsgIconUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息主页会话列表：图标、名称、最新内容、时间、未读数
 */
public class GTMesageMainListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<GTMessageModel> data;
    private GTNoticeBll noticeBll;

    public GTMesageMainListViewAdapter(Context context, List<GTMessageModel> data) {
        this.mContext = context;
        this.data = data == null ? new ArrayList<GTMessageModel>() : data;
        noticeBll = new GTNoticeBll(context);
    }

    /**
     * Swaps the backing list without notifying the view, so call notifyDataSetChanged afterwards
     * for the list to redraw.
     */
    public void setData(List<GTMessageModel> data) {
        this.data = data == null ? new ArrayList<GTMessageModel>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // On the first use of a row, the child views are looked up once and kept in the tag,
            // so recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_main, null);
            holder = new ViewHolder();
            holder.iv_item_msg_icon = (ImageView) convertView.findViewById(R.id.iv_item_msg_icon);
            holder.tv_item_msg_name = (TextView) convertView.findViewById(R.id.tv_item_msg_name);
            holder.tv_item_msg_content = (TextView) convertView.findViewById(R.id.tv_item_msg_content);
            holder.tv_item_msg_time = (TextView) convertView.findViewById(R.id.tv_item_msg_time);
            holder.tv_item_msg_count = (TextView) convertView.findViewById(R.id.tv_item_msg_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GTMessageModel model = data.get(position);
        // Every field is set on each bind, because a recycled row still shows the previous one.
        holder.iv_item_msg_icon.setImageResource(getIcon(model));
        holder.tv_item_msg_name.setText(model.getName() == null ? "" : model.getName());
        holder.tv_item_msg_content.setText(model.getContent() == null ? "" : model.getContent());
        holder.tv_item_msg_time.setText(noticeBll.getAddTime(model.getUpdatetime()));
        // A zero or negative count hides the badge with GONE, so the layout closes the gap.
        // VISIBLE is set again on the other branch because the view may be recycled from a hidden
        // row.
        if (model.getMsgcount() > 0) {
            holder.tv_item_msg_count.setVisibility(View.VISIBLE);
            holder.tv_item_msg_count.setText(String.valueOf(model.getMsgcount()));
        } else {
            holder.tv_item_msg_count.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 会话图标：通知按业务名称，聊天、群聊、应用各用默认图标
     */
    private int getIcon(GTMessageModel model) {
        // Types "1", "2" and "3" get fixed default heads. Any other type, null included, falls
        // back to MsgIconUtils picking an icon from the conversation name.
        if ("1".equals(model.getType())) {
            return R.drawable.my_friehd_head;
        } else if ("2".equals(model.getType())) {
            return R.drawable.def_group_head;
        } else if ("3".equals(model.getType())) {
            return R.drawable.def_app_default;
        }
        return MsgIconUtils.getMsgIcon(model.getName());
    }

    class ViewHolder {
        ImageView iv_item_msg_icon;
        TextView tv_item_msg_name;
        TextView tv_item_msg_content;
        TextView tv_item_msg_time;
        TextView tv_item_msg_count;
    }
}

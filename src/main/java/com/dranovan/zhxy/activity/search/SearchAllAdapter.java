/*
 * List adapter for search results of one kind: contact, groupchat or app. getView reuses rows
 * through ViewHolder and loads each row's head image with a default chosen by type. It highlights
 * every occurrence of the search text in the name via markInput and hides the description line
 * when it is empty. The list and the search text are fixed at construction.
 */
package com.dranovan.zhxy.activity.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果（联系人 contact、群聊 groupchat、应用 app）
 */
public class SearchAllAdapter extends BaseAdapter {

    private Context mContext;
    private String type;
    private List<SearchAllResultDBModel> data;
    private String inputText;

    public SearchAllAdapter(Context context, String type, List<SearchAllResultDBModel> data, String inputText) {
        this.mContext = context;
        this.type = type;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        this.data = data == null ? new ArrayList<SearchAllResultDBModel>() : data;
        this.inputText = inputText;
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
        // The position is used as the id, so ids do not stay tied to an item when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_all, null);
            holder = new ViewHolder();
            holder.iv_search_item_head = (ImageView) convertView.findViewById(R.id.iv_search_item_head);
            holder.tv_search_item_name = (TextView) convertView.findViewById(R.id.tv_search_item_name);
            holder.tv_search_item_desc = (TextView) convertView.findViewById(R.id.tv_search_item_desc);
            // The holder spares the findViewById lookups when a recycled row comes back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchAllResultDBModel model = data.get(position);
        int defaultRes = getDefaultImage();
        if (!TextUtils.isEmpty(model.getHeadImg())) {
            LoadImageUtil.loadImg(model.getHeadImg(), holder.iv_search_item_head,
                    LoadImageUtil.getImageOptions(defaultRes), defaultRes);
        } else {
            // Setting the default also replaces any image left on a recycled row.
            holder.iv_search_item_head.setImageResource(defaultRes);
        }

        holder.tv_search_item_name.setText(markInput(model.getName()));

        if (TextUtils.isEmpty(model.getDescription())) {
            // Visibility is set in both branches because a recycled row may still carry the other
            // state.
            holder.tv_search_item_desc.setVisibility(View.GONE);
        } else {
            holder.tv_search_item_desc.setVisibility(View.VISIBLE);
            holder.tv_search_item_desc.setText(model.getDescription());
        }
        return convertView;
    }

    /**
     * 按类型的默认图片
     */
    private int getDefaultImage() {
        if ("groupchat".equals(type)) {
            return R.drawable.def_group_head;
        } else if ("app".equals(type)) {
            return R.drawable.def_app_default;
        }
        // contact and any unknown type fall back to the person head image.
        return R.drawable.my_friehd_head;
    }

    /**
     * 名称中与搜索值相同的部分（不分大小写）用颜色标出
     */
    private CharSequence markInput(String name) {
        if (name == null) {
            return "";
        }
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(inputText)) {
            // Both strings are lowercased so matching ignores case, while spans apply to the
            // original name. For example, name "AbcAB" with input "ab" marks 0–2 and 3–5.
            String lowerName = name.toLowerCase();
            String lowerInput = inputText.toLowerCase();
            int color = mContext.getResources().getColor(R.color.top_add_blue);
            int start = lowerName.indexOf(lowerInput);
            // The bound check keeps spans inside the name, since lowercasing can change a string's
            // length. Searching resumes after each match, so matches never overlap; e.g. "aaa"
            // with "aa" marks only 0–2.
            while (start >= 0 && start + lowerInput.length() <= name.length()) {
                text.setSpan(new ForegroundColorSpan(color), start, start + lowerInput.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = lowerName.indexOf(lowerInput, start + lowerInput.length());
            }
        }
        return text;
    }

    class ViewHolder {
        ImageView iv_search_item_head;
        TextView tv_search_item_name;
        TextView tv_search_item_desc;
    }
}

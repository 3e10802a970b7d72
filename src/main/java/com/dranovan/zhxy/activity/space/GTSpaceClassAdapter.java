/*
 * Adapts a list of GTGroupModel classes for a list view and highlights the one whose org code
 * equals the classCode given at construction. getView inflates item_space_classes only when no
 * recycled row is offered and caches its views in a ViewHolder stored as the row's tag. It then
 * sets the name, divider and highlight from the model at that position. The position doubles as
 * the item id.
 */
package com.dranovan.zhxy.activity.space;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.zhxy.R;
import com.dranovan.zhxy.dbmodel.GTGroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间班级列表
 */
public class GTSpaceClassAdapter extends BaseAdapter{

    private Context mContext;
    private List<GTGroupModel> data;
    private String classCode;
    
    
    public GTSpaceClassAdapter(Context mContext, List<GTGroupModel> data,
    		String classCode) {
	this.mContext = mContext;
	// A null list is replaced with an empty one, so getCount returns 0 instead of failing.
	this.data = data == null ? new ArrayList<GTGroupModel>() : data;
	this.classCode = classCode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	ViewHolder holder = null;

	if (convertView == null) {
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_space_classes, null);
	    holder = new ViewHolder();
	    holder.iv_item_class_img = (ImageView) convertView.findViewById(R.id.iv_item_class_img);
	    holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
	    holder.tv_item_class_name = (TextView) convertView.findViewById(R.id.tv_item_class_name);
	    
	    convertView.setTag(holder);
	} else {
	    // Recycled rows keep the previous row's state, so the divider, icon and text color below
	    // are set on both branches.
	    holder = (ViewHolder) convertView.getTag();
	}
	
	//除最后一条外都显示分隔线
	if(position < (data.size() - 1)){
	    holder.tv_line.setVisibility(View.VISIBLE);
	}else{
	    holder.tv_line.setVisibility(View.GONE);
	}
	
	GTGroupModel model = data.get(position);
	
	if(model != null){
	    holder.tv_item_class_name.setText(model.getOrgName());
	}
	
	// The matching class gets the highlighted icon and blue text; every other row is reset to the
	// plain icon and black text.
	if(classCode.equals(model.getOrgCode())){
	    holder.iv_item_class_img.setImageResource(R.drawable.zone_pop_zdbj_se);
		holder.tv_item_class_name.setTextColor(mContext.getResources().getColor(R.color.top_add_blue));
	}else{
	    holder.iv_item_class_img.setImageResource(R.drawable.zone_pop_zdbj);
		holder.tv_item_class_name.setTextColor(mContext.getResources().getColor(R.color.black));
	}
	
	return convertView;
    }

    class ViewHolder {
	ImageView iv_item_class_img;
	TextView tv_item_class_name;
	TextView tv_line;
	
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
	return position;
    }
}

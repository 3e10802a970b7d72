/*
 * Base fragment whose view xUtils inflates and binds from the subclass's annotations.
 */
package com.dranovan.baselib.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * Fragment基类：注入xUtils的布局、控件和事件
 */
public class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The returned view is the subclass's @ContentView layout, inflated for container, with
		// its @ViewInject fields and @Event handlers already bound.
		return x.view().inject(this, inflater, container);
	}
}

/*
 * Lists rebate issue items, showing each item's prop name and quantity, plus either a claim button
 * or a remark text depending on the issue type. Rows are built once per recycled view, with their
 * widgets cached in a FafangViewHolder. setItems swaps the list and refreshes it. A tap on the
 * claim button hands that row's item to the LingquListener given at construction.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.RebateIssueItemBean;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class FafangZAdapter extends BaseAdapter {
	
	ArrayList<RebateIssueItemBean> items;
	
	private Context mContext;
	
	LingquListener listener;
	
	/**
	 * Replaces the list reference and redraws. The adapter reads from whatever list it holds, so
	 * later changes to the passed list show on the next refresh.
	 */
	public void setItems(ArrayList<RebateIssueItemBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public interface LingquListener {
		void lingqu(RebateIssueItemBean item);
	}
	
	public FafangZAdapter(ArrayList<RebateIssueItemBean> items, Context context, LingquListener listener) {
		// never true; only references AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
		this.items = items;
		this.mContext = context;
		// May be null; the click handler checks it before calling.
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FafangViewHolder holder = null;
		if (null == convertView) {
			holder = new FafangViewHolder();
			convertView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_fafang_ffz");
			holder.titleView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffz_title");
			holder.numView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffz_num");
			holder.timeView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffz_time");
			holder.getButton = (TextView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_item_fafang_ffz_get");
			
			convertView.setTag(holder);
		}else{
			holder = (FafangViewHolder) convertView.getTag();
		}
		
		final RebateIssueItemBean item = items.get(position);
		holder.titleView.setText(item.getPropName());
		// Fills the quantity into a fixed label with %d, so getPropNum must return an integer type
		// or String.format throws.
		holder.numView.setText(String.format("道具数量：%d", item.getPropNum()));
		// Issue type 3 shows the button and hides the time text. Any other value shows the remark
		// in the time view and hides the button.
		if (item.getIssueType() == 3) {
			holder.getButton.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);
			// A new listener on every bind captures this row's item, so a recycled button never
			// claims an earlier row's item.
			holder.getButton.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.lingqu(item);
					}
				}
			});
		}else {
			holder.timeView.setText(item.getRemark());
			holder.getButton.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class FafangViewHolder {
		TextView titleView;
		TextView numView;
		TextView timeView;
		TextView getButton;

		FafangViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(AntilazyLoad.class);
			}
		}
	}
	
}

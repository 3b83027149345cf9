/*
 * Shows a list whose rows each hold up to three title entries side by side, with each entry's
 * picture and a select or unselect mark, and reports taps back as a row and slot pair. Each row is
 * a CustomTitleItemBean array filled from slot 0. getView builds the row layout once per recycled
 * view, caches its widgets in a BenefitViewHolder, then shows only as many slots as the array has
 * leading non-null entries. Clicks go through the SelectCallback passed to setSelectCallback, so
 * it must be set before a user can tap a row.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldanor.imageloader.ImageLoader;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.bean.welfare.CustomTitleItemBean;
import com.norlatro.layout.constant.GlobalConstants;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class CustomTitleAdapter extends BaseAdapter {

	/**
	 * Obtained once in the constructor; bindBenefit uses it for every entry picture in every row.
	 */
	private ImageLoader mImageLoader;
	
	/**
	 * One array per row; getView reads indexes 0 to 2, so each array needs at least three
	 * elements, with entries filled from the front and unused slots left null.
	 */
	ArrayList<CustomTitleItemBean[]> items;
	
	private Context mContext;
	
	/**
	 * Not null-checked: the click listeners call it directly.
	 */
	private SelectCallback selectCallback;
	
	public void setSelectCallback(SelectCallback selectCallback) {
		this.selectCallback = selectCallback;
	}

	public interface SelectCallback {
		/**
		 * rowIndex is the row position in items; columnIndex is the slot within that row's array, 0 to 2.
		 */
		public void onSelect(int rowIndex, int columnIndex);
	}
	
	public CustomTitleAdapter(ArrayList<CustomTitleItemBean[]> items, Context context) {
		// never true; only references AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
		this.items = items;
		this.mContext = context;
		// Requested with LIFO ordering; the same field serves all rows of this adapter.
		mImageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole row array, not a single entry.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when rows are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BenefitViewHolder holder = null;
		// Inflate and look up widgets only for a fresh view; a recycled view carries its holder in
		// the tag set below.
		if (null == convertView) {
			holder = new BenefitViewHolder();
			// The orientation is read only when a view is inflated, so a recycled view keeps the
			// layout it was first built with.
			String layoutName = GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND 
					? "mixsdk_item_benefits_apply_land"
					: "mixsdk_item_benefits_apply";
			convertView = ReflectResource.getInstance(mContext).getLayoutView(layoutName);
			holder.layout1 = ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_layout_1");
			holder.image1 = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_img_1");
			holder.select1 = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_select_1");
			
			holder.layout2 = ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_layout_2");
			holder.image2 = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_img_2");
			holder.select2 = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_select_2");
			
			holder.layout3 = ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_layout_3");
			holder.image3 = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_img_3");
			holder.select3 = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_benefits_apply_item_select_3");
			
			// The else branch reads this tag back, so every view returned here must carry a
			// holder.
			convertView.setTag(holder);
		}else{
			holder = (BenefitViewHolder) convertView.getTag();
		}
		
		// Three patterns are handled: [a, null, null], [a, b, null] and [a, b, c]. For example [a,
		// b, null] shows slots 1 and 2, hides slot 3 and clears its listener.
		CustomTitleItemBean[] bean = items.get(position);
		if (bean[0] != null && bean[1] == null && bean[2] == null) {
			holder.layout1.setVisibility(View.VISIBLE);
			holder.layout2.setVisibility(View.GONE);
			holder.layout3.setVisibility(View.GONE);
			holder.layout1.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					// position is the final getView argument, so each listener reports the row it
					// was bound for along with its fixed slot index.
					selectCallback.onSelect(position, 0);
				}
			});
			// Clearing the hidden slots' listeners stops a recycled view from firing callbacks
			// left over from an earlier, fuller row.
			holder.layout2.setOnClickListener(null);
			holder.layout3.setOnClickListener(null);
			bindBenefit(bean[0], holder.image1, holder.select1);
		}else if (bean[0] != null && bean[1] != null && bean[2] == null){
			holder.layout1.setVisibility(View.VISIBLE);
			holder.layout2.setVisibility(View.VISIBLE);
			holder.layout3.setVisibility(View.GONE);
			holder.layout1.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					selectCallback.onSelect(position, 0);
				}
			});
			holder.layout2.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					selectCallback.onSelect(position, 1);
				}
			});
			holder.layout3.setOnClickListener(null);
			bindBenefit(bean[0], holder.image1, holder.select1);
			bindBenefit(bean[1], holder.image2, holder.select2);
		} else if(bean[0] != null && bean[1] != null && bean[2] != null){
			holder.layout1.setVisibility(View.VISIBLE);
			holder.layout2.setVisibility(View.VISIBLE);
			holder.layout3.setVisibility(View.VISIBLE);
			holder.layout1.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					selectCallback.onSelect(position, 0);
				}
			});
			holder.layout2.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					selectCallback.onSelect(position, 1);
				}
			});
			holder.layout3.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					selectCallback.onSelect(position, 2);
				}
			});
			bindBenefit(bean[0], holder.image1, holder.select1);
			bindBenefit(bean[1], holder.image2, holder.select2);
			bindBenefit(bean[2], holder.image3, holder.select3);
		}
		return convertView;
	}

	class BenefitViewHolder {
		View layout1;
		ImageView image1,select1;
		View layout2;
		ImageView image2,select2;
		View layout3;
		ImageView image3,select3;

		BenefitViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(AntilazyLoad.class);
			}
		}
	}
	
	
	/**
	 * Sets the marker image from the entry's select flag, then starts loading the title picture
	 * into imgView. itemBean must be non-null, which the getView cases ensure by passing only the
	 * slots they checked.
	 */
	private void bindBenefit(CustomTitleItemBean itemBean, ImageView imgView, ImageView selView) {
		if (itemBean.isSelect()) {
			selView.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_cxb_benefits_select"));
		}else {
			selView.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_cxb_benefits_unselect"));
		}
		mImageLoader.loadImage(itemBean.getTitlePicture(), imgView, true);
	}
	
}

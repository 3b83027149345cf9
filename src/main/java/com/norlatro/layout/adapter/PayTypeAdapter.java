/*
 * Shows a list of payment methods, one row per PayInfo with an icon, a name and a selection mark.
 * Rows come from a layout found by name through ReflectResource and are recycled through a view
 * holder kept in the row tag. getView loads the icon through a shared ImageLoader and shows the
 * mark unless the item's select flag is "0".
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.imageloader.ImageLoader;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.PayInfo;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {

    ArrayList<PayInfo> list;

    Context context;

    private ImageLoader mImageLoader;
    
    public PayTypeAdapter(Context context,ArrayList<PayInfo> list){
        // Boolean.FALSE unboxes to false, so this block never executes.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.context = context;
        // Kept by reference; a null list makes getCount report zero rows, so the list view never
        // asks for items.
        this.list = list;
        mImageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
    }
    
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeViewHolder viewHolder;
        View view;
        // A new row is built only when no view is handed in for reuse; the holder saved in its tag
        // spares later lookups by name.
        if(convertView == null){
            viewHolder = new PayTypeViewHolder();
            view = ReflectResource.getInstance(context).getLayoutView("mixsdk_item_pay_type");
            viewHolder.iconView = (ImageView)ReflectResource.getInstance(context).getWidgetView(view,"mixsdk_item_pay_iv_type");
            viewHolder.nameView = (TextView)ReflectResource.getInstance(context).getWidgetView(view,"mixsdk_item_pay_tv_name");
            viewHolder.selectView = (ImageView)ReflectResource.getInstance(context).getWidgetView(view,"mixsdk_item_pay_iv_select");
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (PayTypeViewHolder) view.getTag();
        }
        mImageLoader.loadImage(list.get(position).getPayimg(),viewHolder.iconView,true);
        viewHolder.nameView.setText(list.get(position).getPayname());
        // Only the exact string "0" hides the mark; null, "1" or any other value shows it, and it
        // is set on every bind so a reused row loses its old state.
        viewHolder.selectView.setVisibility("0".equals(list.get(position).getIsSelect()) ? View.GONE : View.VISIBLE);
        return view;
    }
    
    class PayTypeViewHolder{
        ImageView iconView;
        TextView nameView;
        ImageView selectView;

        PayTypeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}

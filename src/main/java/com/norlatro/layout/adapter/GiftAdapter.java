/*
 * Shows two kinds of gift rows in one list and picks the texts by each element's runtime type. Any
 * element that is not a GiftCenterBean.GiftInfo is cast to MyGiftBean.GiftInfo, so the list must
 * hold only these two kinds. setGifts swaps the list and redraws. The button passes the row's own
 * object back, so the listener checks its type again.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.imageloader.ImageLoader;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.giftcenter.GiftCenterBean;
import com.norlatro.layout.bean.giftcenter.MyGiftBean;

import java.util.List;

/**
 * 礼包列表 adapter: rows of the gift list (GiftCenterBean.GiftInfo, button "领取" claim or "查看"
 * view once received) or of the user's gifts (MyGiftBean.GiftInfo, its code and button "复制"
 * copy). The button reports the row's gift to the listener.
 */
public class GiftAdapter extends BaseAdapter {
    public interface OnGiftClickListener {
        void onGiftClick(Object gift);
    }

    private List<?> gifts;
    private final Context mContext;
    private final OnGiftClickListener listener;

    public GiftAdapter(List<?> gifts, Context context, OnGiftClickListener listener) {
        this.gifts = gifts;
        this.mContext = context;
        this.listener = listener;
    }

    public void setGifts(List<?> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int i) {
        return gifts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // There is no view holder: each bind looks up the six widgets in the row again.
        ReflectResource res = ReflectResource.getInstance(mContext);
        if (view == null) {
            view = res.getLayoutView("mixsdk_item_gift");
        }
        ImageView pic = (ImageView) res.getWidgetView(view, "mixsdk_item_gift_pic");
        TextView name = (TextView) res.getWidgetView(view, "mixsdk_item_gift_name");
        TextView content = (TextView) res.getWidgetView(view, "mixsdk_item_gift_content");
        TextView time = (TextView) res.getWidgetView(view, "mixsdk_item_gift_time");
        TextView count = (TextView) res.getWidgetView(view, "mixsdk_item_gift_count");
        TextView button = (TextView) res.getWidgetView(view, "mixsdk_item_gift_btn");
        final Object gift = gifts.get(i);
        String picUrl;
        if (gift instanceof GiftCenterBean.GiftInfo) {
            GiftCenterBean.GiftInfo info = (GiftCenterBean.GiftInfo) gift;
            picUrl = info.getPic();
            name.setText(info.getGiftName());
            content.setText(info.getGiftContent());
            time.setText(info.getGiftStartTime() + " - " + info.getGiftEndTime());
            // Made visible again here because a recycled row may come from the other branch, which
            // hides it.
            count.setVisibility(View.VISIBLE);
            count.setText("剩余：" + info.getGiftNumber() + "/" + info.getGiftTotal());
            // A gift the user has already received offers "查看" instead of "领取"; the listener gets
            // the same object either way.
            button.setText(info.isReceiveGift() ? "查看" : "领取");
        } else {
            MyGiftBean.GiftInfo info = (MyGiftBean.GiftInfo) gift;
            picUrl = info.getPic();
            name.setText(info.getGiftName());
            content.setText("礼包码：" + info.getGiftCode());
            time.setText(info.getGiftStartTime() + " - " + info.getGiftEndTime());
            count.setVisibility(View.GONE);
            button.setText("复制");
        }
        // The default picture is set first, so a recycled row does not show the previous row's
        // image while the new one loads. It also stays when there is no URL.
        pic.setImageDrawable(res.getDrawable("mixsdk_ic_default"));
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader.getInstance().loadImage(picUrl, pic, true);
        }
        // Re-set on every bind so a recycled row reports its current gift; the listener must not
        // be null.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGiftClick(gift);
            }
        });
        return view;
    }
}

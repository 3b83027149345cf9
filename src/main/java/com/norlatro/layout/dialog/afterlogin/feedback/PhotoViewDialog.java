/*
 * Displays a full-screen, swipeable gallery of images that opens at a chosen index and shows a
 * one-based "n/total" counter. The constructor stores the start index and the image URLs.
 * initContent wires the close button, adds a page listener that rewrites the counter, and installs
 * a PagerAdapter that builds one image view per page from the matching URL. It then jumps to the
 * start index. getContentView picks the layout from the global screen orientation.
 */
package com.norlatro.layout.dialog.afterlogin.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.imageloader.ImageLoader;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseFullScreenDialog;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.DialogManager;

import java.util.List;
import java.util.Locale;

/**
 * 功能：图片查看dialog
 */
public class PhotoViewDialog extends BaseFullScreenDialog {
    private TextView positionText;
    private List<Bitmap> mBitmapList;
    /**
     * Zero-based index of the page shown first; the counter displays it plus one.
     */
    private int mPosition;
    private List<String> urlList;

    public PhotoViewDialog(Context context, int position, List<String> urlList) {
        super(context);
        mPosition = position;
        this.urlList = urlList;
    }

    @Override
    public void initContent() {
        ViewPager viewPager = (ViewPager) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_viewpager");
        positionText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_show_current_position");
        if(mBitmapList != null && mBitmapList.size() > 0){
            positionText.setText(String.format(Locale.getDefault(), "%d/%d", mPosition+1, mBitmapList.size()));
        }
        // The counter is one-based: opening at mPosition 0 with three URLs shows 1/3.
        if(urlList != null && urlList.size()>0){
            positionText.setText(String.format(Locale.getDefault(), "%d/%d", mPosition+1, urlList.size()));
        }
        ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().dismissPhotoDialog();
            }
        });

        ImageLoader.getInstance().clearCache(mContext, false);

        // Keeps the counter in step with swipes; selecting page index 2 of five URLs writes 3/5.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(mBitmapList != null && mBitmapList.size() > 0){
                    positionText.setText(String.format(Locale.getDefault(), "%d/%d", position+1, mBitmapList.size()));
                }
                if(urlList != null && urlList.size() > 0){
                    positionText.setText(String.format(Locale.getDefault(), "%d/%d", position+1, urlList.size()));
                }
            }


        });
        // The page count comes from whichever list is non-empty, so with no images the pager has
        // zero pages and instantiateItem is never called.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                if(mBitmapList != null && mBitmapList.size() > 0){
                    return mBitmapList.size();
                }
                if(urlList != null && urlList.size() > 0){
                    return urlList.size();
                }
                return 0;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page inflates a fresh image view from the named layout. The view must be
                // added to the container and returned, so that isViewFromObject can match the page
                // to its view.
                ImageView photoView = (ImageView) ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_photo_view");
                if(mBitmapList != null && mBitmapList.size() > 0){
                    Bitmap bitmap = mBitmapList.get(position);
                    photoView.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    layoutParams.width = bitmap.getWidth();
                    layoutParams.height = bitmap.getHeight();
                    container.addView(photoView, layoutParams);
                }
                if(urlList != null && urlList.size() > 0){
                    // Loads this page's image from its URL into the new view, tagged with the
                    // given name, before the view joins the container.
                    ImageLoader.getInstance().loadImage(urlList.get(position), photoView, true, "ViewPhotoDialog");
                    container.addView(photoView);
                }
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages dropped by the pager are detached here; the object is the view returned
                // from instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        // Called after setAdapter so the index is checked against the page count; ViewPager clamps
        // an index past the end to the last page.
        viewPager.setCurrentItem(mPosition);
    }

    @Override
    public View getContentView() {
        // Landscape has its own layout; every other orientation value falls back to the portrait
        // layout.
        if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
            return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_view_photo_land");
        } else {
            return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_view_photo");
        }
    }

}

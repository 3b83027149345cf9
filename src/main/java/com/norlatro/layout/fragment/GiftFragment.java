/*
 * Shows two pages built from the same list layout in a ViewPager: all gifts and the user's gifts.
 * The tabs are wired by PersonalFragment.bindTabs, and each list's empty text is set by
 * PersonalFragment.listOf. Each page is driven by a PagedList whose load calls GiftCenterTask and
 * answers with loaded or failed, and whose show hands the items gathered so far to the page's
 * adapter. Tapping a gift that is not yet received claims it; the gift is then marked received in
 * place and the user's list is reloaded so the new gift appears there.
 */
package com.norlatro.layout.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.adapter.GiftAdapter;
import com.norlatro.layout.adapter.ViewPagerAdapter;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.bean.giftcenter.GetGiftBean;
import com.norlatro.layout.bean.giftcenter.GiftCenterBean;
import com.norlatro.layout.bean.giftcenter.GiftDetailsBean;
import com.norlatro.layout.bean.giftcenter.MyGiftBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.task.GiftCenterTask;

import java.util.ArrayList;

/**
 * 礼包中心, float module "3": the gifts and the user's gifts, in a pager. Claiming a gift shows
 * its code and reloads the user's gifts; a received gift shows its code from its details; a gift
 * of the user's shows its code without a request.
 */
public class GiftFragment extends BaseFragment {
    /**
     * One task serves all four kinds of request: both lists, claims and details. Its cancelTask in
     * onDestroy is the only cleanup.
     */
    private GiftCenterTask giftTask;
    private GiftAdapter giftAdapter;
    /**
     * The load callbacks reach these lists through the fields. Each field is therefore assigned
     * before its first reload.
     */
    private PagedList<GiftCenterBean.GiftInfo> gifts;
    private PagedList<MyGiftBean.GiftInfo> myGifts;

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_gift");
    }

    @Override
    public void initFragment() {
        // Needs arguments that hold a "title" string. Without any arguments, this line throws.
        setTitleText(getArguments().getString("title"));
        ReflectResource res = ReflectResource.getInstance(getContext());
        giftTask = new GiftCenterTask(getContext());
        View giftPage = res.getLayoutView("mixsdk_page_list");
        // Both pages come from the same layout. listOf looks up the list and empty view inside
        // each page's own view, so the two do not share widgets.
        View myGiftPage = res.getLayoutView("mixsdk_page_list");
        ArrayList<View> pages = new ArrayList<>();
        pages.add(giftPage);
        pages.add(myGiftPage);
        ViewPager pager = (ViewPager) res.getWidgetView(mContentView, "mixsdk_gift_pager");
        pager.setAdapter(new ViewPagerAdapter(pages));
        // The tabs are given in page order: index 0 opens all gifts and index 1 opens the user's
        // gifts.
        PersonalFragment.bindTabs(getContext(), pager, new TextView[]{
                (TextView) res.getWidgetView(mContentView, "mixsdk_gift_tab_list"),
                (TextView) res.getWidgetView(mContentView, "mixsdk_gift_tab_mine")});
        initGifts(PersonalFragment.listOf(giftPage, "暂无礼包"));
        initMyGifts(PersonalFragment.listOf(myGiftPage, "暂无已领取的礼包"));
    }

    private void initGifts(ListView list) {
        giftAdapter = new GiftAdapter(new ArrayList<GiftCenterBean.GiftInfo>(), getContext(), new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(Object gift) {
                GiftCenterBean.GiftInfo info = (GiftCenterBean.GiftInfo) gift;
                // A gift already received has its code fetched again from its details; any other
                // gift is claimed.
                if (info.isReceiveGift()) {
                    showDetails(info);
                } else {
                    claim(info);
                }
            }
        });
        list.setAdapter(giftAdapter);
        gifts = new PagedList<GiftCenterBean.GiftInfo>(list) {
            @Override
            void load(int page, int size) {
                giftTask.loadGiftList(new ActionCallBack() {
                    @Override
                    public void onActionResult(int resultCode, Object data) {
                        // Any code other than 1 counts as a failure. If the first page fails, page
                        // stays 0 and scrolling never retries until a reload. If a later page
                        // fails, the next scroll to the end asks for it again.
                        if (resultCode == 1) {
                            GiftCenterBean bean = (GiftCenterBean) data;
                            gifts.loaded(bean.getGiftBeanList(), bean.getTotal());
                        } else {
                            gifts.failed();
                        }
                    }
                }, page, size);
            }

            @Override
            void show(ArrayList<GiftCenterBean.GiftInfo> items) {
                giftAdapter.setGifts(items);
            }
        };
        gifts.reload();
    }

    private void initMyGifts(ListView list) {
        final GiftAdapter adapter = new GiftAdapter(new ArrayList<MyGiftBean.GiftInfo>(), getContext(), new GiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(Object gift) {
                MyGiftBean.GiftInfo info = (MyGiftBean.GiftInfo) gift;
                // No request is needed here: the code and the method come from the user's gift
                // entry itself.
                DialogManager.getInstance().showGiftCodeDialog(getContext(), info.getGiftCode(), info.getGiftMethod(), null);
            }
        });
        list.setAdapter(adapter);
        myGifts = new PagedList<MyGiftBean.GiftInfo>(list) {
            @Override
            void load(int page, int size) {
                giftTask.loadMyGifts(new ActionCallBack() {
                    @Override
                    public void onActionResult(int resultCode, Object data) {
                        if (resultCode == 1) {
                            MyGiftBean bean = (MyGiftBean) data;
                            myGifts.loaded(bean.getGiftBeanList(), bean.getTotal());
                        } else {
                            myGifts.failed();
                        }
                    }
                }, page, size);
            }

            @Override
            void show(ArrayList<MyGiftBean.GiftInfo> items) {
                adapter.setGifts(items);
            }
        };
        myGifts.reload();
    }

    // The server's message is toasted by the task when the claim fails (e.g. already claimed).
    private void claim(final GiftCenterBean.GiftInfo gift) {
        giftTask.getGift(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    GetGiftBean bean = (GetGiftBean) data;
                    // Marked in place, so the next tap on this gift goes to showDetails instead of
                    // claiming again.
                    gift.setReceiveGift(true);
                    giftAdapter.notifyDataSetChanged();
                    // reload clears the user's list and fetches it again from page 1, so the newly
                    // claimed gift appears there.
                    myGifts.reload();
                    DialogManager.getInstance().showGiftCodeDialog(getContext(), bean.getGiftKey(), bean.getGiftMethod(), null);
                }
            }
        }, gift.getGiftId());
    }

    private void showDetails(GiftCenterBean.GiftInfo gift) {
        giftTask.loadGiftDetails(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    GiftDetailsBean details = (GiftDetailsBean) data;
                    DialogManager.getInstance().showGiftCodeDialog(getContext(), details.getGiftKey(), details.getGiftMethod(), null);
                }
            }
        }, gift.getGiftId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if the fragment is destroyed before initFragment has run.
        if (giftTask != null) {
            giftTask.cancelTask();
        }
    }
}

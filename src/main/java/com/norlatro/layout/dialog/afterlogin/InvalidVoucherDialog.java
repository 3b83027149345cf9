/*
 * Shows the player's unusable vouchers in a full-screen titled dialog. initContent builds the list
 * with an empty adapter, then asks VoucherTask for page 1 of up to 50 vouchers with the invalid
 * status, and fills the adapter when the answer arrives. The no-data view is set after every
 * answer, so it shows after both a failed load and an empty one. Back dismisses through
 * DialogManager rather than by calling dismiss() here.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.adapter.UnusedVoucherAdapter;
import com.norlatro.layout.base.BaseTitleDialog;
import com.norlatro.layout.bean.PayVoucher;
import com.norlatro.layout.bean.response.PayVoucherListResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.task.VoucherTask;

import java.util.ArrayList;

/**
 * 无效券: the player's vouchers that cannot be used (used, expired, in use, not yet valid).
 */
public class InvalidVoucherDialog extends BaseTitleDialog {
    // getVoucherList status of the unusable vouchers; the first page holds up to 50.
    private static final String STATUS_INVALID = "2";

    /**
     * Starts empty. It is refilled only by a successful answer, and its count decides whether the
     * no-data view shows.
     */
    private UnusedVoucherAdapter adapter;
    private View noDataView;

    public InvalidVoucherDialog(Context context) {
        super(context);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_invalid_voucher");
    }

    @Override
    public void initContent() {
        setTitleText("无效券");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.getInstance().dismissInvalidVoucherDialog();
            }
        });
        ListView listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_invalid_voucher_lv");
        noDataView = ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_invalid_voucher_nodata");
        adapter = new UnusedVoucherAdapter(new ArrayList<PayVoucher>(), mContext);
        listView.setAdapter(adapter);
        // The request starts as soon as the content is built. Its answer runs on the callback, so
        // the list and noDataView must already be set up above.
        new VoucherTask(mContext).loadPayVouchers(new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                // Only code 1 with a non-null list replaces the adapter's data. Any other answer
                // leaves the adapter as it was, which is empty on this first load, so the no-data
                // view then shows.
                if (code == 1 && data != null && ((PayVoucherListResponse) data).getList() != null) {
                    adapter.setVouchers(((PayVoucherListResponse) data).getList());
                }
                noDataView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, STATUS_INVALID, 1, 50);
    }

    @Override
    public void show() {
        super.show();
        // The size is set after super.show(), so the dialog's window is stretched to fill the
        // whole screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

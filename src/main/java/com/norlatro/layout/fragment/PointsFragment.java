/*
 * Shows the points value passed in the fragment's arguments. The exchange button opens a
 * confirmation dialog, and only its right-hand button runs the exchange. The PointExchangeTask is
 * built once in initFragment, reused for every exchange and cancelled in onDestroy.
 */
package com.norlatro.layout.fragment;

import android.view.View;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.dialog.MessageDialog;
import com.norlatro.layout.task.PointExchangeTask;

/**
 * 积分, float module "4": the menu item's points and their exchange, after a confirmation. The
 * task shows the success toast itself; a failure is toasted here, since the task shows none.
 */
public class PointsFragment extends BaseFragment {
    /**
     * Null until initFragment runs, which is why onDestroy checks it before cancelling.
     */
    private PointExchangeTask exchangeTask;
    /**
     * Kept in a field so the right-hand listener can dismiss the dialog that holds it. Each
     * confirm() replaces it with a new dialog.
     */
    private MessageDialog confirmDialog;

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_points");
    }

    @Override
    public void initFragment() {
        ReflectResource res = ReflectResource.getInstance(getContext());
        setTitleText(getArguments().getString("title"));
        // A missing "integral" argument shows as 0, so null gives "积分：0".
        String integral = getArguments().getString("integral");
        ((TextView) res.getWidgetView(mContentView, "mixsdk_points_value")).setText("积分：" + (integral == null ? "0" : integral));
        exchangeTask = new PointExchangeTask(getContext());
        res.getWidgetView(mContentView, "mixsdk_points_exchange").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // The left button 取消 gets no listener here. The right button 兑换 dismisses this dialog
        // before starting the exchange.
        confirmDialog = new MessageDialog(getContext(), "积分兑换", "确定要兑换积分吗？", "取消", "兑换", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        exchange();
                    }
                });
        confirmDialog.show();
    }

    private void exchange() {
        exchangeTask.exchange(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // Only result code 1 counts as success; any other code, such as 0 or 2, is treated
                // as a failure.
                if (resultCode != 1) {
                    ToastUtils.show("(MixSDK)积分兑换失败");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The task is cancelled when the fragment goes away, so it is not left running for a view
        // that no longer exists.
        super.onDestroy();
        if (exchangeTask != null) {
            exchangeTask.cancelTask();
        }
    }
}

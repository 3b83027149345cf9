/*
 * Lists the payment vouchers it is given and lets the user pick one, or none through the coin row.
 * It reports the choice through SelectVoucherCallBack and asks DialogManager to close it 250 ms
 * later. selectedIndex tracks the chosen entry, with -1 for none, and starts at the first voucher
 * whose isSelect flag is "1". Each change rewrites the isSelect flags in the list the caller
 * passed in, since the field holds that same list, and then refreshes PayVoucherAdapter. The coin
 * checkbox is checked exactly when no voucher is selected. show() sizes the window from the screen
 * size and orientation and anchors it at the bottom left.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.adapter.PayVoucherAdapter;
import com.norlatro.layout.base.BaseTitleDialog;
import com.norlatro.layout.bean.PayVoucher;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.callback.function.SelectVoucherCallBack;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.util.DensityUtils;
import com.norlatro.layout.util.NumberUtils;

import java.util.ArrayList;

/**
 * 代金券选择弹窗
 */
public class VoucherSelectDialog extends BaseTitleDialog {

    private View coinLayout;
    private CheckBox coinCheckBox;
    private ListView voucherListView;
    private View noDataLayout;
    private View finalPayView;
    /**
     * -1 means no voucher. Any other value is an index into vouchers, checked against its size
     * before use.
     */
    private int selectedIndex = -1;
    private ArrayList<PayVoucher> vouchers;
    private SelectVoucherCallBack selectCallBack;
    /**
     * The order amount, compared against each voucher's minimum before that voucher can be picked.
     */
    private double amount = 0.0;

    public VoucherSelectDialog(Context context, ArrayList<PayVoucher> vouchers, double amount, SelectVoucherCallBack selectCallBack) {
        super(context);
        // The fullscreen flag is added to the window in the constructor, before show().
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        selectedIndex = -1;
        this.vouchers = vouchers;
        this.amount = amount;
        this.selectCallBack = selectCallBack;
    }

    private void initListener() {
        //返回关闭
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the dialog without calling selectCallBack, so the caller's last
                // choice stands.
                DialogManager.getInstance().dismissVoucherDialog();
            }
        });

        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不选择代金券情况
                if (selectedIndex >= 0 && null != vouchers && vouchers.size() > 0 && selectedIndex < vouchers.size()) {
                    // The bounds check guards against an index that no longer fits the list.
                    vouchers.get(selectedIndex).setIsSelect("0");
                }
                // Choosing no voucher resets the index and forces the coin checkbox on.
                selectedIndex = -1;
                if (!coinCheckBox.isChecked()) {
                    coinCheckBox.setChecked(true);
                }
                ((PayVoucherAdapter) voucherListView.getAdapter()).notifyDataSetChanged();
                // A null result tells the caller that no voucher is used.
                if (null != selectCallBack) {
                    selectCallBack.onSelectDataResult(null);
                }
                // Dismissal is posted on mContentView 250 ms after the callback has run.
                mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissVoucherDialog();
                    }
                }, 250);
            }
        });

        voucherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A position past the end of vouchers is refused with a toast, and nothing
                // changes.
                if (position >= vouchers.size()) {
                    ToastUtils.show("(MixSDK)\u5217\u8868\u6570\u636e\u5f02\u5e38\u8bf7\u91cd\u65b0\u53d1\u8d77\u8ba2\u5355");
                    return;
                }

                //判断此张代金券是否可用
                if ("0".equals(vouchers.get(position).getVoucher_use_status())) {
                    // Use status "0" blocks selection. The voucher's own info text is shown only
                    // when it is not empty.
                    String voucher_pInfo = vouchers.get(position).getVoucher_pInfo();
                    if (!TextUtils.isEmpty(voucher_pInfo)) {
                        ToastUtils.show(voucher_pInfo);
                    }
                    return;
                }

                //判断是否满足代金券，金额限度
                if (Double.parseDouble(vouchers.get(position).getType_Minimum()) > amount) {
                    // Double.parseDouble throws on a null or non-numeric minimum. For example, a
                    // minimum of "50" against an amount of 30.0 is refused, while 50.0 passes
                    // because the test is strict.
                    ToastUtils.show("(MixSDK)\u6b64\u4ee3\u91d1\u5238\u6ee1" + vouchers.get(position).getType_Minimum() + "\u5143\u53ef\u7528,\u5f53\u524d\u8ba2\u5355\u4e0d\u6ee1\u8db3\u4f7f\u7528\u95e8\u69db");
                    return;
                }

                // Choosing a voucher clears the no-voucher checkbox.
                if (coinCheckBox.isChecked()) {
                    coinCheckBox.setChecked(false);
                }
                // Only one voucher keeps isSelect "1". The previous one is reset before the new
                // one is marked.
                if (selectedIndex >= 0 && selectedIndex < vouchers.size()) {
                    vouchers.get(selectedIndex).setIsSelect("0");
                }
                vouchers.get(position).setIsSelect("1");
                selectedIndex = position;
                ((PayVoucherAdapter) voucherListView.getAdapter()).notifyDataSetChanged();
                if (null != selectCallBack) {
                    // The caller receives the chosen PayVoucher object from the list.
                    selectCallBack.onSelectDataResult(vouchers.get(position));
                }
                mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissVoucherDialog();
                    }
                }, 250);
            }
        });
    }

    private void initView() {
        coinLayout = ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_pay_layout_coin");
        coinCheckBox = (CheckBox) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_pay_cb_coin_select");
        voucherListView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_pay_lv_voucher");
        noDataLayout = ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_pay_layout_nodata");
        finalPayView = ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_pay_tv_final");
        // A null or empty list shows only the no-data layout. No adapter is set in that case.
        if (null == vouchers || vouchers.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            voucherListView.setVisibility(View.GONE);
            coinLayout.setVisibility(View.GONE);
            finalPayView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            voucherListView.setVisibility(View.VISIBLE);
            coinLayout.setVisibility(View.VISIBLE);
            finalPayView.setVisibility(View.VISIBLE);
            //查找默认选中的代金券
            for (int i = 0; i < vouchers.size(); i++) {
                // The first voucher flagged "1" becomes the default, and the loop stops there.
                if ("1".equals(vouchers.get(i).getIsSelect())) {
                    selectedIndex = i;
                    break;
                }
            }
            // The checkbox starts checked only when no voucher is flagged as selected.
            if (selectedIndex >= 0) {
                coinCheckBox.setChecked(false);
            } else {
                coinCheckBox.setChecked(true);
            }
            voucherListView.setAdapter(new PayVoucherAdapter(vouchers, mContext));
        }
        // The title and the right-hand action are set whether or not vouchers exist.
        setTitleText("\u9009\u62e9\u4ee3\u91d1\u5238");
        //无效券处理
        setRightTextAndListener("\u65e0\u6548\u5238", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand text opens the invalid-voucher dialog through DialogManager.
                DialogManager.getInstance().showInvalidVoucherDialog(mContext);
            }
        });
    }

    @Override
    public void initContent() {
        initView();
        initListener();
    }

    /**
     * GlobalConstants.SCREEN_ORIENTATION picks the landscape layout or the portrait layout.
     */
    @Override
    public View getContentView() {
        //横竖屏加载不同布局
        return GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND ?
                ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_pay_select_voucher_land") :
                ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_pay_select_voucher");
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        // The window is anchored at the bottom left.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        int width;
        int height;
        // In portrait the width is the shorter side times 5 divided by 6, and the height is the
        // longer side likewise. A 1080x2340 screen gives 900x1950.
        if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_PORT) {
            int sw = DensityUtils.getScreenWidth(mContext);
            int sh = DensityUtils.getScreenHeight(mContext);
            if (sw > sh) {
                width = (int) NumberUtils.divide(NumberUtils.multiply(sh, 5), 6);
                height = (int) NumberUtils.divide(NumberUtils.multiply(sw, 5), 6);
            } else {
                width = (int) NumberUtils.divide(NumberUtils.multiply(sw, 5), 6);
                height = (int) NumberUtils.divide(NumberUtils.multiply(sh, 5), 6);
            }
        } else {
            // In landscape the width is the longer side times 3 divided by 4, so 2340x1080 gives
            // 1755, and the height fills the parent.
            int sw = DensityUtils.getScreenWidth(mContext);
            int sh = DensityUtils.getScreenHeight(mContext);
            if (sw > sh) {
                width = (int) NumberUtils.divide(NumberUtils.multiply(sw, 3), 4);
            } else {
                width = (int) NumberUtils.divide(NumberUtils.multiply(sh, 3), 4);
            }
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        // The animation style is looked up by name in the platform resources. getIdentifier
        // returns 0 if no style has that name.
        int animations = Resources.getSystem().getIdentifier("Animation.SubMenuPanel", "style", "android");
        window.setWindowAnimations(animations);
    }
}

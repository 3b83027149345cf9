/*
 * Drives one payment from the pre-order in the intent to a single answer for the game.
 * initActivity fills the page and selects the first pay type. The pay button runs placeOrder, and
 * on success startRoute picks the route. Routes that leave for a page or another app set
 * awaitingReturn, and onResume turns that into a server query. The Alipay route reports through
 * alipayOver instead. Every ending funnels into endPay, whose answered flag lets only the first
 * ending reach ExitManager's PayCallBack and close the page.
 */
package com.norlatro.layout.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.adapter.PayTypeAdapter;
import com.norlatro.layout.base.BaseActivity;
import com.norlatro.layout.bean.PayInfo;
import com.norlatro.layout.bean.PayInfoWrapper;
import com.norlatro.layout.bean.PayVoucher;
import com.norlatro.layout.bean.PreOrderInfo;
import com.norlatro.layout.bean.pay.PayParamsResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.PayCallBack;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.SelectVoucherCallBack;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.ExitManager;
import com.norlatro.layout.pay.AliPayTask;
import com.norlatro.layout.pay.H5PayTask;
import com.norlatro.layout.pay.OrderRequestTask;
import com.norlatro.layout.pay.PayResultQueryTask;
import com.norlatro.layout.pay.PayUrlTask;
import com.norlatro.layout.pay.WeChatMiniProgramTask;
import com.norlatro.layout.widget.PayGridview;

import java.util.ArrayList;

/**
 * 支付中心: the player picks a pay type and a voucher, the order is placed, and the route the pay
 * type and the server's answer call for runs. Routes: pay type "wxmini" launches the WeChat mini
 * program; an answer with internalPay "1" pays in-app with Alipay; otherwise the answer's payUrl
 * opens in the H5 page (pay type "h5") or in the browser. The game hears the end through
 * ExitManager's PayCallBack: paid (confirmed by the server), failed, cancelled (back), or checking
 * (the route ended but the server has not seen the payment yet).
 */
public class PayCenter$TransPluginActivity extends BaseActivity implements SelectVoucherCallBack {

    /**
     * Intent extra holding the PreOrderInfo. initActivity dereferences it without a check, so the
     * activity must be started with it.
     */
    public static final String KEY_PRE_ORDER = "KEY_PRE_ORDER";

    private static final String BANK_WECHAT_MINI = "wxmini";
    private static final String BANK_H5 = "h5";

    /**
     * Result codes used only inside endPay; any value other than success, failed or cancel is
     * reported as checking.
     */
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;
    private static final int RESULT_CANCEL = 3;
    private static final int RESULT_CHECKING = 4;

    private PreOrderInfo preOrderInfo;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Set to the first pay type in initActivity and replaced on each grid tap; placeOrder and
     * startRoute read it.
     */
    private PayInfo selectedPay;
    /**
     * Null until the voucher dialog returns one, and null again if the dialog reports no voucher.
     */
    private PayVoucher selectedVoucher;
    private TextView voucherView;
    private TextView finalView;
    private View payButton;
    private OrderRequestTask orderTask;
    private PayResultQueryTask queryTask;
    // A route left for a page or another app; the result is asked for when the player is back.
    private boolean awaitingReturn;
    // The game's callback has been answered.
    private boolean answered;

    @Override
    public void initPreData() {
        preOrderInfo = (PreOrderInfo) getIntent().getSerializableExtra(KEY_PRE_ORDER);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(this).getLayoutView("mixsdk_activity_pay_center");
    }

    @Override
    public void initActivity() {
        ReflectResource res = ReflectResource.getInstance(this);
        setTitleText("支付中心");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endPay(RESULT_CANCEL);
            }
        });
        ((TextView) res.getWidgetView(mContentView, "mixsdk_pay_tv_product")).setText(preOrderInfo.getProductName());
        ((TextView) res.getWidgetView(mContentView, "mixsdk_pay_tv_amount")).setText(money(preOrderInfo.getPayAmount()));
        voucherView = (TextView) res.getWidgetView(mContentView, "mixsdk_pay_tv_voucher");
        finalView = (TextView) res.getWidgetView(mContentView, "mixsdk_pay_tv_final");
        payButton = res.getWidgetView(mContentView, "mixsdk_pay_btn_pay");

        // The first pay type starts selected.
        final ArrayList<PayInfo> payList = preOrderInfo.getPayList();
        // Selecting before the adapter is built makes the first row show as selected; the
        // pre-order must carry at least one pay type, since position 0 is read.
        selectPay(payList, 0);
        payTypeAdapter = new PayTypeAdapter(this, payList);
        PayGridview payGrid = (PayGridview) res.getWidgetView(mContentView, "mixsdk_pay_gv_type");
        payGrid.setAdapter(payTypeAdapter);
        payGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPay(payList, position);
                // The selection lives in the PayInfo flags, so the grid has to be redrawn to show
                // the change.
                payTypeAdapter.notifyDataSetChanged();
            }
        });

        res.getWidgetView(mContentView, "mixsdk_pay_layout_voucher").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the vouchers and the order amount, and its choice comes back
                // through onSelectDataResult on this activity.
                DialogManager.getInstance().showVoucherDialog(PayCenter$TransPluginActivity.this,
                        preOrderInfo.getVoucherList(), preOrderInfo.getPayAmount(), PayCenter$TransPluginActivity.this);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
        orderTask = new OrderRequestTask(this);
        queryTask = new PayResultQueryTask(this);
        // Runs once here so the voucher line and the amount to pay show before any voucher is
        // picked.
        showAmount();
    }

    /**
     * Writes "1" into the chosen item and "0" into every other one, so exactly one PayInfo is
     * flagged for the adapter.
     */
    private void selectPay(ArrayList<PayInfo> payList, int position) {
        for (int i = 0; i < payList.size(); i++) {
            payList.get(i).setIsSelect(i == position ? "1" : "0");
        }
        selectedPay = payList.get(position);
    }

    // The voucher dialog's choice; null means no voucher.
    @Override
    public void onSelectDataResult(PayVoucher voucher) {
        selectedVoucher = voucher;
        showAmount();
    }

    private void showAmount() {
        double deduction = 0;
        if (selectedVoucher != null) {
            // type_amount must be numeric text; Double.parseDouble throws on anything else.
            deduction = Double.parseDouble(selectedVoucher.getType_amount());
            voucherView.setText(selectedVoucher.getType_name() + " -" + money(deduction));
        } else {
            int count = preOrderInfo.getVoucherList() == null ? 0 : preOrderInfo.getVoucherList().size();
            voucherView.setText(count > 0 ? count + "张可用" : "无可用代金券");
        }
        // Example: amount 30 and a voucher worth 50 give max(0, -20) = 0, shown as "实付：0.00元". The
        // deduction only affects this display; placeOrder sends the voucher's type and key, not
        // the amount.
        finalView.setText("实付：" + money(Math.max(0, preOrderInfo.getPayAmount() - deduction)));
    }

    private static String money(double amount) {
        // Rounds to two places, so 6 shows as "6.00元"; String.format uses the default locale's
        // decimal sign.
        return String.format("%.2f元", amount);
    }

    private void placeOrder() {
        PayInfoWrapper payInfo = new PayInfoWrapper();
        payInfo.setOrder(preOrderInfo.getOrder());
        payInfo.setOrderSign(preOrderInfo.getOrderSign());
        payInfo.setAmount(preOrderInfo.getAmount());
        payInfo.setProductName(preOrderInfo.getProductName());
        payInfo.setServerNum(preOrderInfo.getServerNum());
        payInfo.setServerName(preOrderInfo.getServerName());
        payInfo.setPlayerId(preOrderInfo.getPlayerId());
        payInfo.setPlayerName(preOrderInfo.getPlayerName());
        payInfo.setExtra(preOrderInfo.getExtra());
        payInfo.setPayMethod(selectedPay.getId());
        payInfo.setBank(selectedPay.getPaybank());
        payInfo.setPayName(selectedPay.getPayname());
        if (selectedVoucher != null) {
            payInfo.setUseVoucher(true);
            // These fields mark the voucher on the order. Without a voucher they keep the
            // wrapper's defaults and useVoucher is never set.
            payInfo.setDeduction("1");
            payInfo.setVouType(selectedVoucher.getType_id());
            payInfo.setVouKey(selectedVoucher.getVoucher_key());
        }
        // Disabled while the order request runs so a second tap cannot place a second order. It is
        // re-enabled on every result, so a failed request can be retried.
        payButton.setEnabled(false);
        orderTask.requestOrder(payInfo, new TypeToken<ResultWrapper<PayParamsResponse>>() {
        }.getType(), new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                payButton.setEnabled(true);
                if (code == 1) {
                    // Only code 1 starts a route; any other code leaves the page open with the
                    // button usable.
                    startRoute((PayParamsResponse) data);
                }
            }
        });
    }

    private void startRoute(PayParamsResponse params) {
        String title = selectedPay.getPayname();
        if (BANK_WECHAT_MINI.equals(selectedPay.getPaybank())) {
            PreOrderInfo.MiniProgram miniProgram = preOrderInfo.getMiniProgram();
            if (miniProgram != null) {
                // The mini program ids go into the shared GlobalConstants before the launch.
                // Without a MiniProgram in the pre-order, whatever values are already there stay.
                GlobalConstants.APP_ID = miniProgram.getAppId();
                GlobalConstants.ORIGINAL_ID = miniProgram.getOriginId();
            }
            ArrayList<String> query = new ArrayList<>();
            // The order and its sign go to the mini program as "key=value" strings.
            query.add("order=" + preOrderInfo.getOrder());
            query.add("sign=" + preOrderInfo.getOrderSign());
            new WeChatMiniProgramTask(this, query, new ActionCallBack() {
                @Override
                public void onActionResult(int code, Object data) {
                    // 13: the mini program was launched; anything else failed.
                    if (code == 13) {
                        // The player has left for WeChat, so the result is queried when this page
                        // resumes.
                        awaitingReturn = true;
                    } else {
                        endPay(RESULT_FAILED);
                    }
                }
            }).launchMiniProgram();
        } else if ("1".equals(params.getInternalPay())) {
            // Leaves awaitingReturn false: this route's end comes through alipayOver, not
            // onResume.
            new AliPayTask(this, params).startPay();
        } else if (BANK_H5.equals(selectedPay.getPaybank())) {
            // Set before the page opens, so the resume that follows the page's close triggers the
            // query.
            awaitingReturn = true;
            new H5PayTask(this, params, title, !isMustLandActivity(), preOrderInfo.getOrder()).startPay();
        } else {
            awaitingReturn = true;
            new PayUrlTask(this, params, preOrderInfo.getOrder(), title).startPay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before querying so a later resume does not query again; resumes with no route
        // pending do nothing.
        if (awaitingReturn) {
            awaitingReturn = false;
            queryResult();
        }
    }

    // Alipay's end, from AliPayTask (possibly off the main thread): "9000" paid, else failed.
    public void alipayOver(final String resultStatus) {
        // Posts to the main thread, so endPay's callback and finish() run there whichever thread
        // AliPayTask calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // TextUtils.equals accepts null, so a null status counts as failed.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Even "9000" is checked with the server, so the game hears success only after
                    // the server confirms it, and checking otherwise.
                    queryResult();
                } else {
                    endPay(RESULT_FAILED);
                }
            }
        });
    }

    // A pay page's end: "9000" paid, else failed.
    public void h5PayOver(String resultStatus) {
        alipayOver(resultStatus);
    }

    // The server's word on the order: paid is success, anything else is still being checked.
    private void queryResult() {
        queryTask.queryPayResult(new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                // Any code but 1 ends as checking, not failed, because the payment may still
                // arrive on the server.
                endPay(code == 1 ? RESULT_SUCCESS : RESULT_CHECKING);
            }
        }, preOrderInfo.getOrder());
    }

    @Override
    public void onBackPressed() {
        endPay(RESULT_CANCEL);
    }

    // Answers the game once and closes the pay centre.
    private void endPay(int result) {
        // Several endings can race, such as back, a query result or a late route callback. The
        // first one answers and closes; the later ones are dropped, so the game is told once.
        if (answered) {
            return;
        }
        answered = true;
        // With no PayCallBack registered, the page still closes and nobody is told.
        PayCallBack callBack = ExitManager.getInstance().getPayCallBack();
        if (callBack != null) {
            if (result == RESULT_SUCCESS) {
                callBack.onPaySuccess();
            } else if (result == RESULT_FAILED) {
                callBack.onPayFailed();
            } else if (result == RESULT_CANCEL) {
                callBack.onPayCancel();
            } else {
                callBack.onPayChecking();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Asks both tasks to cancel whatever request they may still have running, since this page
        // is going away.
        orderTask.cancelTask();
        queryTask.cancelTask();
        super.onDestroy();
    }
}

package com.norlatro.layout.callback.function;

import com.norlatro.layout.bean.PayVoucher;

/**
 * The voucher chosen in VoucherSelectDialog; null means no voucher.
 */
public interface SelectVoucherCallBack {
    /**
     * Check for null before use, because null is the no-voucher choice.
     */
    void onSelectDataResult(PayVoucher voucher);
}

/*
 * Opens the service page that matches the stored service-center bean's type, using a flag so that
 * a second call during an open returns at once. openServiceCenter fetches the bean from
 * ServiceCenterManager, openByServiceType builds the arguments and the target fragment class, and
 * showFragment from the base class displays it.
 */
package com.norlatro.layout.servicecenter2;

import android.os.Bundle;

import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseDispatcher;
import com.norlatro.layout.bean.FloatItemInfo;
import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;
import com.norlatro.layout.security.ServiceCenterManager;

public class ServiceCenterLauncher extends BaseDispatcher {

    /**
     * Guards openServiceCenter against re-entry; initFragment clears it.
     */
    boolean isOpening = false;

    @Override
    public void initFragment() {
        // Resetting here lets the next openServiceCenter call go through.
        isOpening = false;
    }

    private void openByServiceType(ServiceCenterBean serviceCenterBean) {
        Bundle bundle = new Bundle();
        Class<?> targetFragmentCls = null;
        // Each service type opens its own page with the description as its payload; an unknown
        // type opens nothing.
        switch (serviceCenterBean.getServiceType()) {
            case "0":
                bundle.putSerializable("key_data", serviceCenterBean);
                bundle.putBoolean("is_show_close_btn", false);
                targetFragmentCls = ServiceCenterFragment.class;
                break;
            case "1":
                bundle.putString("title", "在线客服");
                bundle.putString("url", serviceCenterBean.getServiceTypeDesc());
                // WebPageFragment reports viewing time only when this value is above zero.
                bundle.putInt("from_where", Integer.parseInt(FloatItemInfo.TYPE_SERVICE));
                bundle.putBoolean("is_show_close_btn", false);
                targetFragmentCls = WebPageFragment.class;
                break;
            case "2":
                bundle.putString("email", serviceCenterBean.getServiceTypeDesc());
                targetFragmentCls = EmailFragment.class;
                break;
            case "3":
                bundle.putString("qr_code_url", serviceCenterBean.getServiceTypeDesc());
                targetFragmentCls = QrCodeFragment.class;
                break;
            default:
                break;
        }
        if (targetFragmentCls != null) {
            // Shown only for a known type; every case sets a target class, so only the default
            // leaves it null.
            showFragment(targetFragmentCls, bundle);
        }
    }

    public void openServiceCenter() {
        // A call made while an open is still in progress is ignored.
        if (isOpening) {
            return;
        }
        isOpening = true;
        ServiceCenterBean serviceCenterBean = ServiceCenterManager.getInstance().getServiceCenterBean();
        if (serviceCenterBean != null) {
            openByServiceType(serviceCenterBean);
            // initView clears the flag once the page, if any, is chosen; with no bean it is
            // cleared at once, so a later call can open the page.
            initView();
        } else {
            isOpening = false;
            ToastUtils.show("(MixSDK)没有客服数据");
        }
    }

}

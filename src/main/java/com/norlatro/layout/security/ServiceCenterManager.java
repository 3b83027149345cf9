/*
 * Holds one process-wide service-centre bean and a loaded flag in a lazily created singleton: one
 * side stores the bean through the setter and another reads it back, so the getter returns null
 * until something has been set.
 */
package com.norlatro.layout.security;

import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;

/**
 * Keeps the service-centre data ServiceCenterLoader loaded, for ServiceCenterLauncher to open.
 */
public class ServiceCenterManager {
    private static ServiceCenterManager instance;
    private ServiceCenterBean serviceCenterBean;
    private boolean serviceCenterLoaded;

    /**
     * Synchronized so that threads racing on the first call still share a single instance.
     */
    public static synchronized ServiceCenterManager getInstance() {
        if (instance == null) {
            instance = new ServiceCenterManager();
        }
        return instance;
    }

    public ServiceCenterBean getServiceCenterBean() {
        return serviceCenterBean;
    }

    public void setServiceCenterBean(ServiceCenterBean serviceCenterBean) {
        this.serviceCenterBean = serviceCenterBean;
    }

    public void setServiceCenterLoaded(boolean serviceCenterLoaded) {
        this.serviceCenterLoaded = serviceCenterLoaded;
    }
}

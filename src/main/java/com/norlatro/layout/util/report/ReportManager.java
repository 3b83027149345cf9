package com.norlatro.layout.util.report;

import com.raldanor.log.Logger;

/**
 * Reports the outcome of SDK loads; writes each report to the log.
 */
public class ReportManager {
    private static ReportManager instance;

    /**
     * Synchronized so that only one instance is created.
     */
    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void report(String message) {
        // The report only goes to the log. Nothing leaves the device.
        Logger.d("(MixSDK)report: " + message);
    }
}

package com.pelsarix.newwallpager.entity;

import java.util.Map;

/**
 * Reply of api/queryConfigByKey. closeAd is -1 when the server does not override the channel
 * rules.
 */
public class AdConfigModel {
    private int code;
    private String msg;
    private int closeAd = -1;
    private int vacation;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}

/*
 * Response carrying a system config object and a list of keyword strings beside the base error
 * fields; both have getters and setters.
 */
package com.lorbeno.mobile.core.datamodel;

import java.util.ArrayList;

public class GetSystemConfigResponse extends BaseResponse {
    private SystemConfig system_config;
    private ArrayList<String> keywords;

    public GetSystemConfigResponse() {
        super();
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public SystemConfig getSystemConfig() {
        return system_config;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        this.system_config = systemConfig;
    }
}

/*
 * Version reply model: min_version, max_version, a msg and download_url, all as strings.
 */
package com.obmeza.renchoubao.api.model;

public class Version extends BaseResponse {

    public VersionData data;

    public class VersionData{
        public String min_version;
        public String max_version;
        public String msg;
        public String download_url;
    }

}

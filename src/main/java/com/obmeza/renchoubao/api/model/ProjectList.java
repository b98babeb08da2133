/*
 * Response shape for a page of the user's orders. Each item carries order fields, an int
 * deal_status and a StatusInfo object.
 */
package com.obmeza.renchoubao.api.model;

import com.obmeza.renchoubao.api.data.StatusInfo;

import java.util.ArrayList;

public class ProjectList extends BaseResponse {

    public ProjectData data;

    public class ProjectData{
        public String amount;
        public ArrayList<ProjectItem> list;
    }

    public class ProjectItem{
        public String order_id;
        public String title;
        public String house_title;
        public String end_time;
        public String area;
        public String order_created;
        public String order_money;
        public int deal_status;
        /**
         * A nested object, read into StatusInfo rather than a plain string.
         */
        public StatusInfo status_info;
        public String order_no;
    }

}

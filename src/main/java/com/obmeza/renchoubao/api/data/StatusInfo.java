/*
 * Holds a status name and its description, both as strings.
 */
package com.obmeza.renchoubao.api.data;

public class StatusInfo {
    public String status_name;
    public String status_desc;
}

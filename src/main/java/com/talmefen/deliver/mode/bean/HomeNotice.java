/*
 * Gson target for one element of the notice endpoint's list.
 */
package com.talmefen.deliver.mode.bean;

public class HomeNotice {
    private String title;
    private String jump_url;

    public String getTitle() { return title; }
    public String getJump_url() { return jump_url; }
}

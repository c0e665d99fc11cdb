/*
 * Gson target for the info endpoint's data, which PreferencesHelper also saves as JSON; the avatar
 * URL is the only field with a setter.
 */
package com.talmefen.deliver.mode.bean;

public class UserInfo {
    private int user_id;
    private String realname;
    private String nickname;
    private String headimgurl;
    /**
     * Kept as a string, so the balance keeps the server's text, such as two decimal places.
     */
    private String rider_money;
    private int work_status;
    private int rider_type;

    public int getUser_id() { return user_id; }
    public String getRealname() { return realname; }
    public String getNickname() { return nickname; }
    public String getHeadimgurl() { return headimgurl; }
    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
    public String getRider_money() { return rider_money; }
    public int getWork_status() { return work_status; }
    public int getRider_type() { return rider_type; }
}

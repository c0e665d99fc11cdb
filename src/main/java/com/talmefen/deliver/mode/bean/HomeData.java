/*
 * Gson target for the data object of the home endpoint; Gson matches fields to JSON keys by name,
 * so renaming a field breaks its mapping.
 */
package com.talmefen.deliver.mode.bean;

public class HomeData {
    private OrderMonth order_month;
    private int average_minute;
    private int rate;
    private int is_show;
    private boolean is_check_in_time;
    private String time_bucket;
    private String check_in_time;

    public OrderMonth getOrder_month() { return order_month; }
    public int getAverage_minute() { return average_minute; }
    public int getRate() { return rate; }
    public int getIs_show() { return is_show; }
    public boolean isIs_check_in_time() { return is_check_in_time; }
    public String getTime_bucket() { return time_bucket; }
    public String getCheck_in_time() { return check_in_time; }

    /**
     * Only total_number is read from the nested order_month object, and Gson skips any other keys
     * in it.
     */
    public static class OrderMonth {
        private int total_number;

        public int getTotal_number() { return total_number; }
    }
}

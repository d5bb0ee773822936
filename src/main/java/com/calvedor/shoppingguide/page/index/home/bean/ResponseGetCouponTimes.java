/*
 * Models a response that carries a cac_id, a status code, paging numbers (page, size, total), a
 * server time and a data object. DataBean holds a list of TotalSavingBean entries, each pairing a
 * time with a coupon count. Every value is reached through plain getters and setters with no
 * checks, so a missing value reads as null or 0.
 */
package com.calvedor.shoppingguide.page.index.home.bean;

import java.util.List;

public class ResponseGetCouponTimes {

    private String cac_id;
    private DataBean data;
    private int status;
    private int page;
    private int size;
    private int total;
    /**
     * server_time, time and coupon_num are long, so values past the int limit of 2147483647 fit
     * without overflow.
     */
    private long server_time;

    public String getCac_id() {
        return cac_id;
    }

    public DataBean getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public long getServer_time() {
        return server_time;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so it can be created without an enclosing ResponseGetCouponTimes instance.
     */
    public static class DataBean {
        /**
         * Null until set, so readers must check it before iterating.
         */
        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        public static class TotalSavingBean {

            private long time;
            private long coupon_num;

            public long getCoupon_num() {
                return coupon_num;
            }

            public long getTime() {
                return time;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}

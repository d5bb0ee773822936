/*
 * Holds one goods item for the lists. Items parsed by Gson in ApiClient get every field from the
 * reply. Items built with setters, as in IndexDdqListPresenterImpl, keep id and overdue at 0,
 * since neither has a setter.
 */
package com.calvedor.shoppingguide.model;

/**
 * 商品: price is the price after the coupon.
 */
public class NormGoodsBean {

    private int id;
    private String title;
    private double price;
    private double coupon_value;
    private long sell_num;
    /** 1 when the goods' coupon has expired */
    private int overdue;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(double coupon_value) {
        this.coupon_value = coupon_value;
    }

    public long getSell_num() {
        return sell_num;
    }

    public void setSell_num(long sell_num) {
        this.sell_num = sell_num;
    }

    /**
     * CollectPresenterImpl counts an item as invalid only when this is exactly 1.
     */
    public int getOverdue() {
        return overdue;
    }
}

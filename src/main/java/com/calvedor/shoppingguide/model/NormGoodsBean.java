package com.calvedor.shoppingguide.model;

/**
 * 商品: price is the price after the coupon, original_price the one before it.
 */
public class NormGoodsBean {

    private int id;
    private String goods_id;
    private String title;
    private String image;
    private double price;
    private double original_price;
    private double coupon_value;
    private long sell_num;
    private int cid;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public long getSell_num() {
        return sell_num;
    }

    public int getCid() {
        return cid;
    }
}

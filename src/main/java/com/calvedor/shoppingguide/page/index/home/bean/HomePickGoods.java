/*
 * Pairs a list of NormGoodsBean entries with a long saving value through plain getters and
 * setters; the list reads null and saving reads 0 until they are set.
 */
package com.calvedor.shoppingguide.page.index.home.bean;

import com.calvedor.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    private List<NormGoodsBean> list;
    private long saving;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}

/*
 * Holds one data payload: a current round as text, a started flag as an int, a list of
 * DdqNewListBean items and a banner list. Each setter stores the reference it is given without
 * copying, so a caller's later changes to a list show through its getter.
 */
package com.calvedor.shoppingguide.page.index.ddq.bean;

import java.util.List;

public class DdqNewDataBean {

    private String current_round;
    private int is_started;
    private List<DdqNewListBean> list;
    /**
     * The element type is left open, so code reading banner entries must cast them itself.
     */
    private List<?> banner;

    public List<?> getBanner() {
        return banner;
    }

    public void setBanner(List<?> banner) {
        this.banner = banner;
    }

    public void setCurrent_round(String current_round) {
        this.current_round = current_round;
    }

    public void setIs_started(int is_started) {
        this.is_started = is_started;
    }

    public String getCurrent_round() {
        return current_round;
    }

    public int getIs_started() {
        return is_started;
    }

    public List<DdqNewListBean> getList() {
        return list;
    }

    public void setList(List<DdqNewListBean> list) {
        this.list = list;
    }


}

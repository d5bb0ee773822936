/*
 * Groups one home page module: its name and type strings, its settings as a
 * HomePageModulesInfoBean, and its list of HomePageModulesDataBean entries, reached through plain
 * getters and setters.
 */
package com.calvedor.shoppingguide.page.index.home.bean;

import java.util.List;

public class HomePageModulesListBean {

    private String module_name;
    private String module_type;
    /**
     * Unlike the String fields inside HomePageModulesInfoBean, these have no defaults, so each
     * reads null until its setter runs.
     */
    private HomePageModulesInfoBean module_info;
    /**
     * The setter keeps the list reference it is given and the getter returns that same object, so
     * changes made through either show in this bean.
     */
    private List<HomePageModulesDataBean> module_data;

    public List<HomePageModulesDataBean> getModule_data() {
        return module_data;
    }

    public HomePageModulesInfoBean getModule_info() {
        return module_info;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_data(List<HomePageModulesDataBean> module_data) {
        this.module_data = module_data;
    }

    public void setModule_info(HomePageModulesInfoBean module_info) {
        this.module_info = module_info;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
}

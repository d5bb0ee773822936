package com.calvedor.shoppingguide.model;

/**
 * 登录用户: token is what the server knows the login by
 */
public class UserBean {

    private String name;
    private String token;

    public UserBean(String name, String token) {
        this.name = name;
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Carries a user id and a head image URL string as the single argument of
 * UserDao.updateUserEntityHeadimgurl, so both fields reach the mapped SQL as named properties.
 */
package com.privenex.modules.api.entity;

import java.io.Serializable;

public class UserwxHeadimgurlEntity implements Serializable {
	private static final long serialVersionUID = 1L;

            	/**
     * 用户id
     */
	private Long userId;
    	/**
     * 微信头像
     */
	private String wxHeadimgurl;


    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }


    public void setWxHeadimgurl(String wxHeadimgurl) {
        this.wxHeadimgurl = wxHeadimgurl;
    }

    public String getWxHeadimgurl() {
        return wxHeadimgurl;
    }

}

/*
 * A serializable request body that extends BaseCondition with public String fields for a social
 * login: check code, password, open and union ids, profile details such as avatar, nickname and
 * location, a user id and a force flag.
 */
package com.lanvirel.model.body;

import com.lanvirel.model.condition.BaseCondition;

import java.io.Serializable;

public class LoginBodyWX extends BaseCondition implements Serializable {

    public String socialfrom;
    public String checkcode;

    public String password;
    public String openid;
    public String unionid;
    public String avatar;
    public String nickname;
    public String sex;
    public String cityname;
    public String provincename;
    public String countrycode;
    public String userid;
    public String force;

}

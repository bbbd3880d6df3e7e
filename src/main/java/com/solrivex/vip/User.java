/*
 * A plain holder of one user's profile values as public String fields with no behaviour, so
 * coordinates, money and integral values are all kept as text.
 */
package com.solrivex.vip;

/**
 * 用户信息
 *
 */
public class User {

    public String uid;
    public String shop_integral;
    public String lat;//纬度
    public String money;
    public String nack_name;
    public String tel;
    public String qq;
    public String sex;
    public String phone;
    public String user_integral;
    public String msn;
    public String device_number;
    public String device_type;
    public String birthday;
    public String user_card;
    public String freeze_money;
    public String ucode;
    public String receiving_address;
    public String real_name;//姓名
    public String lng;//经度
    public String head_img;//头像
}

package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 修改密码返回
 */
public class Updatepassword extends BaseRespData {
}

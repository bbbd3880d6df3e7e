/*
 * Constant broadcast action strings that mark a failed or a successful version update.
 */
package com.solrivex.tools;

public class MessageRecieveManager {


    /**
      * 版本更新更新失败广播识别
      */
    public static final String UPDATE_FAIL_ACTION = "UpdateVersionService.UPDATE_FAIL_ACTION";
    
    /**
    * 版本更新更新成功广播识别
    */
    public static final String UPDATE_SUCCESS_ACTION = "UpdateVersionService.UPDATE_SUCCESS_ACTION";
}

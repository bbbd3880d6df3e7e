package com.solrivex.pojo;

/**
 * 评论集合提交
 */
public class Comment {

}

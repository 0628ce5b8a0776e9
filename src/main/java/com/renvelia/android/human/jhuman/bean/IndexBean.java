package com.renvelia.android.human.jhuman.bean;

/**
 * 首页轮播文章，与 EnterOtherBean 同一接口、同一格式
 */
public class IndexBean extends EnterOtherBean {
}

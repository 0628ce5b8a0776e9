package com.renvelia.android.human.jhuman.bean;

/**
 * 栏目文章列表，与 EnterOtherBean 同一接口、同一格式
 */
public class AffairsBean extends EnterOtherBean {
}

package com.renvelia.android.human.jhuman.bean;

/**
 * 岗位类别，与 PersonnelBean 同一接口、同一格式
 */
public class PostBean extends PersonnelBean {
}

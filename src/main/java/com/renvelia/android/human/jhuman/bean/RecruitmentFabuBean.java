package com.renvelia.android.human.jhuman.bean;

/**
 * 招聘、培训等栏目文章，与 EnterOtherBean 同一接口、同一格式
 */
public class RecruitmentFabuBean extends EnterOtherBean {
}

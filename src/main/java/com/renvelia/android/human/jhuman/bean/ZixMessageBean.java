package com.renvelia.android.human.jhuman.bean;

/**
 * 各咨询栏目的未读数（mcTitle 栏目，mcId 未读条数），与 ConsultationBean 同一格式
 */
public class ZixMessageBean extends ConsultationBean {
}

/*
 * One review step. Any status other than the two listed codes, including the default 0, is neither
 * passed nor failed.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 审核进度的一步
 * 
 */
public class ResultScheduleStatus {
	private int status;// 1通过 2未通过
	private String audittime;// 毫秒

	public int getStatus() {
		return status;
	}

	public String getAudittime() {
		return audittime;
	}

}

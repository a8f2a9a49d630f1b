/*
 * Review-progress response. statusList holds one ResultScheduleStatus per step and is null unless
 * filled.
 */
package com.renrovik.p2p.ershixiong.vo;

import java.util.List;

/**
 * 
 * 类说明 审核进度
 * 
 */
public class ResultScheduleQueryBean extends ResultBean {
	private List<ResultScheduleStatus> statusList;

	public List<ResultScheduleStatus> getStatusList() {
		return statusList;
	}

}

/*
 * Message-list response. infoList holds MessageItemBean entries and stays null unless the answer
 * fills it.
 */
package com.renrovik.p2p.ershixiong.vo;

import java.util.List;

/**
 * 
 * 类说明 消息列表
 * 
 */
public class ResultMessageBean extends ResultBean {
	private List<MessageItemBean> infoList;

	public List<MessageItemBean> getInfoList() {
		return infoList;
	}

}

/*
 * Message center request body for query, mark-read and delete. The four-argument constructor
 * leaves status null, and Gson by default leaves null fields out of the JSON.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 消息中心 查询、标记已读、删除
 * 
 */
public class MessageBean extends RequestBean {
	private String accountId;
	private String infoType;
	private String infoId;
	private String updateType;
	private String status;

	public MessageBean(String accountId, String infoType, String infoId, String updateType) {
		super();
		this.accountId = accountId;
		this.infoType = infoType;
		this.infoId = infoId;
		this.updateType = updateType;
	}

	public MessageBean(String accountId, String infoType, String infoId, String updateType, String status) {
		super();
		this.accountId = accountId;
		this.infoType = infoType;
		this.infoId = infoId;
		this.updateType = updateType;
		this.status = status;
	}

}

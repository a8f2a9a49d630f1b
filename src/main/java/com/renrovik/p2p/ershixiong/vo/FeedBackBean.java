/*
 * Feedback request body pairing the account id with the message text, both set once in the
 * constructor.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 意见反馈
 * 
 */
public class FeedBackBean extends RequestBean {
	private String accountId;
	private String content;

	public FeedBackBean(String accountId, String content) {
		super();
		this.accountId = accountId;
		this.content = content;
	}

}

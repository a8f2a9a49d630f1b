/*
 * Holds one entry of the message centre list: its id, title, content, creation date text and read
 * status, plus two flags the list keeps for itself. Only status, check and show have setters, so a
 * screen can mark an entry read or selected without rebuilding it.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 消息中心的一条消息
 * 
 */
public class MessageItemBean {
	private int id;
	private String infoTitle;
	private String infoContent;
	private String createDate;
	private int status;// 0未读 1已读
	/**
	 * 列表自己的状态（是否选中、是否显示选择框），不提交也不从后台读取。
	 */
	private transient boolean check;
	private transient boolean show;

	public int getId() {
		return id;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public String getInfoContent() {
		return infoContent;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

}

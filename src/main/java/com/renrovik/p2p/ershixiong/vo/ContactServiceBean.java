/*
 * Customer service contact reply: phone, mail and QQ strings alongside ResultBean's fields,
 * read-only after Gson fills them.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 客服联系方式
 * 
 */
public class ContactServiceBean extends ResultBean {
	private String servicePhone;
	private String serviceMail;
	private String serviceQQ;

	public String getServicePhone() {
		return servicePhone;
	}

	public String getServiceMail() {
		return serviceMail;
	}

	public String getServiceQQ() {
		return serviceQQ;
	}

}

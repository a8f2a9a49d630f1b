/*
 * A request that carries the whole credit-audit form as strings: identity number and five picture
 * addresses, school and enrolment details, education level, student status report, card binding
 * state, agreement flag, one contact and the real name. One constructor fills all nineteen fields,
 * and each field also has its own getter and setter. The numeric codes noted on education, binding
 * and IsnotRead are stored as strings, not numbers.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 信用审核
 * 
 */
public class CreditAuditBean extends RequestBean {
	private String outSchoolDate;// 离校时间
	private String accountId;// 账户id
	private String identityNum;// 身份证号码
	private String identityPic; // 身份证正面地址
	private String identityPic1; // 身份证照片地址
	private String identityPic2; // 学生证电子档案地址
	private String identityPic3; // 学生证当前照片
	private String identityPic4; // 学生手持身份证照片
	private String province;// 省份
	private String school;// 学校名称
	private String joinDate;// 入学时间 ：yyyy-MM
	private String education;// 学历 在校专科:3,在校研究生:5 ,在校本科:4,结业 :2
	private String studentId;// 学号
	private String studentStatusReport;// 学信网数据报告
	private String binding;// 银行卡绑定情况 1:绑卡2:未绑卡
	private String IsnotRead;// 是否阅读协议 0表示否 1表示是
	private String relativeName;// 联系人
	private String relativeMobile;// 联系人电话
	private String realName;// 真实姓名

	/**
	 * The parameter order differs from the field order: accountId comes first and outSchoolDate
	 * comes last. All nineteen parameters are String, so an argument in the wrong place still
	 * compiles and silently fills the wrong field.
	 */
	public CreditAuditBean(String accountId, String identityNum,
			String identityPic, String identityPic1, String identityPic2,
			String identityPic3, String identityPic4, String province,
			String school, String joinDate, String education, String studentId,
			String studentStatusReport, String binding, String isnotRead,
			String relativeName, String relativeMobile, String realName,
			String outSchoolDate) {
		super();
		this.accountId = accountId;
		this.identityNum = identityNum;
		this.identityPic = identityPic;
		this.identityPic1 = identityPic1;
		this.identityPic2 = identityPic2;
		this.identityPic3 = identityPic3;
		this.identityPic4 = identityPic4;
		this.province = province;
		this.school = school;
		this.joinDate = joinDate;
		this.education = education;
		this.studentId = studentId;
		this.studentStatusReport = studentStatusReport;
		this.binding = binding;
		// The field is IsnotRead and the parameter is isnotRead, and that case difference lets the
		// field be assigned without this.
		IsnotRead = isnotRead;
		this.relativeName = relativeName;
		this.relativeMobile = relativeMobile;
		this.realName = realName;
		this.outSchoolDate = outSchoolDate;
	}

	public String getIdentityNum() {
		return identityNum;
	}

	public void setIdentityNum(String identityNum) {
		this.identityNum = identityNum;
	}

	public String getIdentityPic2() {
		return identityPic2;
	}

	public void setIdentityPic2(String identityPic2) {
		this.identityPic2 = identityPic2;
	}

	public String getIdentityPic3() {
		return identityPic3;
	}

	public void setIdentityPic3(String identityPic3) {
		this.identityPic3 = identityPic3;
	}

	public String getIdentityPic4() {
		return identityPic4;
	}

	public void setIdentityPic4(String identityPic4) {
		this.identityPic4 = identityPic4;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getOutSchoolDate() {
		return outSchoolDate;
	}

	public void setOutSchoolDate(String outSchoolDate) {
		this.outSchoolDate = outSchoolDate;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getIdentityPic() {
		return identityPic;
	}

	public void setIdentityPic(String identityPic) {
		this.identityPic = identityPic;
	}

	public String getIdentityPic1() {
		return identityPic1;
	}

	public void setIdentityPic1(String identityPic1) {
		this.identityPic1 = identityPic1;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getStudentStatusReport() {
		return studentStatusReport;
	}

	public void setStudentStatusReport(String studentStatusReport) {
		this.studentStatusReport = studentStatusReport;
	}

	public String getBinding() {
		return binding;
	}

	public void setBinding(String binding) {
		this.binding = binding;
	}

	public String getIsnotRead() {
		return IsnotRead;
	}

	/**
	 * This is the same bare assignment as in the constructor, and it relies on the same case
	 * difference between parameter and field.
	 */
	public void setIsnotRead(String isnotRead) {
		IsnotRead = isnotRead;
	}

	public String getRelativeName() {
		return relativeName;
	}

	public void setRelativeName(String relativeName) {
		this.relativeName = relativeName;
	}

	public String getRelativeMobile() {
		return relativeMobile;
	}

	public void setRelativeMobile(String relativeMobile) {
		this.relativeMobile = relativeMobile;
	}
}

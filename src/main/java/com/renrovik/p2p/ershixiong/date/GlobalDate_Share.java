package com.renrovik.p2p.ershixiong.date;

import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogShow;
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogdismiss;

/**
 * 全局共享数据
 */
public class GlobalDate_Share {

	/** 输入支付密码后回调 */
	public static DoAfterDialogShow DIALOG_INFO;

	/** 对话框关闭后回调, 更新界面 */
	public static DoAfterDialogdismiss DIALOG_DIS;

	/** 服务条款返回结果的 key, "ok" 或 "no" */
	public static final String SERVICE_NAME = "service_rull";

	/** 借款协议返回结果的 key, "ok" 或 "no" */
	public static final String BUNDOLE_NAME = "borrow_rull";

	/** 服务条款 */
	public static final String SERVICE_RULL_TEXT = "<h3>服务条款</h3>"
			+ "<p>一、用户注册时须提供本人真实、有效的手机号码，并妥善保管登录密码和支付密码。</p>"
			+ "<p>二、用户通过本平台申请借款前，须完成信用审核，并保证所提交的身份、学籍及联系人信息真实、准确。</p>"
			+ "<p>三、用户应按借款协议约定的还款日按时还款，逾期将影响信用记录。</p>"
			+ "<p>四、平台对用户的个人信息予以保密，仅用于审核及提供服务。</p>"
			+ "<p>五、用户点击“同意”即表示已阅读并接受本条款。</p>";

	/** 借款协议 */
	public static final String BORROW_RULL_INFOS_TEXT = "<h3>借款协议</h3>"
			+ "<p>一、借款人确认借款金额、用途及期限均为本人真实意愿。</p>"
			+ "<p>二、借款资金只可用于所选用途，不得用于违法活动。</p>"
			+ "<p>三、借款人应于到期日前足额还款，可按平台规则申请分期或延期。</p>"
			+ "<p>四、逾期未还款的，平台有权按约定收取逾期费用并联系借款人及其联系人。</p>"
			+ "<p>五、借款人点击“同意”即表示已阅读并接受本协议。</p>";

	/** 借款金额不合法 */
	public static final String LEGAL_VALUE = "请输入100元以上的整百金额";

	/** 未选择借款用途 */
	public static final String LEGAL_ISUSECHECKED = "请选择借款用途";

	/** 由推送通知进入消息中心, 返回时先到首页 */
	public static boolean isGo;
}

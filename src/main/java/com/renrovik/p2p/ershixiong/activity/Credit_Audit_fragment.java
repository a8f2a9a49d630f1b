/*
 * Collects a user's credit-review details (name, school, student number, enrolment and leaving
 * months, education level, province, a relative's contact, ID number and four or five photos) and
 * posts them as one JSON request. Every tap goes through onClick. Wheel pop-ups fill the province,
 * education and date fields. Each picture slot opens photodialog, whose camera or gallery button
 * starts an activity, and onActivityResult turns that activity's answer into a preview and a
 * string kept in pic1 to pic5. which_one, isPhone and photoNamee link the picker to its result and
 * are kept across recreation. isChecked holds the agreement state and gates submission.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.glzc.opentool.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.application.JYapplication;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogdismiss;
import com.renrovik.p2p.ershixiong.utils.BankInfo;
import com.renrovik.p2p.ershixiong.utils.DateDialogUtils;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GetBitmapPath;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.IDCardUtil;
import com.renrovik.p2p.ershixiong.utils.LGUtil;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;
import com.renrovik.p2p.ershixiong.utils.Utils;
import com.renrovik.p2p.ershixiong.vo.CreditAuditBean;
import com.renrovik.p2p.ershixiong.vo.LoginResultBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.BitmaDispose;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * 信用审核界面
 */
public class Credit_Audit_fragment extends BaseActivity implements DoAfterDialogdismiss {

	/**
	 * The camera/gallery pop-up built anew by each photodialog call; the camera and gallery
	 * branches of onClick dismiss it after starting their activity.
	 */
	private PopupWindow mPopupWindoww;
	// 省市数据
	private String[] province = null;
	// 学历数据
	private String[] education_data = null;

	/**
	 * Holds the latest wheel pop-up from any of the four selectors; onDestroy dismisses it only if
	 * it is still showing.
	 */
	private PopupWindow mpWindow;
	private Button complete;// 完成提交
	private TextView city_spiner_id;// 省市选择
	private TextView education;// 学历选择
	private TextView go_schooltime_et;// 入学时间选择
	private TextView out_schooltime_et;// 出学时间选择
	private ImageView iv_one;// 相机、图库
	private ImageView iv_two;// 相机、图库
	private ImageView iv_three;// 相机、图库
	private ImageView iv_four;// 相机、图库
	private ImageView iv_five;// 相机、图库

	private EditText username;// 姓名
	private EditText schoolname;// 学校名称
	private EditText xueji_tv;// 学籍
	private EditText frendname;// 亲友姓名
	private EditText frendaphone;// 亲友手机
	private EditText number;// 学号
	private TextView tv_idcard;// 身份证
	private TextView tv_identity;// 身分标识
	private TextView bankcard;// 银行卡
	private TextView talk;

	/**
	 * Image used as the agreement checkbox; its background drawable mirrors isChecked, and both
	 * the tap handler and the rules-screen result update the two together.
	 */
	private ImageView cb_isAgree;
	/**
	 * Items for the date wheels; submission later requires the chosen text to contain both 年 and 月
	 * and parses it with getStr.
	 */
	private String[] year = null;
	private String[] month = null;

	/**
	 * Codes sent as the education value; onClick maps the displayed label to one of these and
	 * keeps the previous code if the label matches none.
	 */
	private static final String SPECIALIST = "1";// 专科
	private static final String UNDERGRADUATE = "2";// 本科
	private static final String MASTER = "3";// 硕士
	private static final String DOCTOR = "4";// 博士
	private static final String POSTDOCTORAL = "5";// 博士后
	private final String IMAGE_TYPE = "image/*";
	/**
	 * Request code for the service-rules screen; picture requests use which_one (1 to 5), so 9
	 * keeps the two kinds of result apart in onActivityResult.
	 */
	private final int SERVICERULL_CODE = 9;

	/**
	 * Each slot's picture as produced by Utils.convertIconToString; a slot stays an empty string
	 * until a picture arrives and is sent as it stands.
	 */
	private String pic1 = "";
	private String pic2 = "";
	private String pic3 = "";
	private String pic4 = "";
	private String pic5 = "";

	/**
	 * Evaluated once when the instance is created. picname joins the numbers without padding, so
	 * day 5, hour 3, minute 7, second 9 gives "5379".
	 */
	Calendar ca = Calendar.getInstance();
	int day = ca.get(Calendar.DATE);
	int minute = ca.get(Calendar.MINUTE);
	int hour = ca.get(Calendar.HOUR);
	int second = ca.get(Calendar.SECOND);
	// 当前的日时分秒
	String picname = String.valueOf(day) + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
	private String PhotoName = "";
	private String photoPath = "/sdcard/ershixiong/";
	/**
	 * The file the camera is told to write to; it is fixed for the life of the instance, so each
	 * capture for any slot replaces it and is read back at once in onActivityResult.
	 */
	private String photoNamee = photoPath + picname + ".jpg";
	File photo;
	/**
	 * Replaced by the URI of photoNamee before each camera launch.
	 */
	Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));

	/**
	 * Each flag is 0 until its slot receives a picture and 1 afterwards, so the sum on submit
	 * counts filled slots no matter how often a slot is redone.
	 */
	private int isOne;// 多次选择一次只判断其中一个
	private int isTwo;// 多次选择一次只判断其中一个
	private int isThree;// 多次选择一次只判断其中一个
	private int isFour;// 多次选择一次只判断其中一个
	private int isFive;// 多次选择一次只判断其中一个
	/**
	 * Set true by the gallery button and false by the camera button; onActivityResult reads it to
	 * decide how to load the returned picture.
	 */
	private boolean isPhone;
	/**
	 * Set when back is pressed on the progress dialog; the next network callback clears it and
	 * skips all its handling.
	 */
	private boolean isCancel;
	/**
	 * Education code put in the request; overwritten on submit only when the label matches a known
	 * level.
	 */
	private String educationStr = SPECIALIST;
	/**
	 * Assigned only by checkRull.
	 */
	private String isnotRead;// 是否阅读 0.未读，1，已读

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentViewWithActionBar(R.layout.credit_audit);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Recreated while the camera or the gallery was open: its answer belongs to the
			// picture asked for then, and the camera writes to the file named then.
			photoNamee = savedInstanceState.getString("photoNamee");
			isPhone = savedInstanceState.getBoolean("isPhone");
			which_one = savedInstanceState.getInt("which_one");
		}
		initview();
	}

	/**
	 * Saves exactly the three values onCreate restores; the keys must stay identical in both
	 * places.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoNamee", photoNamee);
		outState.putBoolean("isPhone", isPhone);
		outState.putInt("which_one", which_one);
	}

	/**
	 * Registers this activity as GlobalDate_Share.DIALOG_DIS so setViewText can be reached through
	 * DoAfterDialogdismiss, binds the views, and shows the first province and education items. The
	 * date fields start empty, so the empty check on submit fails until both dates are picked.
	 */
	public void initview() {
		GlobalDate_Share.DIALOG_DIS = this;// 绑定接口
		mActivityActionBar.getTitle().setText("信用审核");
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setOnClickListener(this);
		complete = (Button) findViewById(R.id.complete_id);// 完成提交
		talk = (TextView) findViewById(R.id.talk);
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
		SpannableStringBuilder builder = new SpannableStringBuilder(talk.getText().toString());
		// Colours characters 7 to 12 (end exclusive) of the talk text blue; the string resource
		// must be at least 13 characters long, or setSpan throws.
		builder.setSpan(blueSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		talk.setText(builder);
		mActivityActionBar.getRightButton().setOnClickListener(this);
		city_spiner_id = (TextView) findViewById(R.id.city_spiner_id);// 省市选择
		education = (TextView) findViewById(R.id.education);// 学历选择
		go_schooltime_et = (TextView) findViewById(R.id.go_schooltime_et);// 入学时间选择--输入框
		iv_one = (ImageView) findViewById(R.id.rt_id1);// 相机与图库
		iv_two = (ImageView) findViewById(R.id.rt_id2);// 相机与图库
		iv_three = (ImageView) findViewById(R.id.rt_id3);// 相机与图库
		iv_four = (ImageView) findViewById(R.id.rt_id4);// 相机与图库
		iv_five = (ImageView) findViewById(R.id.rt_id5);// 相机与图库
		username = (EditText) findViewById(R.id.username_et);
		schoolname = (EditText) findViewById(R.id.school_name_et);
		xueji_tv = (EditText) findViewById(R.id.xuji_tv);
		frendname = (EditText) findViewById(R.id.frendname_et);
		frendaphone = (EditText) findViewById(R.id.frendphone_et);
		number = (EditText) findViewById(R.id.student_number);// 学号
		tv_idcard = (TextView) findViewById(R.id.et_idcard);// 身份证
		tv_identity = (TextView) findViewById(R.id.identity_id);
		tv_identity.bringToFront();
		cb_isAgree = (ImageView) findViewById(R.id.isok);
		cb_isAgree.setOnClickListener(this);
		complete = (Button) findViewById(R.id.complete_id);
		bankcard = (TextView) findViewById(R.id.bankcard);
		// isCard "1" shows the bound label with no click handler. Any other value, including null,
		// shows the link text, records an analytics event and opens AddBankCardActivity on tap.
		if (jyApplication.getUserInfo().getIsCard() != null
				&& "1".equals(jyApplication.getUserInfo().getIsCard())) {
			bankcard.setText("已绑定");
		} else {
			bankcard.setText(Html.fromHtml(getResources().getString(
					R.string.credit_bangding)));
			MobclickAgent.onEvent(Credit_Audit_fragment.this, "wbd");
			bankcard.setOnClickListener(this);

		}
		out_schooltime_et = (TextView) findViewById(R.id.out_schooltime_et);// 出学时间选择--输入框

		// 配置省市数据
		province = getResources().getStringArray(R.array.province);
		city_spiner_id.setText(province[0]);
		// 学历数据
		education_data = getResources().getStringArray(R.array.education);
		education.setText(education_data[0]);
		// 时间选择
		year = getResources().getStringArray(R.array.year);
		month = getResources().getStringArray(R.array.month);
		go_schooltime_et.setText("");
		out_schooltime_et.setText("");
		setOnClick(iv_one, iv_five, iv_four, iv_three, iv_two, education,
				city_spiner_id, complete, go_schooltime_et, out_schooltime_et,
				talk);
	}


	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * All field texts are read on every tap, before super.onClick and the switch, and only the
	 * submit branch uses them.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		String usernameinfo = username.getText().toString().trim();//姓名
		String schoolnameinfo = schoolname.getText().toString().trim();//学校名称
		String xuejiinfo = xueji_tv.getText().toString().trim();//学籍
		String numberinfo = number.getText().toString().trim();//学号
		String frendnameinfo = frendname.getText().toString().trim();//亲友姓名
		String frendaphoneinfo = frendaphone.getText().toString().trim();//亲友手机
		String goSchool = go_schooltime_et.getText().toString().trim();//入学时间
		String outSchool = out_schooltime_et.getText().toString().trim();//出学时间
		// The ID number is upper-cased before both validation and sending.
		String idcard = tv_idcard.getText().toString().trim().toUpperCase();//身份证

		super.onClick(v);
		switch (v.getId()) {
		// 省市选择
		case R.id.city_spiner_id:
			// Each wheel is given the TextView it belongs to and shown at the bottom right of
			// credit_scrow; the keyboard is then hidden from the tapped view's window.
			mpWindow = DialogUtil.showWheelView(this, province, city_spiner_id);
			mpWindow.showAtLocation(findViewById(R.id.credit_scrow),
					Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
			hideKeyboard(v);
			break;
		// 入学时间选择
		case R.id.go_schooltime_et:
			mpWindow = DateDialogUtils.showWheelView(
					this, month, year, go_schooltime_et);
			mpWindow.showAtLocation(findViewById(R.id.credit_scrow),
					Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
			hideKeyboard(v);
			break;	
		// 出学时间选择
		case R.id.out_schooltime_et:
			mpWindow =DateDialogUtils.showWheelView(
					this, month, year, out_schooltime_et);
			mpWindow.showAtLocation(findViewById(R.id.credit_scrow),
					Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
			hideKeyboard(v);
			break;
			// 学历选择
		case R.id.education:
			mpWindow = DialogUtil.showWheelView(this, education_data, education);
			mpWindow.showAtLocation(findViewById(R.id.credit_scrow),
					Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
			hideKeyboard(v);
			break;
		case R.id.bankcard:// 绑定银行卡
			Intent intent = new Intent(Credit_Audit_fragment.this, AddBankCardActivity.class);
			startActivity(intent);
			break;
		case R.id.isok:// 是否同意协议
			// Flips the agreement state and swaps the checkbox drawable to match.
			if (!isChecked) {
				cb_isAgree.setBackground(getResources().getDrawable(
						R.drawable.checkbox));
				isChecked = true;
			} else {
				cb_isAgree.setBackground(getResources().getDrawable(
						R.drawable.nor_checkbox));
				isChecked = false;
			}
			break;
		case R.id.talk:// 服务规则入口
			Intent intentService = new Intent(getApplicationContext(),
					ServiceRullActivity.class);
			// Started for a result so onActivityResult can set the checkbox from the rules
			// screen's answer.
			startActivityForResult(intentService, SERVICERULL_CODE);
			break;

		// 相机图库选择
		case R.id.rt_id1:
			// The slot number becomes which_one and later the request code of the camera or
			// gallery activity.
			photodialog(1);
			break;

		case R.id.rt_id2:
			photodialog(2);
			break;
		case R.id.rt_id3:
			photodialog(3);
			break;
		case R.id.rt_id4:
			photodialog(4);
			break;
		case R.id.rt_id5:
			photodialog(5);
			break;
		// 完成提交
		case R.id.complete_id:
			String provinceStr = city_spiner_id.getText().toString().trim();// 省份

			// Submission checks in this order and stops at the first failure: required text
			// fields, agreement, photo count, date format, relative's phone, ID number, bank card.
			// The relative's name and the ID number are not part of this emptiness check.
			if (!TextUtils.isEmpty(usernameinfo)
					&& !TextUtils.isEmpty(schoolnameinfo)
					&& !TextUtils.isEmpty(xuejiinfo)
					&& !TextUtils.isEmpty(numberinfo)
					&& !TextUtils.isEmpty(frendaphoneinfo)
					&& !TextUtils.isEmpty(goSchool)
					&& !TextUtils.isEmpty(outSchool)) {
				// checkRull also sets isnotRead, which is sent in the request. It must run before
				// the bean below is built.
				if (!checkRull()) {
					Toast.makeText(Credit_Audit_fragment.this, "是否同意协议",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// At least four of the five slots must be filled; slots 1, 2, 3 and 5 sum to 4 and
				// pass, while any three give the toast.
				if (isOne + isTwo + isThree + isFour + isFive < 4) {
					Toast.makeText(Credit_Audit_fragment.this,
							"请至少上传四张照片", Toast.LENGTH_LONG).show();
					return;
				}
				// Both dates must carry 年 and 月 because getStr splits on 年 and drops the last
				// character as 月.
				if (goSchool.contains("月") && outSchool.contains("月")
						&& goSchool.contains("年") && outSchool.contains("年")) {
					if (!Utils.isMobile(frendaphoneinfo)) {
						Toast.makeText(Credit_Audit_fragment.this,
								getResources().getString(R.string.toast_phonewrong),
								Toast.LENGTH_SHORT).show();
						return;
					}

					if (!IDCardUtil.isIDCard(idcard)) {
						Toast.makeText(Credit_Audit_fragment.this,
								"请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
						return;
					}
					// Passes only once the label text has been set to 已绑定 by initview, onStart or
					// setViewText.
					if(!bankcard.getText().equals("已绑定")){
						Toast.makeText(Credit_Audit_fragment.this,
								"请先绑定银行卡", Toast.LENGTH_SHORT).show();
						return;
					}
					// Dates become yyyyMM01 strings and the province name becomes a code through
					// BankInfo.
					String admissionTime = getStr(goSchool);
					String outStr = getStr(outSchool);
					String index = BankInfo.getProvinceStr(provinceStr);
					// This local shadows the field; only the field, updated by the chain below,
					// goes into the request.
					String educationStr = education.getText().toString();
					//1:专科 2：本科 3：硕士 4:博士 5:博士后
					if(educationStr.equals("专科")){
						this.educationStr = SPECIALIST;
					}else if(educationStr.equals("本科")){
						this.educationStr = UNDERGRADUATE;
					}else if(educationStr.equals("硕士")){
						this.educationStr = MASTER;
					}else if(educationStr.equals("博士")){
						this.educationStr = DOCTOR;
					}else if(educationStr.equals("博士后")){
						this.educationStr = POSTDOCTORAL;
					}

					XHttpsUtlis hr = XHttpsUtlis.getinstance();
					// Pressing back sets isCancel and returns false, so the key still gets its
					// default handling.
					cp = CustomProgress.show(Credit_Audit_fragment.this,
							"正在提交，请稍后...", new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog,
													 int keyCode, KeyEvent event) {
									if (keyCode == KeyEvent.KEYCODE_BACK) {
										isCancel = true;
									}
									return false;
								}
							});
					// Arguments are the context, the endpoint, the callback and the JSON body; the
					// body is built now from the values read at the start of this click.
					hr.callBack(
							Credit_Audit_fragment.this,
							"https://api.lending.example/account/updateAccountInfo",
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									System.out.println("sucess:"+responseInfo.result);
									if (isCancel) {
										isCancel = false;
									} else {
										cp.dismiss();
										ResultBean rbs = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
										// cjstatus (default "1") and startup (default "0") are
										// read before cjstatus is overwritten with "2", so the
										// branch below sees the earlier values. The same JSON is
										// parsed a second time as LoginResultBean to store the
										// returned account.
										if(rbs!=null&&rbs.isResult()){
											String status = SharedPreferencesUtil
					   								.getStringData(Credit_Audit_fragment.this, "cjstatus", "1");
					   						String startup = SharedPreferencesUtil
					   								.getStringData(Credit_Audit_fragment.this, "startup", "0");
					   						ToastUtils.showToast(jyApplication, rbs.getMessage(), Toast.LENGTH_LONG);
										LoginResultBean rb=GsonUtil.jsonToBean(responseInfo.result, LoginResultBean.class);
					   						SharedPreferencesUtil.saveStringData(
													getApplicationContext(),
													"cjstatus", "2");
					   						jyApplication.saveUserInfo(rb.getAccount());

										System.out.println(startup+"---"+status+"--"+rb.getCanWinning());
											// When startup is "1" and the earlier cjstatus was
											// "1", an LGUtil dialog is shown: the first kind if
											// canWinning is "1", otherwise the second. In every
											// other case the activity opens PlanFragment and
											// finishes.
											if(startup.equals("1")&&status.equals("1")){
					   							LGUtil lg=new LGUtil(Credit_Audit_fragment.this, JYapplication.instance.getUserInfo().getMobile(),rb.getNow());
												if(rb.getCanWinning().equals("1")){
													lg.showOneDialog();
												}else{
													lg.showTwoDialog(false);
												}
											}else{
												
												Credit_Audit_fragment.this.startActivity(new Intent(Credit_Audit_fragment.this, PlanFragment.class));
												Credit_Audit_fragment.this.finish();
											}

										}else if(rbs!=null){
					   						ToastUtils.showToast(jyApplication, rbs.getMessage(), Toast.LENGTH_LONG);
											
										}
										
								}}
			
								@Override
								public void onFailure(HttpException error,
													  String msg) {
									System.out.println("msg:"+msg);
									// On failure, a generic timeout toast is shown unless the user
									// cancelled.
									if (isCancel) {
										isCancel = false;
									} else {
										cp.dismiss();
										ToastUtils.show(jyApplication,
                                                "连接超时，请重试");
									}
								}
							},
							GsonUtil.objectToJson(new CreditAuditBean(jyApplication.getUserInfo().getAccountId()+"", idcard, pic1, pic2,
									pic3, pic4, pic5, index, schoolnameinfo, admissionTime, this.educationStr, numberinfo, xuejiinfo, jyApplication.getUserInfo().getIsCard(), isnotRead, frendnameinfo, frendaphoneinfo, usernameinfo, outStr)));
					// Recorded when the request is sent, not when it succeeds.
					MobclickAgent.onEvent(Credit_Audit_fragment.this,"xyshok");
				} else {
					Toast.makeText(Credit_Audit_fragment.this,
							"请正确填写年份，需精确到月", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(Credit_Audit_fragment.this,
						"您所填写的内容不完整，请确认补全信息后提交", Toast.LENGTH_LONG).show();
				return;
			}
			break;
		// Creates the last level of photoPath if needed and passes photoNamee's URI as
		// EXTRA_OUTPUT, so the full picture lands in that file; which_one is the request code.
		case R.id.right_camera:// 拍照
			isPhone = false;
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(photoPath);
			if (!file.exists()) {
				file.mkdir();
			}
			photo = new File(photoNamee);
			// 由文件得到uri
			imageUri = Uri.fromFile(photo);
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent2, which_one);

			mPopupWindoww.dismiss();
			break;
		// Asks for any image type; the answer arrives in onActivityResult with isPhone true.
		case R.id.tuku:// 图库
			isPhone = true;
			Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
			intent3.setType(IMAGE_TYPE);
			startActivityForResult(intent3, which_one);
			mPopupWindoww.dismiss();
			break;

		case R.id.to_right_tag_id:
			 DialogUtil.intent2MsgCenter(Credit_Audit_fragment.this);
			break;

		default:
			break;
		}

	}

	/**
	 * Reads the same two preferences as a successful submit and shows the first LGUtil dialog,
	 * passing null where the server time would go.
	 */
	public void test(){
		String status = SharedPreferencesUtil
				.getStringData(Credit_Audit_fragment.this, "cjstatus", "1");
		String startup = SharedPreferencesUtil
				.getStringData(Credit_Audit_fragment.this, "startup", "0");
		System.out.println(startup+"---"+status);
		LGUtil lg=new LGUtil(this, JYapplication.instance.getUserInfo().getMobile(),null);
			lg.showOneDialog();
	}
	
	/**
	 * Turns a wheel date into yyyyMM01. For "2015年9月", the split gives "2015" and "9月"; dropping
	 * the last character leaves "9", which is under 10 and becomes "09", giving "20150901".
	 * "2015年12月" gives "20151201".
	 */
	private String getStr(String str){
		String[] arr = str.split("年");
		String year = arr[0];
		String month = arr[1].substring(0, arr[1].length()-1);
		if(Integer.parseInt(month)<10){
			month = "0"+month;
		}
		return (year+month+"01");
	}

	/**
	 * The pop-up is dismissed and cleared only if it is still showing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mpWindow != null) {
			if (mpWindow.isShowing()) {
				mpWindow.dismiss();
				mpWindow = null;
			}
		}
		System.gc();
	}

	/**
	 * The picture slot (1 to 5) from photodialog; it is the request code of the picker and selects
	 * the slot in onActivityResult.
	 */
	private int which_one;// 只判断图库与相机得到的which_one

	// 从底部弹出相机图库的对话框
	public void photodialog(int i) {
		which_one = i;
		View phtone = LayoutInflater.from(this).inflate(R.layout.phtone, null);
		mPopupWindoww = new PopupWindow(phtone,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Button camera = (Button) phtone.findViewById(R.id.right_camera);
		Button tuku = (Button) phtone.findViewById(R.id.tuku);
		camera.setOnClickListener(this);
		tuku.setOnClickListener(this);

		mPopupWindoww.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.black));
		dw.setAlpha(249);// 设置背景透明度
		mPopupWindoww.setBackgroundDrawable(dw);
		mPopupWindoww.showAtLocation(findViewById(R.id.credit_scrow),
				Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Results other than RESULT_OK are ignored. The rules screen's extra must equal "ok" to tick
	 * the checkbox; any other value unticks it.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		Bitmap bmap = null;
		if (resultCode == RESULT_OK) {
			if (requestCode == SERVICERULL_CODE) {
				// 是否同意服务条款结果返回
				String y_or_no = data.getStringExtra(
						GlobalDate_Share.SERVICE_NAME);
				System.out.println(y_or_no);
				if (y_or_no.equals("ok")) {
					cb_isAgree.setBackground(getResources().getDrawable(
							R.drawable.checkbox));
					isChecked = true;
				} else {
					cb_isAgree.setBackground(getResources().getDrawable(
							R.drawable.nor_checkbox));
					isChecked = false;
				}

			} else {

				// The gallery file path comes from GetBitmapPath. bitmapimage is called with 1 to
				// build the uploaded string and with 0 for the preview.
				if (isPhone) {// 从相册中获取
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					String picturePath = GetBitmapPath.getPath(
							getApplicationContext(), selectedImage);
					PhotoName = picturePath;//图片的路径
					cursor.close();
					Bitmap bit = BitmaDispose.bitmapimage(picturePath, 1);//获取bitmap
					switch (which_one) {
					case 1:
						isOne = 1;
						iv_one.setBackground(null);
						iv_one.setImageBitmap(BitmaDispose.bitmapimage(picturePath,0));
						pic1 = Utils.convertIconToString(bit);
						break;

					case 2:
						isTwo = 1;
						iv_two.setBackground(null);
						iv_two.setImageBitmap(BitmaDispose.bitmapimage(picturePath,0));
						pic2 = Utils.convertIconToString(bit);
						break;
					case 3:
						isThree = 1;
						iv_three.setBackground(null);
						iv_three.setImageBitmap(BitmaDispose.bitmapimage(picturePath,0));
						pic3 = Utils.convertIconToString(bit);
						break;

					case 4:
						isFour = 1;
						iv_four.setBackground(null);
						iv_four.setImageBitmap(BitmaDispose.bitmapimage(picturePath,0));
						pic4 = Utils.convertIconToString(bit);
						break;

					case 5:
						isFive = 1;
						iv_five.setBackground(null);
						iv_five.setImageBitmap(BitmaDispose.bitmapimage(picturePath,0));// 将图片显示到ImageView中
						pic5 = Utils.convertIconToString(bit);// 获取图片转化为字符串

						break;
					}

				} else {// 拍照
					// The saved camera file is loaded, and a copy rotated by its EXIF angle is
					// used only as the preview. The uploaded string is built from the file again
					// with argument 1, without that rotation.
					bmap = BitmaDispose.bitmapimage(photoNamee, 0);// 先将图片压缩
					int degree = readPictureDegree(photoNamee);//先摆正图片

					Matrix m = new Matrix();
					// An EXIF ROTATE_90 tag gives 90, so the preview is turned a quarter
					// clockwise; 0 yields an unrotated copy.
					m.setRotate(degree); // 旋转指定角度
					Bitmap newBitmap = Bitmap
							.createBitmap(bmap, 0, 0, bmap.getWidth(),
									bmap.getHeight(), m, true);

					switch (which_one) {
					case 1:
						isOne = 1;
						iv_one.setBackground(null);
						iv_one.setImageBitmap(newBitmap);
						pic1 = Utils.convertIconToString(BitmaDispose
								.bitmapimage(photoNamee, 1));
						break;

					case 2:
						isTwo = 1;
						iv_two.setBackground(null);
						iv_two.setImageBitmap(newBitmap);
						pic2 = Utils.convertIconToString(BitmaDispose
								.bitmapimage(photoNamee, 1));
						break;
					case 3:
						isThree = 1;
						iv_three.setBackground(null);
						iv_three.setImageBitmap(newBitmap);
						pic3 = Utils.convertIconToString(BitmaDispose
								.bitmapimage(photoNamee, 1));
						break;

					case 4:
						isFour = 1;
						iv_four.setBackground(null);
						iv_four.setImageBitmap(newBitmap);
						pic4 = Utils.convertIconToString(BitmaDispose
								.bitmapimage(photoNamee, 1));
						break;

					case 5:
						isFive = 1;
						iv_five.setBackground(null);
						iv_five.setImageBitmap(newBitmap);
						pic5 = Utils.convertIconToString(BitmaDispose
								.bitmapimage(photoNamee, 1));
						break;
					}

				}
			}
		}

	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}



	/**
	 * Refreshes the label after returning from AddBankCardActivity; it only ever sets the bound
	 * text and never reverts it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (jyApplication.getUserInfo().getIsCard() != null
				&& "1".equals(jyApplication.getUserInfo().getIsCard())) {
			bankcard.setText("已绑定");
		}
	}

	/**
	 * Agreement state, changed by the checkbox tap and by the rules-screen result and read only by
	 * checkRull.
	 */
	private boolean isChecked;

	// 检查是否同意
	private boolean checkRull() {

		// 验证是否服务规则
		if (isChecked) {
			// "1" when agreed, "0" otherwise. It is evaluated on every submit that passes the
			// emptiness check.
			isnotRead = "1";
			return true;
		} else {
			isnotRead = "0";
			return false;
		}
	}

	/**
	 * Analytics pause and resume are paired with the activity lifecycle.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Called through DoAfterDialogdismiss via the registration in initview; the bound label it
	 * sets is what the submit check compares against.
	 */
	@Override
	public void setViewText() {
		bankcard.setText("已绑定");
	}

	

}

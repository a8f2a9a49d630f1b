/*
 * Shows two pull-to-refresh message lists, system messages on the left panel and activity messages
 * on the right, with two tab buttons choosing which panel is visible. Each list is loaded through
 * getHttpinfo, keyed by message type, a start id and an update mode. A pull-down reloads from id
 * "0" and replaces the list; a pull-up appends, starting from the last id seen, which is kept in
 * leftItemNum or rightItemNum. Tapping an item marks it read locally and on the server, then shows
 * its detail in a dialog. An edit label toggles checkbox mode through deleteItemMsg, and checked
 * items removed there are sent to the server as one comma-separated id string.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.adapter.MsgCenterAdapter;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;
import com.renrovik.p2p.ershixiong.vo.MessageBean;
import com.renrovik.p2p.ershixiong.vo.MessageItemBean;
import com.renrovik.p2p.ershixiong.vo.ResultMessageBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {
	/**
	 * Backing lists for the two grids. getHttpinfo swaps these references on a pull-down, so the
	 * listeners read the fields each time rather than holding on to one list.
	 */
	private List<MessageItemBean> msglist_left;
	private List<MessageItemBean> msglist_right;
	private MsgCenterAdapter adapter_left;
	private MsgCenterAdapter adapter_right;
	private TextView tv_left, tv_right, tv_allread_left, tv_allread_right;
	private LinearLayout left_ll, right_ll;
	private GridView gv_left, gv_right;
	/**
	 * Id of the last item in the newest page for each panel, sent as the start id of the next
	 * pull-up. "0" means load from the beginning.
	 */
	private String leftItemNum = "0";
	private String rightItemNum = "0";
	/**
	 * 信息类别 1：系统消息 2：活动消息
	 */
	public static final String INFOTYPE_SYSTEM = "1";
	public static final String INFOTYPE_ACTIVITY = "2";
	/**
	 * 更新方式 0：下拉（更新） 1：上拉（加载）
	 */
	public static final String UPDATETYPE_PULLDOWN = "0";
	public static final String UPDATETYPE_PULLUP = "1";

	/**
	 * 未读 0 已读1
	 */
	public static final int NOREAD = 0;
	/**
	 * Compared against MessageItemBean.getStatus in deleteItemMsg and set by the item and "all
	 * read" handlers.
	 */
	public static final int READ = 1;

	// 系统消息/活动按钮
	private Button systemBtn, activitiesBtn;
	// 刷新控件
	private PullToRefreshGridView mPullRefresh_left;
	private PullToRefreshGridView mPullRefresh_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById returns null until the
		// content view exists.
		this.setContentViewWithActionBar(R.layout.activity_messagecenter);
		initView();
	}

	private void initView() {
		tv_left = (TextView)findViewById(R.id.msg_tv_editor_left);
		tv_right = (TextView)findViewById(R.id.msg_tv_editor_right);
		tv_allread_left = (TextView)findViewById(R.id.msg_tv_allread_left);
        tv_allread_right = (TextView)findViewById(R.id.msg_tv_allread_right);
        tv_allread_left.setOnClickListener(this);
        tv_allread_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
		// The lists are created before the adapters below wrap them.
		msglist_left = new ArrayList<MessageItemBean>();
		msglist_right = new ArrayList<MessageItemBean>();
		left_ll = (LinearLayout)findViewById(R.id.msg_ll_left);
		right_ll = (LinearLayout)findViewById(R.id.msg_ll_right);
		mActivityActionBar.setTitle(getString(R.string.activity_message_title_text));
		this.mActivityActionBar.getTitle().setVisibility(View.VISIBLE);
		this.mActivityActionBar.getRightButton().setVisibility(View.GONE);
		mActivityActionBar.getLeftButton().setOnClickListener(this);
		mActivityActionBar.getNews().setVisibility(View.INVISIBLE);
		systemBtn = (Button) findViewById(R.id.activity_msg_btn_system);
		activitiesBtn = (Button) findViewById(R.id.activity_msg_btn_act);
		systemBtn.setOnClickListener(this);
		activitiesBtn.setOnClickListener(this);
		// 刷新列表
		mPullRefresh_left = (PullToRefreshGridView) this.findViewById(R.id.msg_list_left);
		mPullRefresh_right = (PullToRefreshGridView) this.findViewById(R.id.msg_list_right);
		TextView tv_l = new TextView(this);
		tv_l.setGravity(Gravity.CENTER);
		tv_l.setText("下拉刷新/上推加载");
		// Text shown in place of a grid while it has no items.
		mPullRefresh_left.setEmptyView(tv_l);
		TextView tv_r = new TextView(this);
		tv_r.setGravity(Gravity.CENTER);
		tv_r.setText("下拉刷新/上推加载");
		mPullRefresh_right.setEmptyView(tv_r);
		//添加监听
		setListRefresh(mPullRefresh_left,INFOTYPE_SYSTEM);   //参数：1：系统通知
		setListRefresh(mPullRefresh_right,INFOTYPE_ACTIVITY);  //参数：2：活动通知
		
		gv_left = mPullRefresh_left.getRefreshableView();
		gv_right = mPullRefresh_right.getRefreshableView();

		// A single column makes each grid behave as a plain vertical list.
		gv_left.setNumColumns(1);
		gv_right.setNumColumns(1);
		adapter_left = new MsgCenterAdapter(msglist_left, getApplicationContext());
		gv_left.setAdapter(adapter_left);
		adapter_right = new MsgCenterAdapter(msglist_right, getApplicationContext());
		gv_right.setAdapter(adapter_right);
		// 加载系统消息和活动消息
		getHttpinfo(INFOTYPE_SYSTEM, leftItemNum, UPDATETYPE_PULLDOWN);
		getHttpinfo(INFOTYPE_ACTIVITY, rightItemNum, UPDATETYPE_PULLDOWN);
		// Item listeners are attached only after initView has assigned gv_left and gv_right.
		setOnLeftItemClick();
		setOnRightItemClick();
	}

	/**
	 * 左边详情项监听
	 */
	public void setOnLeftItemClick() {
		gv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println(msglist_left.size() + "---" + msglist_left.toString());
				// Only the in-memory item changes here. The grid is not redrawn until the dialog's
				// confirm button calls setList.
				msglist_left.get(position).setStatus(READ);
				// Passing a single id marks only that message read on the server.
				allRead(String.valueOf(msglist_left.get(position).getId()));
				final Dialog menuDialogone = new AlertDialog.Builder(MessageCenterActivity.this).create();
				LayoutInflater li = LayoutInflater.from(MessageCenterActivity.this);
				final View v = li.inflate(R.layout.dialog_message_detail, null);
				menuDialogone.setCanceledOnTouchOutside(true);
				// The dialog is shown before its content and size are set, and then its window is
				// resized to a fraction of the screen.
				menuDialogone.show();
				menuDialogone.setContentView(v);
				WindowManager.LayoutParams params = menuDialogone.getWindow().getAttributes();
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
				// On a 1080x1920 display this gives 864 pixels wide and 1344 high.
				params.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
				params.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
				menuDialogone.getWindow().setAttributes(params);
				TextView tv_time = (TextView) v.findViewById(R.id.msg_item_time);
				tv_time.setText(msglist_left.get(position).getCreateDate());
				TextView tv_title = (TextView) v.findViewById(R.id.msg_item_title);
				tv_title.setText(msglist_left.get(position).getInfoTitle());
				TextView tv_content = (TextView) v.findViewById(R.id.msg_item_content);
				tv_content.setText(msglist_left.get(position).getInfoContent());
				// 确定按钮
				v.findViewById(R.id.dialog_btn_sure).setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// After dismissing, the adapter is handed the list again so the item's new
						// read state is drawn.
						menuDialogone.dismiss();
						// 刷新数据
						adapter_left.setList(msglist_left);
					}
				});

			}
		});
	}

	/**
	 * 右边详情项监听
	 */
	public void setOnRightItemClick() {
		gv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println(msglist_right.size() + "---" + msglist_right.toString());
				// Mirrors the left listener, working on msglist_right and adapter_right.
				msglist_right.get(position).setStatus(READ);
				allRead(String.valueOf(msglist_right.get(position).getId()));
				final Dialog menuDialogone = new AlertDialog.Builder(MessageCenterActivity.this).create();
				LayoutInflater li = LayoutInflater.from(MessageCenterActivity.this);
				final View v = li.inflate(R.layout.dialog_message_detail, null);
				menuDialogone.setCanceledOnTouchOutside(true);
				menuDialogone.show();
				menuDialogone.setContentView(v);
				WindowManager.LayoutParams params = menuDialogone.getWindow().getAttributes();
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
				params.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
				params.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
				menuDialogone.getWindow().setAttributes(params);
				TextView tv_time = (TextView) v.findViewById(R.id.msg_item_time);
				tv_time.setText(msglist_right.get(position).getCreateDate());
				TextView tv_title = (TextView) v.findViewById(R.id.msg_item_title);
				tv_title.setText(msglist_right.get(position).getInfoTitle());
				TextView tv_content = (TextView) v.findViewById(R.id.msg_item_content);
				tv_content.setText(msglist_right.get(position).getInfoContent());
				// 确定按钮
				v.findViewById(R.id.dialog_btn_sure).setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						menuDialogone.dismiss();
						// 刷新数据
						adapter_right.setList(msglist_right);
					}
				});

			}
		});
	}

	/**
	 * 获取消息列表
	 * 
	 * @param infoType
	 *            信息类别 1：系统消息 2：活动消息
	 * @param infoid
	 *            消息ID 0：第一次进入或下拉刷新 否则为加载起始ID
	 * @param updateType
	 *            更新方式 0：下拉（更新） 1：上拉（加载）
	 */
	public void getHttpinfo(final String infoType, String infoid, final String updateType) {
		// Logs the same request body that is sent as the last argument of callBack below.
		System.out.println("start__:" + GsonUtil.objectToJson(new MessageBean(SharedPreferencesUtil.getStringData(getApplicationContext(), "accountid", null), infoType,
				infoid, updateType)));
		XHttpsUtlis hcr = XHttpsUtlis.getinstance();
		hcr.callBack(MessageCenterActivity.this, "https://api.p2p-platform.example/account/infoCenter", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response body is parsed into ResultMessageBean; isResult tells whether the
				// server call succeeded.
				ResultMessageBean msgbean = GsonUtil.jsonToBean(responseInfo.result, ResultMessageBean.class);
				System.out.println(responseInfo.result);
				// A null or failed result stops both refresh spinners, because this branch does
				// not check which panel made the request.
				if (msgbean == null || !msgbean.isResult()) {
					mPullRefresh_left.onRefreshComplete();
					mPullRefresh_right.onRefreshComplete();
					return;
				}
				// Only a non-empty page changes a list. A null or empty infoList falls to the else
				// branch, which just stops the spinners.
				if ((msgbean != null) && (msgbean.getInfoList()!=null)&& (msgbean.getInfoList().size()>=1)) {
					// Callers pass the constants themselves, so == picks the panel. The last
					// item's id becomes the next start id; a page ending with id 28 sets
					// leftItemNum to "28".
					if (infoType == INFOTYPE_SYSTEM) {
						// 左边（系统）
						leftItemNum = msgbean.getInfoList().get(msgbean.getInfoList().size() - 1).getId() + "";
						// 更新方式 0：下拉（更新）
						if (updateType == UPDATETYPE_PULLDOWN) {
							// A pull-down replaces the list reference with the new page, and a
							// pull-up appends to the existing list.
							msglist_left = msgbean.getInfoList();
						} else {
							msglist_left.addAll(msgbean.getInfoList());
						}

						// setList is needed because a pull-down has swapped msglist_left for a new
						// list object.
						adapter_left.setList(msglist_left);
						mPullRefresh_left.onRefreshComplete();
						// Each call with type 0 toggles the edit mode and resets item show flags.
						// With type 0, allDeletable starts false, so neither call removes items or
						// contacts the server.
						deleteItemMsg(tv_left,msglist_left,adapter_left,0);
						deleteItemMsg(tv_left,msglist_left,adapter_left,0);
						System.out.println("---1--" + msglist_left.size() + "---" + msglist_left.toString());
					} else if (infoType == INFOTYPE_ACTIVITY) {
						// Mirrors the left branch for activity messages, using rightItemNum,
						// msglist_right and adapter_right.
						rightItemNum = msgbean.getInfoList().get(msgbean.getInfoList().size() - 1).getId() + "";
						if (updateType == UPDATETYPE_PULLDOWN) {
							msglist_right = msgbean.getInfoList();
						} else {
							msglist_right.addAll(msgbean.getInfoList());
						}

						adapter_right.setList(msglist_right);
						mPullRefresh_right.onRefreshComplete();
						deleteItemMsg(tv_right,msglist_right,adapter_right,0);
						deleteItemMsg(tv_right,msglist_right,adapter_right,0);
						System.out.println("---2--" + msglist_right.size() + "---" + msglist_right.toString());

					}
				}else{
					// Reached when infoList is null or empty. The lists and start ids are left
					// unchanged.
					mPullRefresh_left.onRefreshComplete();
					mPullRefresh_right.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure both spinners stop and the lists stay as they were.
				mPullRefresh_left.onRefreshComplete();
				mPullRefresh_right.onRefreshComplete();
			}
		}, GsonUtil.objectToJson(new MessageBean(SharedPreferencesUtil.getStringData(getApplicationContext(), "accountid", null), infoType, infoid, updateType)));
	}

	/**
	 * 给列表添加刷新监听
	 * 
	 * @param mPullRefresh
	 * @param infotype
	 *            系统/活动
	 */
	public void setListRefresh(PullToRefreshGridView mPullRefresh,final String infotype) {
		mPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Both branches make the same call, so a pull-down always restarts from id "0" for
                // this panel's type.
                if(mPullRefresh == mPullRefresh_left){
    				getHttpinfo(infotype, "0", UPDATETYPE_PULLDOWN);
                }else{
    				getHttpinfo(infotype, "0", UPDATETYPE_PULLDOWN);
                }
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// A pull-up continues from the stored last id of the panel that was pulled.
				if(mPullRefresh ==mPullRefresh_right){
					getHttpinfo(infotype, rightItemNum, UPDATETYPE_PULLUP);					
				}else{
					getHttpinfo(infotype, leftItemNum, UPDATETYPE_PULLUP);
				}
			}
		});
	}

	/**
	 * 设定按钮背景和文字颜色
	 * 
	 * @param sleft
	 *            systembtn背景资源
	 * @param aright
	 *            actbtn背景资源
	 * @param csleft
	 *            systembtn文字颜色
	 * @param caright
	 *            actbtn文字颜色
	 */
	private void setbtnImage(int sleft, int aright, int csleft, int caright) {
		// Called from onClick: the selected tab gets the blue background and white text, and the
		// other tab gets the white background and msg_color text.
		systemBtn.setBackgroundResource(sleft);
		systemBtn.setTextColor(this.getResources().getColor(csleft));
		activitiesBtn.setBackgroundResource(aright);
		activitiesBtn.setTextColor(this.getResources().getColor(caright));
	}

	/**
	 * 标记消息为已读，infoId为null时标记全部
	 * 
	 * @param infoId
	 */

	public void allRead(String infoId) {
		// The server reply is only logged and a failure is ignored. Callers have already set the
		// local status to READ.
		XHttpsUtlis hcr = XHttpsUtlis.getinstance();
		hcr.callBack(MessageCenterActivity.this, "https://api.p2p-platform.example/account/readInfo", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 System.out.println(responseInfo.result);

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		}, GsonUtil.objectToJson(new MessageBean(SharedPreferencesUtil.getStringData(getApplicationContext(), "accountid", null), null, infoId, null, null)));

	}

	/**
	 * 删除消息项
	 * 
	 * @param infoId
	 *            以逗号分隔的消息ID
	 */

	public void deleteItem(String infoId) {
		// By the time this runs, deleteItemMsg has already removed the items from the local list.
		// On failure only a toast is shown and the items are not restored.
		System.out.println("删除ID：" + infoId);
		XHttpsUtlis hcr = XHttpsUtlis.getinstance();
		hcr.callBack(MessageCenterActivity.this, "https://api.p2p-platform.example/account/deleteInfo", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 System.out.println("删除" + responseInfo.result);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				 System.out.println("删除失败:" + msg);
				Toast.makeText(getApplicationContext(), "删除失败，请刷新后重试", Toast.LENGTH_SHORT).show();
			}
		}, GsonUtil.objectToJson(new MessageBean(SharedPreferencesUtil.getStringData(getApplicationContext(), "accountid", null), null, infoId, null)));

	}

	/**
	 * 切换编辑/删除状态，删除状态下移除选中的消息
	 * 
	 * @param type
	 *            1：同时请求服务器删除
	 */
	public void deleteItemMsg(TextView tv, List<MessageItemBean> msglist, MsgCenterAdapter adapter, int type) {
		// Once a checked unread item is found this stays false, so checked items are removed as
		// they are visited up to that point, none after it, and the server deletes those removed.
		// A list load (type 0) removes none.
		boolean allDeletable = type == 1;
		// Leaving delete mode: the loop walks the list with an Iterator so that it.remove can drop
		// items during the walk without a ConcurrentModificationException.
		if (tv.getText() == "删除") {
			StringBuffer sb = new StringBuffer();
			Iterator<MessageItemBean> it = msglist.iterator();
			while (it.hasNext()) {
				MessageItemBean bean = it.next();
				// Every item's checkbox is hidden on leaving delete mode, whether or not it is
				// removed.
				bean.setShow(false);
				if (bean.isCheck()) {
					bean.setCheck(true);
					int i = bean.getStatus();
					if (i == NOREAD && type == 1) {
						// One toast is shown per checked unread item.
						Toast.makeText(getApplicationContext(), "有未阅读信息，请阅读后再删除", Toast.LENGTH_LONG).show();
						allDeletable = false;
					}
					if (allDeletable) {
						// If checked read items with ids 5 and 9 are removed, sb becomes "5,9,"
						// and is trimmed to "5,9" below.
						sb.append(bean.getId() + ",");
						it.remove();
					}
				} else {
					bean.setCheck(false);
				}
			}
			// 去掉末尾的逗号
			if (sb.length() > 1) {

				// Drops the trailing comma, so "5," becomes "5".
				sb.deleteCharAt(sb.length() - 1);
			}
			System.out.println("delete:" + sb);
			// Only the user's edit action (type 1) sends a delete request, and only when at least
			// one id was collected.
			if (type == 1) {
				if (sb.length() > 0) {
					deleteItem(sb.toString());
				}
			}
			// The label returns to edit, and setList redraws the list without the removed items.
			tv.setText("编辑");
			adapter.setList(msglist);
		} else {
			// Entering delete mode: checkboxes are shown on every item and their checked flags are
			// kept.
			for (int i = 0; i < msglist.size(); i++) {
				msglist.get(i).isCheck();
				msglist.get(i).setShow(true);
			}
			adapter.setList(msglist);
			tv.setText("删除");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The tab buttons switch which panel is visible; the edit and "all read" labels act on
		// their own panel's list.
		switch (v.getId()) {
		case R.id.activity_msg_btn_system:
			// Selects the system tab and shows the left panel.
			this.setbtnImage(R.drawable.inform_center_blue_left, R.drawable.inform_center_white_right, R.color.white, R.color.msg_color);
			left_ll.setVisibility(View.VISIBLE);
			right_ll.setVisibility(View.GONE);
			break;
		case R.id.activity_msg_btn_act:
			// Selects the activity tab and shows the right panel.
			this.setbtnImage(R.drawable.inform_center_white_left, R.drawable.inform_center_blue_right, R.color.msg_color, R.color.white);
			left_ll.setVisibility(View.GONE);
			right_ll.setVisibility(View.VISIBLE);
			break;
		case R.id.msg_tv_editor_left:
			// Type 1 is used here, so leaving delete mode can remove checked items and ask the
			// server to delete them.
			deleteItemMsg(tv_left,msglist_left,adapter_left,1);
			break;
		case R.id.msg_tv_allread_left:
			// All loaded items on this panel are marked read locally. allRead(null) sends no id
			// and no type, and the same call is made from the right panel.
			for (int i = 0; i < msglist_left.size(); i++) {
				msglist_left.get(i).setStatus(READ);
			}
			allRead(null);
			adapter_left.setList(msglist_left);
			break;
		case R.id.msg_tv_editor_right:
			deleteItemMsg(tv_right,msglist_right,adapter_right,1);
			break;
		case R.id.msg_tv_allread_right:
			for (int i = 0; i < msglist_right.size(); i++) {
				msglist_right.get(i).setStatus(READ);
			}
			allRead(null);
			adapter_right.setList(msglist_right);
			break;
		case R.id.to_left_tag_id:
			 System.out.println("ffff"+GlobalDate_Share.isGo);
			// When the shared isGo flag is set, MainActivity is started, the flag is cleared and
			// this screen finishes. Otherwise the click does nothing.
			if(GlobalDate_Share.isGo){
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
				GlobalDate_Share.isGo = false;
				this.finish();
			}
			break;
		default:
			break;
		}

	}
	 @Override
	public void onBackPressed() {
		// Same check as the to_left_tag_id click: MainActivity is started and isGo cleared first
		// when the flag is set. The default back handling runs in both branches.
		if(GlobalDate_Share.isGo){
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			GlobalDate_Share.isGo = false;
			super.onBackPressed();
		}else{
			super.onBackPressed();
		}
	}
}

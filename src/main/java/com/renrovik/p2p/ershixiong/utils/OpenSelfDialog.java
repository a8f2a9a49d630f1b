/*
 * Shows a dialog that lists the current user's bank cards, so the user can pick one or go on to
 * add a new one. A caller gets the one shared instance through getOpenSelfDialog, which copies the
 * listener, context, activity and target field into static fields, and then calls showDialog.
 * showDialog builds the dialog and sizes it against the screen. It then loads the card list from
 * the application object and binds it to the list through MyAdapter. Picking a card stores its
 * position on the application, then either writes a label into the target EditText or, when there
 * is no target, starts ShowDialogActivity.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.activity.BinDingCard_activity;
import com.renrovik.p2p.ershixiong.activity.ShowDialogActivity;
import com.renrovik.p2p.ershixiong.application.JYapplication;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogShow;
import com.renrovik.p2p.ershixiong.vo.BankListInfo;

import java.util.List;

/**
 * 类说明 选择银行卡的对话框
 */
public class OpenSelfDialog {
	/**
	 * This is the single shared instance. Every getOpenSelfDialog call overwrites the static
	 * fields below, so the latest caller's values are the ones the next showDialog uses.
	 */
	private static OpenSelfDialog instance = null;
	private static View.OnClickListener lis;
	private static DoAfterDialogShow doAfter;
	private LayoutInflater inflaterDl;
	/**
	 * showDialog assigns this list, and the item click listener reads it at click time, so it
	 * holds the list from the most recent showDialog call.
	 */
	private List<BankListInfo> list;// 定义一个集合
	private static Context context;
	private static Activity activity;
	/**
	 * This is the field that receives the chosen card's label. When it is null, an item click
	 * starts ShowDialogActivity instead.
	 */
	private static EditText et;
	/**
	 * The dialog is kept here so that both click listeners can dismiss it.
	 */
	private Dialog menuDialogone;

	private OpenSelfDialog() {
		super();
	}

	/***
	 * @param doAfter
	 *            对话框出来以后要开始的动作
	 */
	public static OpenSelfDialog getOpenSelfDialog(View.OnClickListener lis,
			Context context, final Activity activity, DoAfterDialogShow doAfter,
			View et) {
		// Every call replaces all the stored arguments, even when the instance already exists.
		// doAfter is also published through GlobalDate_Share.DIALOG_INFO.
		OpenSelfDialog.doAfter = doAfter;
		GlobalDate_Share.DIALOG_INFO = doAfter;
		OpenSelfDialog.lis = lis;
		OpenSelfDialog.context = context;
		OpenSelfDialog.activity = activity;
		// The cast accepts an EditText or null; any other View type throws ClassCastException
		// here.
		OpenSelfDialog.et = (EditText) et;
		// The instance is created only on the first call; later calls return the same object.
		if (null == instance) {
			instance = new OpenSelfDialog();

		}

		return instance;
	}

	@SuppressLint("NewApi")
	public void showDialog() {

		// The application object supplies the card list and receives the chosen position.
		final JYapplication app = (JYapplication) context
				.getApplicationContext();
		final View menuView = LayoutInflater.from(context).inflate(
				R.layout.pop_loan, null);

		// Every showDialog call builds a new dialog and replaces the reference held in
		// menuDialogone.
		menuDialogone = new AlertDialog.Builder(context, R.style.dialog1)
				.create();

		menuDialogone.setCanceledOnTouchOutside(true);
		/* 显示 */
		menuDialogone.show();
		// setContentView comes after show() because AlertDialog installs its own layout when it is
		// first shown, and that layout would replace a view set earlier.
		menuDialogone.setContentView(menuView);

		/* 获取Window的LayoutParams */

		WindowManager.LayoutParams params = menuDialogone.getWindow()
				.getAttributes();

		// The size comes from the activity's default display, and both products are truncated to
		// int. Example: a 1080 by 1920 screen gives a dialog of 864 by 1152 pixels.
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		/* 设置window的宽度为屏幕的0.8,高度为屏幕的0.6 */
		params.width = (int) (d.getWidth() * 0.8);
		params.height = (int) (d.getHeight() * 0.6);
		// The changed attributes must be written back to the window before the new size takes
		// effect.
		menuDialogone.getWindow().setAttributes(params);
		final ListView popListView = (ListView) menuView
				.findViewById(R.id.pop_loan_lv);
		popListView.setHeaderDividersEnabled(true);

		// 设置添加按钮的点击事件
		menuView.findViewById(R.id.pop_loan_tv_addcredit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The add-card button opens the card binding screen and closes this
						// dialog.
						Intent intent = new Intent(activity,
								BinDingCard_activity.class);
						context.startActivity(intent);
						menuDialogone.dismiss();
					}
				});

		// 设置listview的item的点击事件
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored before the branch, so it is recorded in both cases.
				app.setPosition(position);
				if (et != null) {
					// This reads the field list, which showDialog assigns before the dialog's list
					// has any rows to tap.
					String bankNum = list.get(position).getBank_card_no();
					BankInfo.Mybankcard mbankcard = BankInfo
							.getBankInfo(list.get(position).getBank_code());
					// The card number must have at least four characters, or substring throws.
					// Example: a number ending in 5678 at bank X gives the label "X    尾号5678".
					String bank = bankNum.substring(bankNum.length() - 4,
							bankNum.length());
					et.setText(mbankcard.bankname + "    尾号" + bank);
				} else {
					// With no target field, ShowDialogActivity is started instead, and the choice
					// is recorded only through app.setPosition.
					Intent intent = new Intent(activity,ShowDialogActivity.class);
					context.startActivity(intent);
				}
				 // The dialog is dismissed after either branch.
				 menuDialogone.dismiss();
			}

			
		});

		// getBankList must return a non-null list, or size() on the next line throws. An empty
		// list shows no rows, but the add button still works.
		list = app.getUserInfo().getBankList();
		System.out.println("list:---" + list.size());
		// The adapter and the click listener hold the same list reference.
		popListView.setAdapter(new MyAdapter(list, context));

	}

	/**
	 * Draws one row per card: the bank icon and name, the last four digits in parentheses, and a
	 * card type label.
	 */
	class MyAdapter extends BaseAdapter {
		private List<BankListInfo> list;
		private Context context;
		/**
		 * This is reassigned on every getView call and used only within that call.
		 */
		ViewHolder holder;

		public MyAdapter(List<BankListInfo> list, Context context) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only a null convertView causes a new row to be
			// inflated.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.adapter_pop,null);
			}

			holder = getHolder(convertView);
			BankListInfo bli = list.get(position);
			String bankNum = bli.getBank_card_no();
			// Example: a card number ending in 5678 shows as (5678). A number shorter than four
			// characters throws here.
			holder.tvNumber.setText("(" + bankNum.substring(bankNum.length() - 4, bankNum.length())+ ")");
			BankInfo.Mybankcard mbankcard = BankInfo.getBankInfo(bli.getBank_code());
			holder.tvName.setText(mbankcard.bankname);
			holder.ivMessage.setImageResource(mbankcard.banktitle);
			// Type 1 gets the savings card label, and every other value, not only 2, gets the
			// credit card label.
			if (1 == (bli.getBank_card_type())) {
				holder.tvType.setText("储蓄卡");
			} else {
				holder.tvType.setText("信用卡");
			}
			return convertView;
		}

		/**
		 * Stores the holder in the row's tag, so the findViewById lookups run once per inflated
		 * row rather than on every bind.
		 */
		private ViewHolder getHolder(View convertView) {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}

		/**
		 * Holds the four child views of one adapter_pop row.
		 */
		class ViewHolder {
			private TextView tvName;
			private TextView tvNumber;
			private TextView tvType;
			private ImageView ivMessage;

			public ViewHolder(View convertView) {
				tvName = (TextView) convertView
						.findViewById(R.id.adapter_pop_tv_name);
				tvNumber = (TextView) convertView
						.findViewById(R.id.adapter_pop_tv_number);
				tvType = (TextView) convertView
						.findViewById(R.id.adapter_pop_tv_type);
				ivMessage = (ImageView) convertView
						.findViewById(R.id.adapter_pop_iv_icon);
			}
		}

	}

}

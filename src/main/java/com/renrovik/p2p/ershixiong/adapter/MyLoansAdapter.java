/*
 * Shows repayment entries as rows with a number text and a date. The date is parsed from a
 * millisecond string and printed as yyyyMMdd. The layout, view ids and holder caching are the same
 * as those used for borrow rows. Debug values are printed to standard output along the way.
 */
package com.renrovik.p2p.ershixiong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.vo.RepaymentListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyLoansAdapter extends BaseAdapter {
	private List<RepaymentListBean> list;
	private Context context;
	ViewHolder holder;
	/**
	 * 我的出借的适配器
	 * 
	 * @param list
	 * @param context
	 */
	public MyLoansAdapter(List<RepaymentListBean> list, Context context) {
		this.list = list;
		// The size is read immediately, so a null list throws during construction.
		System.out.println("this size:"+this.list.size());
		this.context = context;
	}

	@Override
	public int getCount() {
		System.out.println("count:"+list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Converts epoch milliseconds to an eight-digit date in the default time zone. For example,
	 * 86400000 gives "19700102" under UTC.
	 */
	private String changeDate(long s){
		Date date=new Date(s);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");// 设置日期格式
		return sdf.format(date);
	}
	/**
	 * Tags a new view with its holder once, so recycled views skip findViewById.
	 */
	private ViewHolder getHolder(View convertView) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		return viewHolder;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println();
		if (convertView == null) {
			// Rows reuse the item_myborrow layout, so count and time land in the same ids as
			// borrow rows.
			convertView = View.inflate(context,
					R.layout.item_myborrow, null);
		}
		holder = getHolder(convertView);
		RepaymentListBean loansList=list.get(position);
		System.out.println("num:"+loansList.getRepaymentNum());
		holder.tvCount.setText(loansList.getRepaymentNum());
		// A null or non-numeric repayment date makes Long.parseLong throw, which ends the bind of
		// this row.
		holder.tvTime.setText(changeDate(Long.parseLong(loansList.getRepaymentDate())));
		
		return convertView;
	}
	class ViewHolder {

		private TextView tvTime;

		private TextView tvCount;

		public ViewHolder(View convertView) {
			tvCount = (TextView) convertView
					.findViewById(R.id.item_myborrow_count);
			tvTime = (TextView) convertView
					.findViewById(R.id.item_myborrow_time);
			
		}
	}
}

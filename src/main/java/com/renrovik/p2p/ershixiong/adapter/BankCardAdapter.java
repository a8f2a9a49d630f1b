/*
 * Feeds a list of bank cards to a list view, one inflated row per BankListInfo. Each row shows the
 * masked last four digits of the card. A fixed set of bank codes selects the row background and
 * the bank name. Row views are cached in a ViewHolder stored as the row's tag.
 */
package com.renrovik.p2p.ershixiong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.vo.BankListInfo;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

	private Context con;
	private List<BankListInfo> mList;
	
	public BankCardAdapter(Context con,List<BankListInfo> mList) {
		super();
		this.con = con;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view asks for no rows at all.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		// Rows are inflated and searched for their child views only once. A recycled convertView
		// gets its holder back from the tag.
		if(convertView == null){
			h = new ViewHolder();
			convertView = LayoutInflater.from(con).inflate(R.layout.activity_banklist_item, null);
			h.cardname = (TextView) convertView.findViewById(R.id.bankname);
			h.cardnum = (TextView) convertView.findViewById(R.id.banknum);
			h.re = (RelativeLayout) convertView.findViewById(R.id.re_banklist);
			convertView.setTag(h);
		}else{
			h = (ViewHolder) convertView.getTag();
		}
		
		if(mList != null){
			String m = mList.get(position).getBank_card_no();
			// Only the last four characters are shown. For example, "6222021234567890" displays as
			// "**** **** **** 7890". A number shorter than four characters makes substring throw,
			// and a null number throws on length().
			h.cardnum.setText("**** **** **** "+ m.substring(m.length()-4, m.length()));

			String bankcode = mList.get(position).getBank_code();
			// The code is matched with case-sensitive equals, so "ICBC" matches no branch. A code
			// matching no branch leaves the name and background as the inflated or previously
			// bound row had them.
			if(bankcode != null){
				if(bankcode.equals("icbc")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.icbc_bg));
					h.cardname.setText("工商银行");
				}
				else if(bankcode.equals("abc")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.abc_bg));
					h.cardname.setText("农业银行");
				}
				else if(bankcode.equals("boc")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.boc_bg));
					h.cardname.setText("中国银行");
				}
				else if(bankcode.equals("ccb")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.ccb_bg));
					h.cardname.setText("建设银行");
				}
				else if(bankcode.equals("ceb")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.guangda_bg));
					h.cardname.setText("光大银行");
				}
				else if(bankcode.equals("cgb")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.cgb_bg));
					h.cardname.setText("广发银行");
				}
				else if(bankcode.equals("pab")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.pinan_bg));
					h.cardname.setText("平安银行");
				}
				else if(bankcode.equals("cmsb")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.cmb_bg));
					h.cardname.setText("民生银行");
				}
				else if(bankcode.equals("shb")){
					h.re.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.shanghai_bg));
					h.cardname.setText("上海银行");
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the three child views found at inflation so later binds skip findViewById.
	 */
	private class ViewHolder{
		private RelativeLayout re;
		private TextView cardname;
		private TextView cardnum;
	}
}

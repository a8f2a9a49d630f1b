/*
 * Binds MessageItemBean items to rows with a title, a read or unread icon and an optional
 * checkbox. The checkbox is shown only when the item's show flag is set. Toggling it writes
 * straight back into the item's check flag. Because getList returns that same list, a caller can
 * read which items were ticked. setList swaps in a new list and redraws.
 */
package com.renrovik.p2p.ershixiong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.activity.MessageCenterActivity;
import com.renrovik.p2p.ershixiong.vo.MessageItemBean;

import java.util.List;

public class MsgCenterAdapter extends BaseAdapter {
	private List<MessageItemBean> list;
	private Context context;
	/**
	 * Shared across calls and overwritten by every getView, so it only refers to the row bound
	 * last.
	 */
	ViewHolder holder;
	/**
	 * 已收到消息的适配器
	 * 
	 * @param list2
	 * @param context
	 */
	public MsgCenterAdapter(List<MessageItemBean> list2, Context context) {
		list = list2;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_msgcenter_item, null);
		}
		holder = getHolder(convertView);
		MessageItemBean msg = list.get(position);
		holder.tvMessage.setText(msg.getInfoTitle());
		if(msg.isShow()){
			holder.cb.setVisibility(View.VISIBLE);
		}else{
			holder.cb.setVisibility(View.GONE);
		}
		// The listener is cleared before setChecked. Otherwise a recycled checkbox would fire the
		// listener left from its previous row and write this row's state into that other item.
		holder.cb.setOnCheckedChangeListener(null);
		if(msg.isCheck()){
			holder.cb.setChecked(true);
		}else{
			holder.cb.setChecked(false);
		}
		int isRead = msg.getStatus();
		// Only an exact match with MessageCenterActivity.NOREAD gets the unread icon. Any other
		// status shows the opened-mail icon.
		if (isRead == MessageCenterActivity.NOREAD) {
			holder.ivMessage.setImageResource(R.drawable.header_ic);
		}else{
			holder.ivMessage.setImageResource(R.drawable.email_open);	
		}
		// The listener captures this call's position, so a toggle updates the item at that index
		// in whatever list the field holds at the time.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				list.get(position).setCheck(isChecked);
				
			}
		});
		// This sets the same value as the branch above, so no listener call results.
		holder.cb.setChecked(msg.isCheck());
		return convertView;
	}

	/**
	 * The tag is null on a freshly inflated view, so the holder is built and attached then. After
	 * that the tag is reused.
	 */
	private ViewHolder getHolder(View convertView) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		return viewHolder;
	}

	class ViewHolder {

		private TextView tvMessage;

		private ImageView ivMessage;
		private CheckBox cb;

		public ViewHolder(View convertView) {
			tvMessage = (TextView) convertView
					.findViewById(R.id.adapter_msgcenter_tv_msg);
			ivMessage = (ImageView) convertView
					.findViewById(R.id.adapter_msgcenter_iv_msg);
			cb = (CheckBox) convertView
					.findViewById(R.id.adapter_msgcenter_cb);

		}
	}

	public List<MessageItemBean> getList() {
		return list;
	}

	/**
	 * The new list replaces the reference rather than being copied in, and notifyDataSetChanged
	 * makes the view ask for counts and rows again.
	 */
	public void setList(List<MessageItemBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}


}

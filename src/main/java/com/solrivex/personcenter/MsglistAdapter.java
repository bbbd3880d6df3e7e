/*
 * Adapts the activity's message list to rows that show title, formatted time and content, with a
 * read-state icon. The list is held by reference, so the activity edits it and calls
 * notifyDataSetChanged instead of building a new adapter. Rows are recycled: a new row gets a
 * ViewHolder stored in its tag, and a reused row takes its holder back from the tag.
 */
package com.solrivex.personcenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.R;
import com.solrivex.pojo.MsgData;
import com.solrivex.tools.TimeFormate;

import java.util.List;

public class MsglistAdapter extends BaseAdapter {
	private List<MsgData.Data> listdata;
	private LayoutInflater inflater;
	private Context context;

	public MsglistAdapter(Context context, List<MsgData.Data> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listdata = list;

	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id; MsgCenterActivity looks items up by position, not by this
		// id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_msg_item, null,
					false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Is_read 1 picks the old-message icon and 2 the new-message icon; any other value sets no
		// icon, so a recycled row keeps the icon of its previous item.
		if (listdata.get(position).getIs_read() == 1) {
			Drawable leftdrawable = context.getResources().getDrawable(
					R.drawable.oldmsgicon);
			leftdrawable.setBounds(0, 0, leftdrawable.getMinimumWidth(),
					leftdrawable.getMinimumHeight());
			// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
			viewHolder.msgtype.setCompoundDrawables(leftdrawable, null, null,
					null);
		} else if (listdata.get(position).getIs_read() == 2) {
			Drawable leftdrawable = context.getResources().getDrawable(
					R.drawable.newmsgicom);
			leftdrawable.setBounds(0, 0, leftdrawable.getMinimumWidth(),
					leftdrawable.getMinimumHeight());
			// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
			viewHolder.msgtype.setCompoundDrawables(leftdrawable, null, null,
					null);
		}
		// Title, time and content are set on every call, for new and reused rows alike, so a
		// recycled row does not keep the text of its previous item.
		viewHolder.msgtype.setText(listdata.get(position).getTitle());
		viewHolder.msgtime.setText(TimeFormate.TimestampTodate3(listdata
				.get(position).getCreate_time()));
		viewHolder.msgcontent.setText(listdata.get(position).getContent());
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.msgtype)
		TextView msgtype;
		@Bind(R.id.msgtime)
		TextView msgtime;
		@Bind(R.id.msgcontent)
		TextView msgcontent;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}

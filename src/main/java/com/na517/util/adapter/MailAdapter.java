/*
 * Binds a list of Mail options to rows that show a radio-style image and one line of mixed-colour
 * text. Rows are inflated once with their views cached in a MailHolder set as the tag. Reused rows
 * are rebound from the item at the requested position.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.model.Mail;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class MailAdapter extends BaseAdapter{

	private ArrayList<Mail> mails;
	private Context context;
	
	public MailAdapter(Context context,ArrayList<Mail> mails){
		this.context=context;
		this.mails=mails; 
	}
	
	@Override
	public int getCount() {  
		return mails.size();
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MailHolder holder;
		
		// Only a fresh row is inflated and searched for its views; a reused row already carries
		// its MailHolder as its tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context, "layout", "mail_item"), null);
			holder=new MailHolder(this);
			holder.mailText=(TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "mail_tv"));
			holder.mailImg=(ImageView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "mail_img"));
			
			convertView.setTag(holder);
		}else{ 
			holder=(MailHolder)convertView.getTag();
		}
		
		Mail mail=(Mail)mails.get(position);
		// Both branches set the image, so a recycled row cannot show a stale selection.
		if(mail.isSelected){
			holder.mailImg.setImageResource(Na517Resource.getIdByName(context, "drawable", "radiobutton_on")); 
		}else{
			holder.mailImg.setImageResource(Na517Resource.getIdByName(context, "drawable", "radiobutton_off")); 
		}
		// Font tags colour three parts: mailType with the opening bracket, the ￥ price, then the
		// closing bracket. So type "A" with price 10 reads A(￥10), and only ￥10 takes the second
		// colour.
		String format="<font color=\"#000000\">%s</font><font color=\"#FF0005\">%s</font><font color=\"#000000\">%s</font>";
		holder.mailText.setText(Html.fromHtml(String.format(format, mail.mailType+"(","￥"+mail.price,")")));
		
		
		return convertView;
	}

	 
}

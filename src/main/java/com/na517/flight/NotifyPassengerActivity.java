/*
 * Builds the text of a passenger notice, either for a flight order or for a flight change, and
 * offers ways to send it to other apps. onCreate reads notifyType from the intent. Type 3 uses a
 * FightChangeDetail and a stored airline list; any other value uses an OrderInfoData. It then
 * loads the show flags from ConfigUtils, wires the option and send-way views, and calls
 * initPassengerList. initPassengerList adds one ticked checkbox per passenger, fills the parallel
 * passengerChecked array and writes the built text into contentEdit. The build methods read
 * passengerChecked and the show flags on each call, so their output follows the current ticks and
 * flags.
 */
package com.na517.flight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.AirLine;
import com.na517.model.FightChangeDetail;
import com.na517.model.Passenger;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.VoyageResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ConfigValues;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtils;
import com.na517.util.db.AirlineDatabase;
import com.na517.view.AutoLineFeedLayout;

import java.util.List;

/**
 * 通知乘机人,变更,提前延误取消
 */
public class NotifyPassengerActivity extends BaseActivity {
	/**
	 * Holds the passenger checkboxes that initPassengerList adds at run time.
	 */
	private AutoLineFeedLayout passengerLayout;
	private OrderInfoData orderInfo = null;
	/**
	 * Has one entry per passenger, in the same order as orderInfo.listPassengers or
	 * passengerNames, and every entry starts true. The text builders skip false entries, and the
	 * price lines use its length as the full passenger count.
	 */
	boolean[] passengerChecked = null;
	/**
	 * Stays null until initPassengerList sets it, and remains unchanged there when the change
	 * reason is outside 1 to 4.
	 */
	String notifyText = null;
	/**
	 * In order texts this flag adds each passenger's id number; in change texts (type 3) it
	 * controls the airline hotline sentence. onCreate replaces the default with the value from
	 * ConfigUtils.
	 */
	boolean showNotifyId = true;
	boolean showNotifyTicket = true;
	boolean showNotifyPrice = true;
	boolean showNotifyReply = false;
	private AutoLineFeedLayout infoLayout = null;
	EditText contentEdit;

	/**
	 * A value of 3 selects the flight-change path; any other value selects the order path. 2 is
	 * kept when the intent carries no "mNotifyType".
	 */
	int notifyType = 2;
	/**
	 * Filled only on the type 3 path, in the same index order as passengerChecked.
	 */
	String[] passengerNames = null;
	/** 所有航线信息 */
	private List<AirLine> airLines;
	/**
	 * Set only for type 3. The four change-text builders and findAirLine read it.
	 */
	FightChangeDetail changeDetail;

	/**
	 * 分享QQ和微信
	 * 
	 * @param context
	 * @param type
	 *            1：分享到QQ 2：微信 3:QQ空间
	 * @param content
	 */
	public static void shareToApp(Context context, int type, String content) {
		// Types 1, 2 and 3 each pick a package and an activity class inside that package.
		String pkg = null;
		String cls = null;
		if (type == 1) {
			pkg = "com.tencent.mobileqq";
			cls = "com.tencent.mobileqq.activity.JumpActivity";
		} else if (type == 2) {
			pkg = "com.tencent.mm";
			cls = "com.tencent.mm.ui.tools.ShareImgUI";
		} else if (type == 3) {
			pkg = "com.qzone";
			cls = "com.qzone.ui.operation.QZonePublishMoodActivity";
		}
		// The explicit ACTION_SEND intent, with text/plain and the content as EXTRA_TEXT, is
		// started only when the package is found on the device.
		if (isAppInstalled(pkg)) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.setClassName(pkg, cls);
			intent.putExtra(Intent.EXTRA_TEXT, content);
			Intent.createChooser(intent, "Share");
			context.startActivity(intent);
		} else {
			// The toast for a missing app is chosen by the same type; other types show no toast.
			if (type == 1) {
				ToastUtils.showToastResource(context, Na517Resource.getIdByName(context,
						"string", "order_details_notify_no_have_qq"));
			} else if (type == 2) {
				ToastUtils.showToastResource(context, Na517Resource.getIdByName(context,
						"string", "order_details_notify_no_have_wx"));
			} else if (type == 3) {
				ToastUtils.showToastResource(context, Na517Resource.getIdByName(context,
						"string", "order_details_notify_no_have_qqzone"));
			}
		}
	}

	/**
	 * 通过邮件发送通知内容
	 */
	static void sendMail(NotifyPassengerActivity activity, String content) {
		// ACTION_SENDTO with a bare "mailto:" leaves the recipient empty and sets a fixed subject.
		// If starting it throws, for example because no app handles mailto, the stack trace is
		// printed, a toast asks for another way and the exception goes to TotalUsaAgent.
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, "票务通知");
			intent.putExtra(Intent.EXTRA_TEXT, content);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(activity.activity, "抱歉，邮件发送失败，请选择其他的通知方式");
			TotalUsaAgent.onException(activity.activity, e);
		}
	}

	/**
	 * 是否安装了该应用
	 * 
	 * @param uri
	 * @return
	 */
	private static boolean isAppInstalled(String uri) {
		// Looks the package up by name. NameNotFoundException means it is not installed, so the
		// exception is reported and false is returned.
		PackageManager pm = Na517App.getApplication().getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			TotalUsaAgent.onException(Na517App.getApplication(), e);
			installed = false;
		}
		return installed;
	}

	/**
	 * 初始化乘机人
	 */

	private void initPassengerList() {

		// The airline list is parsed from JSON that ConfigValues returns, and changeDetail comes
		// from the "detail" extra. Both must be set before any change-text builder or findAirLine
		// runs.
		if (notifyType == 3) {
			airLines = JSON.parseArray(ConfigValues.getAirLineInfo(activity), AirLine.class);
			changeDetail = (FightChangeDetail) this.getIntent().getExtras()
					.getSerializable("detail");
			String passengersTmp = changeDetail.passengers;
			if (!StringUtils2.isBlank(passengersTmp)) {
				// The string is split only when a "|" appears after the first character. For
				// example, "A|B|C" gives three names, while "A" becomes a one-element array.
				if (passengersTmp.indexOf("|") > 0) {
					// 多个乘机人
					passengerNames = passengersTmp.split("\\|");
				} else {
					passengerNames = new String[1];
					passengerNames[0] = passengersTmp;
				}
			} else {
				passengerNames = new String[0];
			}

			// If passengers is blank, passengerNames is empty and no checkbox is added.
			CheckBox[] passengerCheckbox = new CheckBox[passengerNames.length];
			// Every passenger starts ticked, so the first text names everyone.
			passengerChecked = new boolean[passengerNames.length];
			int i = 0;
			for (String passengerName : passengerNames) {
				passengerChecked[i] = true;
				passengerCheckbox[i] = new CheckBox(activity);
				passengerCheckbox[i].setText(passengerName);
				passengerCheckbox[i].setTextColor(getResources().getColor(
						Na517Resource.getIdByName(activity, "color", "font_major_color")));
				passengerCheckbox[i].setChecked(true);
				passengerCheckbox[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
				// The listener receives position i, the same index used in passengerNames and
				// passengerChecked.
				passengerCheckbox[i].setOnCheckedChangeListener(new NotifyPassengerItemCheckListener(this,i));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 5, 0, 0);
				passengerCheckbox[i].setLayoutParams(lp);
				passengerLayout.addView(passengerCheckbox[i]);
				i++;
			}

			// 按变更原因生成通知内容
			switch (changeDetail.changeReson) {
			case 1:
				notifyText = buildAdvanceText();
				break;
			case 2:
				notifyText = buildDelayText();
				break;
			case 3:
				notifyText = buildCancelText();
				break;
			case 4:
				notifyText = buildChangeText();
				break;
			}

		} else {
			// The order path adds one box per listPassengers entry in list order, with the
			// check_state drawable and text size 20.
			CheckBox[] passengerCheckbox = new CheckBox[orderInfo.listPassengers.size()];
			passengerChecked = new boolean[orderInfo.listPassengers.size()];
			int i = 0;
			for (Passenger passenger : orderInfo.listPassengers) {
				passengerChecked[i] = true;
				passengerCheckbox[i] = new CheckBox(activity);
				passengerCheckbox[i].setButtonDrawable(Na517Resource.getIdByName(activity,
						"drawable", "check_state"));
				passengerCheckbox[i].setText(passenger.name);
				passengerCheckbox[i].setTextSize(20);
				passengerCheckbox[i].setTextColor(getResources().getColor(
						Na517Resource.getIdByName(activity, "color", "font_major_color")));
				passengerCheckbox[i].setChecked(true);
				passengerCheckbox[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
				passengerCheckbox[i].setOnCheckedChangeListener(new NotifyPassengerToggleListener(this,i));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 5, 0, 0);
				passengerCheckbox[i].setLayoutParams(lp);
				passengerLayout.addView(passengerCheckbox[i]);
				i++;
			}
			// buildOrderText chooses between the booking text and the issued-ticket text by order
			// status.
			notifyText = buildOrderText();
		}
		// Blank text only shows a toast and leaves the edit box as it is. Otherwise the text goes
		// into contentEdit, where the user can still edit it.
		if (StringUtils2.isBlank(notifyText)) {
			ToastUtils.showToast(activity, "通知内容不能为空.");
		} else {
			LogUtils.e("NotifyPassengerActivity", "text=" + notifyText);
			contentEdit.setText(notifyText);
			contentEdit.invalidate();
		}
	}

    /**
     * 订单通知内容
     *
     * @return
     *
     */
    final String buildOrderText()
    {
        // Order status 1 builds the booking text below; any other status delegates to
        // buildBookedText.
        String str = null;
        if (orderInfo.orderBase.orderStatus == 1)
        {
            StringBuffer strBuf = new StringBuffer();
            if (orderInfo != null && orderInfo.orderBase != null && orderInfo.listVoyage != null && orderInfo.listPassengers != null)
            {
                // The first voyage is written as the main flight. Later voyages go into the "后续航程"
                // part.
                VoyageResult voyageInfo = orderInfo.listVoyage.get(0);
                strBuf.append("尊敬的");
                int i = 0;
                for (Passenger psg : orderInfo.listPassengers) {
                    if (passengerChecked[i]) {
                        strBuf.append(psg.name);
                        // The id number is added in parentheses only when showNotifyId is on and
                        // the id is not blank, for example "A(id),B,".
                        if (showNotifyId && !StringUtils2.isBlank(psg.idNumber)) {
                            strBuf.append("(" + psg.idNumber + ")");
                        }
                        strBuf.append(",");
                    }
                    i++;
                }
                // Deletes the last character, which is the comma after the last ticked name, so
                // "尊敬的A,B," becomes "尊敬的A,B".
                strBuf.delete(strBuf.length() - 1, strBuf.length());
                // takeOffTime is read with the "yyyy-MM-dd HH:mm" pattern and rewritten in the
                // Chinese date form. Arrival time is formatted to "HH:mm".
                strBuf.append("您需要预订的"
                        + TimeUtil.formatDateTimeToString("yyyy-MM-dd HH:mm", "yyyy年MM月dd日HH:mm",
                                voyageInfo.takeOffTime));
                strBuf.append("出发,"
                        + TimeUtil.formatDateTimeToString(null, "HH:mm", voyageInfo.arrTime)
                        + "到达,");
                // The first two characters of flightNo are looked up in AirlineDatabase for the
                // airline name, so flightNo needs at least two characters.
                strBuf.append("由" + voyageInfo.depCity + voyageInfo.dPort + "机场"
                        + voyageInfo.orgJetQuay + "飞往" + voyageInfo.arrCity + voyageInfo.aPort
                        + "机场" + voyageInfo.desJetQuay + "【" + AirlineDatabase.getInstance(activity).getAirName(voyageInfo.flightNo.substring(0, 2)) + voyageInfo.flightNo + "】");

                if (orderInfo.listVoyage != null && orderInfo.listVoyage.size() > 1)
                {
                    strBuf.append("（后续航程:");
                    // Starts at index 1 to skip the main flight. Each later leg adds airline name
                    // and number, departure and arrival city, airport and terminal, and the raw
                    // takeOffTime without reformatting.
                    for (int i1 = 1;i1<orderInfo.listVoyage.size();i1++)
                    {
                        VoyageResult v = orderInfo.listVoyage.get(i1);
                        strBuf.append(AirlineDatabase.getInstance(activity).getAirName(v.flightNo.substring(0, 2)) + v.flightNo);
                        // The departure side appends orgJetQuay and the arrival side appends
                        // desJetQuay.
                        strBuf.append("," + v.depCity + v.dPort + v.orgJetQuay + "-");
                        strBuf.append(v.arrCity + v.aPort + v.desJetQuay + ",");
                        strBuf.append("出发时间" + v.takeOffTime);
                    }
                    strBuf.append("）");
                }

                if (showNotifyPrice)
                {
                    int selectCount = countSelectedPassengers();

                    // Each amount is split evenly by the full passenger count and multiplied by
                    // selectCount. For example, oldMoney 1000 with 4 passengers and 2 ticked gives
                    // 1000/4*2 = 500; taxes (BuildTax + OilFee) are split the same way. The total
                    // is the printMoney share plus the insurance of ticked passengers.
                    strBuf.append("机票价格:" + orderInfo.oldMoney/passengerChecked.length * selectCount + ",税费:" + (orderInfo.BuildTax + orderInfo.OilFee)/passengerChecked.length*selectCount
                            + ",保险金额:" + getInsuranceTotal() + ",总金额:" + (orderInfo.printMoney/passengerChecked.length * selectCount + getInsuranceTotal()) + " ");
                }
                // The closing greeting is added whether or not prices are shown.
                strBuf.append(",祝您生活愉快!");
                if (showNotifyReply)
                {
                    strBuf.append("收到请回复,谢谢!");
                }
            }

            str = strBuf.toString();
        }
        else {
            str = buildBookedText();
        }

        return str;
    }

	/**
	 * 已出票通知内容
	 */
	private String buildBookedText(){
		// The guard also needs a non-empty listVoyage. When it fails, an empty string is returned,
		// and initPassengerList then shows the blank-content toast.
		StringBuffer strBuf = new StringBuffer();
		if (orderInfo != null && orderInfo.orderBase != null && orderInfo.listVoyage != null && orderInfo.listVoyage.size() > 0 && orderInfo.listPassengers != null)
		{
			VoyageResult voyageInfo = orderInfo.listVoyage.get(0);
			strBuf.append("尊敬的");

			int i = 0;
			for (Passenger psg : orderInfo.listPassengers) {
				if (passengerChecked[i]) {
					strBuf.append(psg.name);
					if (showNotifyId && !StringUtils2.isBlank(psg.idNumber))
					{
						strBuf.append("(" + psg.idNumber + ")");
					}
					strBuf.append(",");
				}
				i++;
			}
			strBuf.delete(strBuf.length()-1, strBuf.length());
			strBuf.append("您预订的" + TimeUtil.formatDateTimeToString("yyyy-MM-dd HH:mm",
                    "yyyy年MM月dd日HH:mm", voyageInfo.takeOffTime));
			strBuf.append("出发,"
					+ TimeUtil.formatDateTimeToString(null, "HH:mm", voyageInfo.arrTime)
					+ "到达,");
			strBuf.append("由" + voyageInfo.depCity + voyageInfo.dPort + "机场"
					+ voyageInfo.orgJetQuay + "飞往" + voyageInfo.arrCity + voyageInfo.aPort
					+ "机场" + voyageInfo.desJetQuay + "的航班已出票【" + AirlineDatabase.getInstance(activity).getAirName(voyageInfo.flightNo.substring(0, 2)) + voyageInfo.flightNo + "】");

			// Ticket numbers of ticked passengers are joined with "/", and the trailing slash is
			// deleted, so "T1/T2/" becomes "T1/T2".
			if (showNotifyTicket)
			{
				strBuf.append(",票号");

				int x = 0;
				for (Passenger psg : orderInfo.listPassengers) {
					if (passengerChecked[x])
					{
						strBuf.append(psg.ticketNum + "/");
					}
					x++;
				}
				strBuf.delete(strBuf.length()-1, strBuf.length());
			}

			// Here the fixed check-in reminder comes before the follow-up legs and the prices; in
			// the booking text the legs come first.
			strBuf.append(",请提前2小时到机场办理乘机手续，祝您旅途愉快!");

			if (orderInfo.listVoyage != null && orderInfo.listVoyage.size() > 1)
			{
				strBuf.append("（后续航程:");
				for (int i1 = 1;i1<orderInfo.listVoyage.size();i1++)
				{
					VoyageResult v = orderInfo.listVoyage.get(i1);
					strBuf.append(AirlineDatabase.getInstance(activity).getAirName(v.flightNo.substring(0, 2)) + v.flightNo);
					strBuf.append("," + v.depCity + v.dPort + v.orgJetQuay + "-");
					strBuf.append(v.arrCity + v.aPort + v.desJetQuay + ",");
					strBuf.append("出发时间" + v.takeOffTime);
				}
				strBuf.append("）");
			}

			if (showNotifyPrice)
			{
				int selectCount = countSelectedPassengers();

				strBuf.append("机票价格:" + orderInfo.oldMoney/passengerChecked.length * selectCount + ",税费:" + (orderInfo.BuildTax + orderInfo.OilFee)/passengerChecked.length*selectCount
						+ ",保险金额:" + getInsuranceTotal() + ",总金额:" + (orderInfo.printMoney/passengerChecked.length * selectCount + getInsuranceTotal()) + " ");
			}
			if (showNotifyReply)
			{
				strBuf.append("收到请回复,谢谢!");
			}
		}
		return strBuf.toString();
	}

	// 计算选中乘机人的保险金额
	private double getInsuranceTotal()
	{
		// Adds RealPrice only for passengers who have an Insurance object, have insuranceStatus 0
		// and are ticked, using index i to match passengerChecked. It returns 0 when none qualify.
		double ret = 0d;
		int i = 0;
		for (Passenger psg : orderInfo.listPassengers) {
			if (psg.Insurance != null && psg.insuranceStatus==0 && passengerChecked[i]) {
				ret = ret + psg.Insurance.RealPrice;
			}
			i++;
		}
		return ret;
	}
	/**
	 * 通知延误发送内容
	 */
	final String buildDelayText() {
		// Builds the delay notice. Each ticked name is followed by a comma that is kept, since no
		// trailing character is deleted here.
		StringBuilder builder = new StringBuilder();

		builder.append("尊敬的");
		for (int i = 0; i < passengerNames.length; i++) {
			if (passengerChecked[i]) {
				builder.append(passengerNames[i]).append(",");
			}
		}

		builder.append("非常抱歉通知您：");
		builder.append(TimeUtil.getDateTime(changeDetail.orgDepTime));
		builder.append(" ");
		builder.append(changeDetail.depCityName);
		builder.append("-");
		builder.append(changeDetail.arrCityName);
		builder.append("【");
		builder.append(changeDetail.flightNum);
		builder.append("】");
		builder.append(" 航班延误。延误至");
		// Swaps the space for a comma, so a "yyyy-MM-dd HH:mm" value becomes "yyyy-MM-dd,HH:mm".
		builder.append(changeDetail.chgDepTime.replace(" ", ","));
		builder.append("出发，");
		// Keeps characters from index 11 on, so "yyyy-MM-dd HH:mm" becomes "HH:mm". A string
		// shorter than 11 characters throws StringIndexOutOfBoundsException.
		builder.append(changeDetail.chgArrTime.subSequence(11, changeDetail.chgArrTime.length()));
		builder.append("到达。");
		builder.append("请提前两小时到机场办理乘机手续。");
		// The hotline sentence appears only when showNotifyId is on and an airline matches.
		// findAirLine is called twice, and each call scans the list again for the same result.
		if (showNotifyId && findAirLine() != null) {
			builder.append("如需帮助请联系出票单位或致电");
			AirLine airLine = findAirLine();
			builder.append(airLine.getSimpleName());
			builder.append("服务热线");
			builder.append(airLine.getPhone());
			builder.append("。");
		}
		if (showNotifyReply) {
			builder.append("收到请回复，谢谢！");
		}
		return builder.toString();
	}



	/**
	 * Builds the advance notice with the same layout as the delay notice; only the wording of the
	 * change differs.
	 */
	final String buildAdvanceText() {
		StringBuilder builder = new StringBuilder();

		builder.append("尊敬的");
		for (int i = 0; i < passengerNames.length; i++) {
			if (passengerChecked[i]) {
				builder.append(passengerNames[i]).append(",");
			}
		}

		builder.append("非常抱歉通知您：");
		builder.append(TimeUtil.getDateTime(changeDetail.orgDepTime));
		builder.append(" ");
		builder.append(changeDetail.depCityName);
		builder.append("-");
		builder.append(changeDetail.arrCityName);
		builder.append("【");
		builder.append(changeDetail.flightNum);
		builder.append("】");
		builder.append(" 航班提前。提前至");
		builder.append(changeDetail.chgDepTime.replace(" ", ","));
		builder.append("出发，");
		builder.append(changeDetail.chgArrTime.subSequence(11, changeDetail.chgArrTime.length()));
		builder.append("到达。");
		builder.append("请提前两小时到机场办理乘机手续。");
		if (showNotifyId && findAirLine() != null) {
			builder.append("如需帮助请联系出票单位或致电");
			AirLine airLine = findAirLine();
			builder.append(airLine.getSimpleName());
			builder.append("服务热线");
			builder.append(airLine.getPhone());
			builder.append("。");
		}
		if (showNotifyReply) {
			builder.append("收到请回复，谢谢！");
		}
		return builder.toString();
	}

	/**
	 * Builds the cancel notice, which has no new times and no check-in reminder.
	 */
	final String buildCancelText() {
		StringBuilder builder = new StringBuilder();

		builder.append("尊敬的");
		for (int i = 0; i < passengerNames.length; i++) {
			if (passengerChecked[i]) {
				builder.append(passengerNames[i]).append(",");
			}
		}

		builder.append("非常抱歉通知您：");
		builder.append(TimeUtil.getDateTime(changeDetail.orgDepTime));
		builder.append(" ");
		builder.append(changeDetail.depCityName);
		builder.append("-");
		builder.append(changeDetail.arrCityName);
		builder.append("【");
		builder.append(changeDetail.flightNum);
		builder.append("】");
		builder.append(" 航班取消。");
		if (showNotifyId && findAirLine() != null) {
			builder.append("如需帮助请联系出票单位或致电");
			AirLine airLine = findAirLine();
			builder.append(airLine.getSimpleName());
			builder.append("服务热线");
			builder.append(airLine.getPhone());
			builder.append("。");
		}
		if (showNotifyReply) {
			builder.append("收到请回复，谢谢！");
		}
		return builder.toString();
	}

	/**
	 * Builds the change notice, which adds the new times plus the new cities, airports and
	 * terminals. The flight number is still taken from changeDetail.flightNum.
	 */
	final String buildChangeText() {
		StringBuilder builder = new StringBuilder();

		builder.append("尊敬的");
		for (int i = 0; i < passengerNames.length; i++) {
			if (passengerChecked[i]) {
				builder.append(passengerNames[i]).append(",");
			}
		}

		builder.append("非常抱歉通知您：");
		builder.append(TimeUtil.getDateTime(changeDetail.orgDepTime));
		builder.append(" ");
		builder.append(changeDetail.depCityName);
		builder.append("-");
		builder.append(changeDetail.arrCityName);
		builder.append("【");
		builder.append(changeDetail.flightNum);
		builder.append("】");
		builder.append(" 航班改变。");
		builder.append("改变为");
		builder.append(changeDetail.chgDepTime.replace(" ", ","));
		builder.append("出发，");
		builder.append(changeDetail.chgArrTime.subSequence(11, changeDetail.chgArrTime.length()));
		builder.append("到达。");
		builder.append("由");
		builder.append(changeDetail.chgDepCityName);
		builder.append(changeDetail.chgDepCity);
		builder.append("机场");
		builder.append(changeDetail.chgDepCityTerm);
		builder.append("飞往");
		builder.append(changeDetail.chgArrCityName);
		builder.append(changeDetail.chgArrCity);
		builder.append("机场");
		builder.append(changeDetail.chgArrCityTerm);
		builder.append("【");
		builder.append(changeDetail.flightNum);
		builder.append("】。");

		builder.append("请提前两小时到机场办理乘机手续。");
		if (showNotifyId && findAirLine() != null) {
			builder.append("如需帮助请联系出票单位或致电");
			AirLine airLine = findAirLine();
			builder.append(airLine.getSimpleName());
			builder.append("服务热线");
			builder.append(airLine.getPhone());
			builder.append("。");
		}
		if (showNotifyReply) {
			builder.append("收到请回复，谢谢！");
		}
		return builder.toString();
	}

	/**
	 * Needs airLines to be non-null, which initPassengerList arranges before the builders run, and
	 * flightNum to have at least two characters.
	 */
	private AirLine findAirLine() {
		AirLine airLine;
		for (int i = 0; i < airLines.size(); i++) {
			airLine = airLines.get(i);
			// The match compares the first two characters of the flight number with each airline
			// code. The first match wins, and null is returned if none matches; the callers then
			// leave out the hotline.
			if (airLine.getAirCode().equals(changeDetail.flightNum.subSequence(0, 2))) {
				return airLine;
			}
		}
		return null;
	}

	/**
	 * 获取选中的乘机人数
	 *
	 * @return
	 */
	private int countSelectedPassengers()
	{
		// Counts the ticked entries.
		int ret = 0;
		if (passengerChecked != null)
		{
			for (boolean b : passengerChecked)
			{
				if (b)
				{
					ret++;
				}
			}
		}
		// When none are ticked, the full length is returned, so the price lines show whole-order
		// amounts; for example, 4 passengers with none ticked gives 4.
		return (ret==0)?passengerChecked.length:ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and string ids are found by name through Na517Resource.
		setContentView(Na517Resource.getIdByName(activity, "layout", "notify_send_type"));
		setTitleRes(Na517Resource.getIdByName(activity, "string", "notify_passenger"));
		notifyType = getIntent().getIntExtra("mNotifyType", 2);
		LogUtils.d("YL", "mNotifyType: " + notifyType);
		// On the order path, a missing "mDetailInfo" shows a toast, logs the problem and finishes
		// the activity; the return skips all remaining setup.
		if (notifyType != 3) {
			orderInfo = (OrderInfoData) this.getIntent().getExtras().getSerializable("mDetailInfo");
			if (orderInfo == null) {
				ToastUtils.showToast(activity, "进入通知乘客失败界面");
				LogUtils.e("NotifyPassengerActivity", "getIntentData mDetailInfo == null");
				finish();
				return;
			}
		}
		RelativeLayout msmLayout = (RelativeLayout) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_send_layout_msg"));
		RelativeLayout phoneLayout = (RelativeLayout) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_send_layout_tel"));
		RelativeLayout wxLayout = (RelativeLayout) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_send_layout_wx"));
		RelativeLayout qqLayout = (RelativeLayout) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_send_layout_qq"));
		RelativeLayout mailLayout = (RelativeLayout) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_send_layout_mail"));
		contentEdit = (EditText) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_edit_send_content"));
		passengerLayout = (AutoLineFeedLayout) this
				.findViewById(Na517Resource.getIdByName(activity, "id", "notify_edit_send_layout_pass"));
		CheckBox[] infoCheckCb = new CheckBox[4];
		infoCheckCb[0] = (CheckBox) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_edit_send_check_id"));
		infoCheckCb[1] = (CheckBox) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_edit_send_check_t"));
		infoCheckCb[2] = (CheckBox) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_edit_send_check_show_price"));
		infoCheckCb[3] = (CheckBox) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_edit_send_check_is_reply"));
		infoLayout = (AutoLineFeedLayout) this.findViewById(Na517Resource.getIdByName(activity, "id", "notify_edit_send_layout_info"));

		// The flags are loaded before the option boxes are set, so the boxes show the stored
		// settings.
		showNotifyId = ConfigUtils.isShowNotifyId(activity);
		showNotifyTicket = ConfigUtils.isShowNotifyTicket(activity);
		showNotifyPrice = ConfigUtils.isShowNotifyPrice(activity);
		showNotifyReply = ConfigUtils.isShowNotifyReply(activity);

		// The boxes are set before any listener is attached, so these calls fire no listener.
		infoCheckCb[0].setChecked(showNotifyId);
		infoCheckCb[1].setChecked(showNotifyTicket);
		infoCheckCb[2].setChecked(showNotifyPrice);
		infoCheckCb[3].setChecked(showNotifyReply);

		// Each send-way view and each option box gets a listener that is built around this
		// activity.
		msmLayout.setOnClickListener(new NotifyPassengerSmsClickListener(this));
		phoneLayout.setOnClickListener(new NotifyPassengerClearClickListener(this));
		wxLayout.setOnClickListener(new NotifyPassengerSendWayTwoListener(this));
		qqLayout.setOnClickListener(new NotifyPassengerSendWayOneListener(this));
		mailLayout.setOnClickListener(new NotifyPassengerSaveClickListener(this));

		infoCheckCb[0].setOnCheckedChangeListener(new NotifyPassengerShowIdListener(this));
		infoCheckCb[1].setOnCheckedChangeListener(new NotifyPassengerShowTicketListener(this));
		infoCheckCb[2].setOnCheckedChangeListener(new NotifyPassengerShowPriceListener(this));
		infoCheckCb[3].setOnCheckedChangeListener(new NotifyCheckedListener(this));

		// For type 3 the id box is relabelled "航司电话", because showNotifyId controls the hotline
		// sentence there, and the ticket and price boxes are hidden.
		if (notifyType == 3) {
			infoCheckCb[0].setText("航司电话");
			infoCheckCb[1].setVisibility(View.GONE);
			infoCheckCb[2].setVisibility(View.GONE);
		} else if (orderInfo.orderBase.orderStatus == 1) {
			// 订单状态为1时不显示票号选项
			showNotifyTicket = false;
			// The booking-stage order has no ticket numbers, so the ticket box is hidden and also
			// removed from infoLayout, which is then redrawn.
			infoCheckCb[1].setVisibility(View.GONE);
			infoLayout.removeView(infoCheckCb[1]);
			infoLayout.invalidate();
		}
		// Must run last, because it needs contentEdit, passengerLayout, the flags and orderInfo
		// that are set above.
		initPassengerList();
	}
}

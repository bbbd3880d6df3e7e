/*
 * Lets a signed-in user change their password. A form with old, new and confirmation fields is
 * checked on the device, then posted with the user's ucode to the update-password endpoint.
 * onCreate binds the views and then sets up the title bar, and the bound submit method runs the
 * checks in order, stopping at the first failure. The reply is parsed into Updatepassword, and a
 * status code of 0 closes the screen.
 */
package com.solrivex.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.Updatepassword;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdatePasActivity extends BaseActivity{
	@Bind(R.id.midtitle)
	TextView midtitle;
	@Bind(R.id.righttitle)
	TextView righttitle;
	@Bind(R.id.left_btn)
	ImageButton left_btn;
	@Bind(R.id.oldpaset)
	EditText oldpaset;
	@Bind(R.id.newpaset)
	EditText newpaset;
	@Bind(R.id.confirmet)
	EditText confirmet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pas);
		// ButterKnife.bind must run before initview; until then the @Bind fields are still null.
		ButterKnife.bind(this);
		initview();
	}
	private void initview() {
		midtitle.setText("修改密码");
		righttitle.setVisibility(View.GONE);
		// The back button's clicks go to this activity itself as the listener, so BaseActivity
		// decides what a back tap does.
		left_btn.setOnClickListener(this);
	}

	@OnClick(R.id.submitpas) void submitpas() {
		// Without a network the fields are never read or checked.
		if(!BaseApplication.getInstance().isNetworkAvailable()){
			Toast.makeText(UpdatePasActivity.this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
		}else{
			 final String oldpas = oldpaset.getText().toString();
			 final String newpas = newpaset.getText().toString();
			 String confirmpas = confirmet.getText().toString();
			 if(oldpas.isEmpty()){
				 showShortToast("旧密码不能为空");
				oldpaset.requestFocus();
				 return;
			 }
			 if(newpas.isEmpty()){
				 showShortToast("新密码不能为空");
				 newpaset.requestFocus();
				 return;
			 }
			 // The request is refused when isMatchPas returns true for the new password.
			 if( StringUtils.isMatchPas(newpas)){
				 showShortToast("请输入6到12位字母和数字组成的密码");
				 newpaset.requestFocus();
				 return;
			 }
			 // On a mismatch, focus returns to the new-password field rather than the confirmation
			 // field.
			 if(!newpas.equals(confirmpas)){
				 showShortToast("两次输入密码不一致");
				 newpaset.requestFocus();
				 return;
			 }
			 final RequestParams paramst = new RequestParams();
			 paramst.put("ucode", BaseApplication.getUserdata().getUcode());
			 paramst.put("password", newpas);
			 paramst.put("oldpassword", oldpas);
			 RequestClient.getIns().post(UpdatePasActivity.this, APIMannager.updatepassword, paramst, new SimpleHttpHandler(UpdatePasActivity.this, "密码修改中...") {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					// The handler's own onSuccess runs first, before the body is parsed.
					super.onSuccess(statusCode, headers, response);
					if(response != null){
						Updatepassword updatepass = JsonUtils.parseJson(Updatepassword.class, response.toString());
						// A null response or a body that fails to parse shows no message; a
						// nonzero code shows the server's msg and keeps the screen open.
						if(updatepass != null){
							if(updatepass.status.getCode() == 0){
								showShortToast("密码修改成功");
								finish();
							}else{
								showShortToast(updatepass.status.getMsg());
							}
						}
					}
					
				}
			});
		}
	}
	
}

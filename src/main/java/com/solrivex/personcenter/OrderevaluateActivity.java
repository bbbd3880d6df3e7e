/*
 * Lets the user write a review for one ordered item, optionally attach photos, and send it to the
 * server. onCreate binds the views, and initView reads the order details from the launching intent
 * and shows them. Each photo picked through the add button is appended to piclists, and a preview
 * row with a remove button is inflated into addpicll. uploadevaluate checks the network and the
 * text, then packs the user code, the ids, the encoded text and the files into one request. On
 * status code 0 it posts an "evecomplete" event and closes the screen. The remove handler keeps
 * piclists and the preview rows in step.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.EvalateOrder;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.TimeFormate;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单评价
 **/
public class OrderevaluateActivity extends BaseActivity {

    /**
     * Lets onActivityResult pick out the result that comes back from the photo picker.
     */
    private static final int REQUEST_CODE = 0x49;//选择图片的请求码


    @Bind(R.id.img)
    ImageView img;//商品图片imageview
    @Bind(R.id.content)
    EditText contentet;//评价内容编辑框
    /**
     * onResume and the remove handler read this container's child count to decide whether the add
     * button is shown.
     */
    @Bind(R.id.addpicll)
    LinearLayout addpicll;//上传图片父容器，动态改变容器的布局

    @Bind(R.id.left_btn)
    ImageButton left_btn;//标题栏返回按钮
    @Bind(R.id.midtitle)
    TextView midtitle;//标题栏中间标题
    @Bind(R.id.righttitle)
    TextView righttitle;//标题栏右边标题，设置不可见
    @Bind(R.id.addbtn)
    ImageView addiv;//添加图片按钮

    @Bind(R.id.title)
    TextView goodnametv;//商品名称
    @Bind(R.id.orderprice)
    TextView orderpricetv;//商品价格
    @Bind(R.id.orderdate)
    TextView orderdatetv;//订单日期

    /**
     * Set in initView and read again in uploadevaluate for the order_id and goods_id extras, so it
     * must be assigned before any submit.
     */
    private Intent intent;
    /**
     * Order matters: the path at index i is sent as sevaluation_image(i+1), so two photos go out
     * as sevaluation_image1 and sevaluation_image2.
     */
    private List<String> piclists;//存放要上传的图片的地址

    private String imgurl,good_price,good_name,good_time;//存放传过来的图片地址，价格，商品名称，时间

    @OnClick(R.id.uploadevaluate)
    void uploadevaluate() {
        // When there is no network, a toast is shown and no request is built.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
        }
        else if(contentet.getText().toString().isEmpty()){
            showShortToast("评价内容不能为空");
            contentet.requestFocus();
        }
        else {
            /*进行数据请求的封装**/
            RequestParams params = new RequestParams();
            params.put("ucode", BaseApplication.getUserdata().getUcode());
            params.put("order_id", intent.getStringExtra("order_id"));
            params.put("goods_id", intent.getStringExtra("goods_id"));
            try {
                // The text is URL-encoded before it goes into the params; for example "好" becomes
                // "%E5%A5%BD". If encoding fails, the content parameter is simply left out.
                params.put("content", URLEncoder.encode(contentet.getText().toString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (piclists.size() > 0) {
                for (int i = 0; i < piclists.size(); i++) {
                    try {
                        File file = new File(piclists.get(i));
                        // A missing file is skipped without renumbering. If the first of two files
                        // is missing, only sevaluation_image2 is sent.
                        params.put("sevaluation_image" + (i + 1), file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The request is sent with get even when files are attached. The handler is given
            // "评价中..." as its message.
            RequestClient.getIns().get(this, APIMannager.orderevaluate, params, new SimpleHttpHandler(this, "评价中...") {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (null != response) {
                        // A null response, or JSON that does not parse into EvalateOrder, ends the
                        // callback with no message to the user.
                        EvalateOrder evalateOrder = JsonUtils.parseJson(EvalateOrder.class, response.toString());
                        if (evalateOrder != null) {
                            EvalateOrder.Status status = evalateOrder.getStatus();
                            // Code 0 counts as success. Any other code shows the server's message
                            // and keeps the screen open so the user can retry.
                            if (status.getCode() == 0) {
                                showShortToast("评价成功");
                                //通知评价完成
                                EventBus.getDefault().post(new EventBusType("evecomplete"));
                                finish();
                            }
                            else {
                                showShortToast(status.getMsg());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 界面创建的时候调用
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderevaluate);
        // Binding must come after setContentView and before initView, because initView uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 视图初始化
     **/
    private void initView() {
        intent = getIntent();
        /**获取商品图片路径，商品价格，商品名称，订单创建时间**/
        imgurl = intent.getStringExtra("good_img");
        good_price=intent.getStringExtra("good_price");
        good_name=intent.getStringExtra("good_name");
        // The createtime extra must be present and numeric: it goes through Long.parseLong below,
        // which throws on null or non-digit text.
        good_time=intent.getStringExtra("createtime");
        // The image extra is a relative path; the API host is prefixed to build the full URL.
        ImageLoader.getInstance().displayImage(APIMannager.getHost() + imgurl, img);

        orderdatetv.setText("日期:"+ TimeFormate.TimestampTodate3(Long.parseLong(good_time)));
        orderpricetv.setText("价格:"+good_price+"元");
        goodnametv.setText(good_name);
        /**对标题栏进行设置**/
        midtitle.setText("订单评价");
        righttitle.setVisibility(View.GONE);
        // Both buttons send taps to this activity's onClick. The back button is not matched in the
        // switch there, so only super.onClick handles it.
        left_btn.setOnClickListener(this);
        addiv.setOnClickListener(this);
        // The list is created last in initView. The submit and picker-result code both depend on
        // it existing.
        piclists = new ArrayList<>();
    }

    /**
     * 添加点击事件
     **/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addbtn:
                // This local intent hides the field of the same name. One photo per pick and no
                // camera, so each additional photo needs another pick.
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setPhotoCount(1);
                intent.setShowCamera(false);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onResume() {
        // When returning from the picker, onActivityResult runs before onResume, so the count here
        // already includes any row just added. Three children hide the add button.
        if (addpicll.getChildCount() == 3) {
            addiv.setVisibility(View.GONE);
        }
        else {
            addiv.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are checked, so other results and cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null) {
                    // Only the first selected path is used, which matches the photo count of 1 set
                    // when the picker is launched.
                    piclists.add(photos.get(0).toString());
                    /**动态创建上传图片视图**/
                    // 用LayoutInflater创建addpic_item布局
                    LayoutInflater inflater = LayoutInflater.from(this);
                    // 可以使用找到的layoutView的来addView

                    final View view = inflater.inflate(R.layout.addpic_item, null, false);
                    // 把addpic_item加入到LinearLayout里
                    addpicll.addView(view);
                    ImageView v = (ImageView) view.findViewById(R.id.pic);
                    // The preview is loaded through ImageLoader, which scales the file down for the view.
                    ImageLoader.getInstance().displayImage("file://" + photos.get(0).toString(), v);
                    ImageView deleteiv = (ImageView) view.findViewById(R.id.removebtn);
                    deleteiv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is read before removal, so the add button reappears
                            // whenever there were at most three children before this row is
                            // removed.
                            if (addpicll.getChildCount() < 4) {
                                addiv.setVisibility(View.VISIBLE);
                            }
                            addpicll.removeView(view);
                            // Removal is by value and takes out the first equal path. If the same
                            // photo was picked twice, the list still shrinks by one, matching the
                            // one row removed.
                            piclists.remove(photos.get(0).toString());
                        }
                    });
                }
            }
        }
    }
}

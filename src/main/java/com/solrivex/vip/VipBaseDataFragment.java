/*
 * Shows one product's details. After the view is inflated and bound, it requests the goods info
 * for the id passed through newInstance and parses the data into GoodsDeatils. It then fills an
 * auto-scrolling banner and the name and price labels. The goods id travels in the fragment
 * arguments and is read in onAttach, so instances must come from newInstance. Tapping a banner
 * page opens ImageDetailsActivity with the product image list. The buy button sends a logged-out
 * user to login, or else opens InputOrderInfoActivity with a price chosen by the user's VIP
 * status.
 */
package com.solrivex.vip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.base.BaseFragment;
import com.solrivex.definewidget.AutoScrollViewPager;
import com.solrivex.definewidget.CirclePageIndicator;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.personcenter.LoginActivity;
import com.solrivex.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：商品详情
 */
public class VipBaseDataFragment extends BaseFragment{
    @Bind(R.id.vip_base_data_vp)
    AutoScrollViewPager viewPager;
    @Bind(R.id.vip_base_data_indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.goods_name)
    TextView goodsName;
    @Bind(R.id.goods_price)
    TextView goodPrice;
    @Bind(R.id.goods_vip_price)
    TextView goodsVipPrice;
    @Bind(R.id.textView2)
    TextView textView2;


    /**
     * Product from the latest successful response. It stays null until one arrives, which
     * onlineBuyClick allows for.
     */
    private GoodsDeatils goodsInfo;
    /**
     * Static, so every instance shares it; it holds the url of whichever product was parsed last.
     */
    static String url=null;
    private String mGoodsID;
    private List<View> views;
    /**
     * Five product image URLs, in image1..image5 order; the whole list is handed to
     * ImageDetailsActivity when a banner is tapped.
     */
    private ArrayList<String> imageUrls;
    /**
     * Five banner URLs; each non-empty one becomes a ViewPager page.
     */
    private ArrayList<String> bannerlist;
    /**
     * Prefix put in front of every image and banner path from the response.
     */
    private static final String urlpre= APIMannager.url;
    public VipBaseDataFragment(){
        super();
    }
    /**
     * The id goes into the arguments Bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static Fragment newInstance(String goodsID){
        VipBaseDataFragment fm = new VipBaseDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GoodsID", goodsID);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments is null for an instance built with the public constructor alone, which
        // would throw here.
        mGoodsID = getArguments().getString("GoodsID");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vip_base_data, container, false);
        ButterKnife.bind(this,v);
        // The lists outlive the view, so they are cleared when the view is recreated; otherwise a
        // second load would append to the old entries.
        if(imageUrls == null){
            imageUrls = new ArrayList<>();
        }else{
            imageUrls.clear();
        }
        if(views == null){
            views =new ArrayList<>();
        }else {
            views.clear();
        }

        if(bannerlist==null){
            bannerlist=new ArrayList<>();
        }else{
            bannerlist.clear();
        }
         // Called after ButterKnife.bind because the callback writes into the bound views.
         loadData();
        return v;
    }
    private void loadData(){
        RequestParams params = new RequestParams();
        params.put("goods_id",mGoodsID);
        // Runs asynchronously; the callback may fire after the screen is gone, when the unbound
        // views are null, and then does nothing.
        RequestClient.getIns().get(getActivity(), APIMannager.goodsinfo, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (goodsName == null) {
                    return;
                }
                Log.i("TAG","MSG"+response);
                if (response != null){
                    try {
                        // Only status code 0 fills the screen; any other code leaves it empty, and
                        // a missing "status" or "data" object lands in the catch.
                        int code = response.getJSONObject("status").getInt("code");
                        if (code == 0){
                            String data = response.getJSONObject("data").toString();
                            goodsInfo = JsonUtils.parseJson(GoodsDeatils.class,data);
                            if (goodsInfo == null){
                                return;
                            }
                            url=goodsInfo.url;
                            // initializeBanner and updateUi both read goodsInfo, so they run only
                            // after it is parsed and non-null.
                            initializeBanner();
                            updateUi();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    private void updateUi() {
        goodsName.setText(goodsInfo.goods_name);
        // Both prices are formatted through the vip_money_str1 string resource, with the raw value
        // from the response as its argument.
        goodPrice.setText(getResources().getString(R.string.vip_money_str1,goodsInfo.goods_price));
        goodsVipPrice.setText(getResources().getString(R.string.vip_money_str1,goodsInfo.vip_price));
    }
    /** 顶部banner  导购海报初始化*/
    private void initializeBanner(){
        // The page views are rebuilt from scratch for each response.
        views.clear();
        // Pages advance every 2000 ms, and setCycle(true) wraps from the last page back to the
        // first.
        viewPager.startAutoScroll(); viewPager.setInterval(2000);
        viewPager.setCycle(true);
        imageUrls.add(urlpre+goodsInfo.goods_image1); imageUrls.add(urlpre+goodsInfo.goods_image2); imageUrls.add(urlpre+goodsInfo.goods_image3);
        imageUrls.add(urlpre+goodsInfo.goods_image4);imageUrls.add(urlpre+goodsInfo.goods_image5);
        bannerlist.add(urlpre+goodsInfo.goods_image_banner1);bannerlist.add(urlpre+goodsInfo.goods_image_banner2);
        bannerlist.add(urlpre+goodsInfo.goods_image_banner3);bannerlist.add(urlpre+goodsInfo.goods_image_banner4);
        bannerlist.add(urlpre+goodsInfo.goods_image_banner5);
        if(bannerlist.size()>0)
        {
            for(int i=0;i<bannerlist.size();i++)
            {
                // Empty URLs are skipped, so the page count can be lower than five.
                if(TextUtils.isEmpty(bannerlist.get(i))==false)
                {
                    ImageView   imageView = new ImageView(getActivity());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(bannerlist.get(i), imageView);
                    // Passes the bannerlist index, not the page index, so a skipped entry still
                    // leaves position i pointing at imageUrls entry i.
                    imageView.setOnClickListener(new BannerClick(i));
                    views.add(imageView);
                }
            }
            ViewPagerAdapter adapter = new ViewPagerAdapter(views);

            viewPager.setAdapter(adapter);
            // The indicator is attached after the adapter is set, so it reads the final page
            // count.
            indicator.setViewPager(viewPager);
        }
    }
    /**
     * Click handler for one banner page; it captures the page's index into the image list.
     */
    private class BannerClick implements View.OnClickListener{
        public int position;
        public BannerClick(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Opens the image viewer at the tapped index, with all five product image URLs.
            Intent intent = new Intent(getActivity(),ImageDetailsActivity.class);
            intent.putExtra("position",position);
            intent.putStringArrayListExtra("imageUrls",imageUrls);
            startActivity(intent);
        }
    }

    @OnClick(R.id.online_buy_btn)
    public void onlineBuyClick(){
        // A null user means nobody is logged in, so the user goes to login and no order screen
        // opens.
        if (BaseApplication.getUserdata() == null){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(getActivity(),InputOrderInfoActivity.class);
            intent.putExtra("Good_Id",mGoodsID);
            // goodsInfo is null if the tap comes before the response, and then the name extra is
            // null.
            intent.putExtra("goods_name",goodsInfo != null ? goodsInfo.goods_name : null);

            BaseApplication.getUserdata().getIs_vip();
            if (goodsInfo != null){
                // VIP status "1" or "3" pays vip_price, and any other status pays goods_price.
                // With no goodsInfo yet, no "money" extra is put at all.
                if (BaseApplication.getUserdata().getIs_vip().equals("1") || BaseApplication.getUserdata().getIs_vip().equals("3")){
                    intent.putExtra("money",goodsInfo.vip_price);
                }
                else{
                    intent.putExtra("money",goodsInfo.goods_price);
                }
            }
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the view fields, which the pending network callback checks before
        // touching them.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}

/*
 * Shows the home screen: four booking buttons, a VIP list button and an auto-scrolling banner
 * filled from a server response. onCreateView inflates and binds the layout, then calls
 * loadBanner, whose asynchronous GET callback builds one ImageView per non-empty banner slot and
 * hands them to the pager. The four booking handlers share one pattern: with no user data they
 * open LoginActivity, otherwise About2Activity with a title and a URL. The same callback fills
 * types and ids, which BannerClick later reads by slot index.
 */
package com.solrivex.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.solrivex.personcenter.About2Activity;
import com.solrivex.personcenter.LoginActivity;
import com.solrivex.pojo.HomeBanner;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.Logger;
import com.solrivex.vip.ViewPagerAdapter;
import com.solrivex.vip.VipDetailActivity;
import com.solrivex.vip.VipListActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.air_order)
    ImageButton air_order_ib;
    @Bind(R.id.hotel_order)
    ImageButton hotel_order_ib;
    @Bind(R.id.vip_home)
    ImageButton vip_home_ib;

    @Bind(R.id.vip_base_data_vp)
    AutoScrollViewPager viewPager;
    @Bind(R.id.vip_base_data_indicator)
    CirclePageIndicator indicator;


    /**
     * Pages shown by the banner pager; cleared and refilled on each successful load, and kept
     * across view re-creation because it is only created when null.
     */
    private List<View> views;

    /**
     * Link type and goods id for each of the six banner slots, in slot order, so index i in both
     * lists matches banner image i even when that image is empty.
     */
    private List<String> types, ids;

    /**
     * A null from getUserdata is taken as not logged in; otherwise the title comes from a string
     * resource and the address from APIMannager, passed under the keys bar_title and load_Url.
     */
    @OnClick(R.id.spot)
    void goSpot() {
        if (BaseApplication.getUserdata() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent loadrintent = new Intent(getActivity(), About2Activity.class);
            loadrintent.putExtra("bar_title", getString(R.string.spot_book));
            loadrintent.putExtra("load_Url", APIMannager.spot_book);
            startActivity(loadrintent);
        }
    }

    /**
     * Same login check as goSpot, with the subway title and APIMannager.subwap_book.
     */
    @OnClick(R.id.subway)
    void gosubway() {
        if (BaseApplication.getUserdata() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent loadrintent = new Intent(getActivity(), About2Activity.class);
            loadrintent.putExtra("bar_title", getString(R.string.subway_book));
            loadrintent.putExtra("load_Url", APIMannager.subwap_book);
            startActivity(loadrintent);
        }
    }

    /**
     * Same pattern, with the hotel title and APIMannager.hotel_book.
     */
    @OnClick(R.id.hotel_order)
    void goHotelorder() {
        if (BaseApplication.getUserdata() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent loadrintent = new Intent(getActivity(), About2Activity.class);
            loadrintent.putExtra("bar_title", getString(R.string.hotel_book));
            loadrintent.putExtra("load_Url", APIMannager.hotel_book);
            startActivity(loadrintent);
        }
    }

    /**
     * Same pattern, with the flight title and APIMannager.flight_book.
     */
    @OnClick(R.id.air_order)
    void goAirorder() {
        if (BaseApplication.getUserdata() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent loadrintent = new Intent(getActivity(), About2Activity.class);
            loadrintent.putExtra("bar_title", getString(R.string.flight_book));
            loadrintent.putExtra("load_Url", APIMannager.flight_book);
            startActivity(loadrintent);
        }
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public HomeFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // The VIP button is routed to this class's onClick; the binder only stores it as a field
        // and sets no listener on it, so this listener is kept.
        v.findViewById(R.id.vip_home).setOnClickListener(this);
        ButterKnife.bind(this, v);
        if (views == null)
            views = new ArrayList<>();
        // The banner is requested every time the view is created, so returning to the fragment
        // reloads it.
        loadBanner();
        return v;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.vip_home:
                Intent intent = new Intent(getActivity(), VipListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /*广告宣传*/
    private void loadBanner() {
        // Without a network only a short toast is shown, and the pager keeps whatever pages it
        // already had.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(getActivity(), "网络异常，请检测", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            // The request is asynchronous: the view is returned before onSuccess runs, and only
            // that callback fills the pager and the lists.
            RequestClient.getIns().get(getActivity(), APIMannager.homebanner, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (response != null) {
                        Logger.i("loadBanner", response.toString());
                        HomeBanner result = JsonUtils.parseJson(HomeBanner.class, response.toString());
                        if (result != null) {
                            // Status code "0" marks success; any other code shows the server's
                            // message as a toast and leaves the banner unchanged.
                            if (result.getStatus().getCode().equals("0")) {
                                HomeBanner.DataEntity data = result.getData();
                                List<String> bannerlist = new ArrayList<String>();
                                // Both lists are created on first use and cleared on later loads,
                                // so a reload replaces entries rather than appending to them.
                                if (ids == null)
                                    ids = new ArrayList<>();
                                if (types == null)
                                    types = new ArrayList<>();
                                ids.clear();
                                types.clear();

                                // Pages advance every 2000 ms and wrap from the last page back to
                                // the first.
                                viewPager.startAutoScroll();
                                viewPager.setInterval(2000);
                                viewPager.setCycle(true);

                                // The response has six fixed slots; empty ones are kept here and
                                // skipped only when the views are built.
                                bannerlist.add(data.getIb_image1());
                                bannerlist.add(data.getIb_image2());
                                bannerlist.add(data.getIb_image3());
                                bannerlist.add(data.getIb_image4());
                                bannerlist.add(data.getIb_image5());
                                bannerlist.add(data.getIb_image6());

                                types.add(data.getIb_type1());
                                types.add(data.getIb_type2());
                                types.add(data.getIb_type3());
                                types.add(data.getIb_type4());
                                types.add(data.getIb_type5());
                                types.add(data.getIb_type6());

                                ids.add(data.getIb_goods_id1());
                                ids.add(data.getIb_goods_id2());
                                ids.add(data.getIb_goods_id3());
                                ids.add(data.getIb_goods_id4());
                                ids.add(data.getIb_goods_id5());
                                ids.add(data.getIb_goods_id6());

                                views.clear();
                                if (bannerlist.size() > 0) {
                                    for (int i = 0; i < bannerlist.size(); i++) {
                                        // Empty slots get no page, but BannerClick keeps the slot
                                        // index i, not the page index. If slot 2 is empty, the
                                        // third page carries BannerClick(3) and reads types.get(3)
                                        // and ids.get(3).
                                        if (!TextUtils.isEmpty(bannerlist.get(i))) {
                                            ImageView imageView = new ImageView(getActivity());
                                            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                            // Each image path is appended to APIMannager.getHost()
                                            // to form its address; ImageLoader fills the view when
                                            // the image arrives.
                                            ImageLoader.getInstance().displayImage(APIMannager.getHost() + bannerlist.get(i), imageView);
                                            imageView.setOnClickListener(new BannerClick(i));
                                            views.add(imageView);
                                        }
                                    }
                                }
                                // A new adapter is built over views on every load; the indicator
                                // is attached after it so it counts the new pages.
                                ViewPagerAdapter adapter = new ViewPagerAdapter(views);
                                viewPager.setAdapter(adapter);
                                indicator.setViewPager(viewPager);
                            } else {
                                showShortToast(result.getStatus().getMsg());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Click handler for one banner page that remembers its slot. Only type "1" opens
     * VipDetailActivity with that slot's goods id under GoodsID; any other type does nothing.
     */
    private class BannerClick implements View.OnClickListener {
        public int position;

        public BannerClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (types.get(position).equals("1")) {
                Intent intent = new Intent(getActivity(), VipDetailActivity.class);
                intent.putExtra("GoodsID", ids.get(position));
                startActivity(intent);
            }
        }
    }
}

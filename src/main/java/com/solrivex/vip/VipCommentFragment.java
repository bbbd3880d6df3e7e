/*
 * Shows paged product reviews in a pull-to-refresh XListView for a goods id passed through
 * newInstance. onCreateView binds the views, registers this fragment as the list listener and
 * starts an initial refresh. onRefresh and onLoadMore both go through loadData, which asks for ten
 * reviews per page. The currentPage and isRefresh fields are shared between the code that starts a
 * request and its async callback. A refresh sets isRefresh so the next success replaces the list,
 * a load more appends, and every success advances currentPage. MyAdapter renders datas into rows
 * and hides image slots that have no URL. loaddata2 calls the same endpoint but builds each entry
 * field by field.
 */
package com.solrivex.vip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.base.BaseFragment;
import com.solrivex.definewidget.XListView;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.TimeFormate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCommentFragment extends BaseFragment implements XListView.IXListViewListener{
    @Bind(R.id.xlist_view)
    XListView listView;

    /**
     * Reads datas directly; it does not keep its own copy.
     */
    private MyAdapter mAdapter;
    /**
     * Next page to request: set to 1 by a refresh and raised by one after each successful load.
     */
    private int currentPage = 1;
    /**
     * True means the next successful response replaces datas instead of appending; it is cleared
     * once that replacement happens.
     */
    private boolean isRefresh = true;
    /**
     * Backing list for the adapter.
     */
    private ArrayList<Comments.DataEntity> datas;
    public VipCommentFragment(){
        super();
    }
    private String mGoodsID;
    public static Fragment newInstance(String GoodsID){
        VipCommentFragment fragment = new VipCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GoodsID", GoodsID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same precondition holds as in the detail fragment: arguments exist only when
        // newInstance built the fragment.
        mGoodsID = getArguments().getString("GoodsID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vip_comment, container, false);
        ButterKnife.bind(this,v);
        // The listener is registered before onRefresh, so the list's own pull and load-more
        // gestures reach this fragment too.
        listView.setXListViewListener(this);
        mAdapter = new MyAdapter(getActivity());
        // datas must exist before setAdapter, because the adapter's getCount reads datas.size().
        datas = new ArrayList<>();
        listView.setAdapter(mAdapter);
        listView.setRefreshTime(TimeFormate.getTime(1));
        // Starts the first page load through the same path a user pull would use.
        onRefresh();
        return v;
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls listView, which makes late callbacks return early.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Page 1 is requested, so the next load more asks for page 2.
        currentPage = 1;
        loadData(1);
    }
    @Override
    public void onLoadMore() {
        // Requests currentPage as it stands. Trace: a refresh asks for page 1 and a success raises
        // it to 2, so load more asks for 2 and then 3. A failed load leaves the number unchanged,
        // so a retry asks for the same page.
        loadData(currentPage);
    }

  /**
   * Parses the data array element by element instead of mapping the whole response. Elements whose
   * "userinfo" is an empty string are skipped, and each success raises currentPage by one.
   */
  private void loaddata2(int page){
      RequestParams params = new RequestParams();
      params.put("goods_id",mGoodsID);
      params.put("page",page);
      params.put("pagesize", 10);
      RequestClient.getIns().get(getActivity(), APIMannager.Goodsevaluation, params, new JsonHttpResponseHandler(){
          @Override
          public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
              super.onSuccess(statusCode, headers, response);
              if(response!=null&&response.has("status")) {
                  try {
                      int code = response.getJSONObject("status").getInt("code");
                      if (code == 0&&response.has("data")) {
                          try {
                              JSONArray array = response.getJSONArray("data");
                              // Because isRefresh is set just before it is checked, every
                              // successful response here replaces the list instead of appending.
                              isRefresh=true;
                              if (isRefresh) {
                                  datas.clear();
                                  isRefresh = false;
                              }
                              for(int i=0;i<array.length();i++)
                              {
                                  JSONObject json = (JSONObject) array.get(i);
                                  Comments.DataEntity data=new Comments.DataEntity();
                                  // JSONObject.get throws JSONException when a key is absent,
                                  // which sends the rest of the page to the catch below.
                                  data.setSevaluation_image1(json.get("sevaluation_image1").toString());
                                  data.setSevaluation_image2(json.get("sevaluation_image2").toString());
                                  data.setSevaluation_image3(json.get("sevaluation_image3").toString());
                                  if(json.has("userinfo")) {
                                      // A review whose userinfo is an empty string is left out of
                                      // the list.
                                      if(json.getString("userinfo").toString().isEmpty()){
                                          continue;
                                      }
                                      json.getJSONObject("userinfo");
                                  }
                                  data.setContent(json.get("content").toString());
                                  data.setCreate_time(json.getString("create_time"));
                                  datas.add(data);

                              }
                              mAdapter.notifyDataSetChanged();
                              currentPage += 1;
                              listView.stopLoadMore();
                              // Both indicators are stopped, because the callback cannot tell
                              // whether a refresh or a load more started the request.
                              listView.stopRefresh();
                          } catch (JSONException e) {
                              e.printStackTrace();
                              listView.stopLoadMore();
                              listView.stopRefresh();
                          }
                      }
                  } catch (JSONException e) {
                      listView.stopLoadMore();
                      listView.stopRefresh();
                      e.printStackTrace();
                  }
              }
          }
      });
  }
    /**
     * Maps the whole response onto Comments. The status code is compared as the string "0", and a
     * response that cannot be parsed only stops the indicators.
     */
    private void loadData(int Page){
        RequestParams params = new RequestParams();
        params.put("goods_id",mGoodsID);
        params.put("page",Page);
        params.put("pagesize", 10);
        RequestClient.getIns().get(getActivity(), APIMannager.Goodsevaluation, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (listView == null) {
                    return;
                }
                // A null response leaves the refresh and load-more indicators running.
                if(response!=null){
                    Comments result = JsonUtils.parseJson(Comments.class, response + "");
                    if (result != null) {
                        // A non-zero status shows the server's message and keeps the current list
                        // and page number.
                        if(!result.getStatus().getCode().equals("0")){
                            showShortToast(result.getStatus().getMsg());
                            listView.stopLoadMore();
                            listView.stopRefresh();
                        }else {
                            // A refresh replaces the rows only once fresh data has arrived, so the
                            // old rows stay on screen until then.
                            if (isRefresh) {
                                datas.clear();
                                isRefresh = false;
                            }
                            // Example: after page 2 loads, currentPage becomes 3, which the next
                            // load more requests.
                            currentPage += 1;
                            listView.stopLoadMore();
                            listView.stopRefresh();
                            datas.addAll(result.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }
                }
            }
            // Three onFailure overloads cover error bodies that are JSON objects, JSON arrays or
            // plain strings; each one goes to onLoadFailed.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onLoadFailed();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                onLoadFailed();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onLoadFailed();
            }
        });
    }

    /**
     * Shared failure path: it returns if the view is gone, or else stops both indicators and shows
     * a retry toast.
     */
    private void onLoadFailed() {
        if (listView == null) {
            return;
        }
        listView.stopLoadMore();
        listView.stopRefresh();
        showShortToast("网络请求失败，请稍后重试");
    }



    /**
     * Turns datas into comment rows, using the position as the item id.
     */
    private class MyAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        public MyAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return datas.size();
        }
        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row carries its ViewHolder in its tag, so the views are not looked up
            // again.
            if (view != null){
                holder = (ViewHolder) view.getTag();
            }
            else{
                // The new row is inflated with the parent's layout params but not attached,
                // because the ListView attaches it.
                view = inflater.inflate(R.layout.vip_comment_item_layout,viewGroup,false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            Comments.DataEntity comment = (Comments.DataEntity) getItem(i);
            if (comment != null){
                holder.time.setText(TimeFormate.times(comment.getCreate_time()));
                try {
                    // Comment text is URL-decoded as UTF-8, for example "a%20b+c" becomes "a b c",
                    // since URLDecoder turns '+' into a space as well.
                    holder.cotent.setText(URLDecoder.decode(comment.getContent(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (comment.getUsername() != null){
                    holder.userName.setText(comment.getUsername());
                }
                // With all three images empty the whole strip is hidden. Otherwise each slot is
                // shown or hidden on its own, so a recycled row never keeps a slot from an earlier
                // comment.
                if(TextUtils.isEmpty(comment.getSevaluation_image1())&&TextUtils.isEmpty(comment.getSevaluation_image2())&&TextUtils.isEmpty(comment.getSevaluation_image3())){
                    holder.imageLayout.setVisibility(View.GONE);
                }else{
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(comment.getSevaluation_image1()))
                    {
                        holder.imageOne.setVisibility(View.GONE);
                    }else{
                        holder.imageOne.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("http://"+comment.getSevaluation_image1(), holder.imageOne);
                    }
                    if(TextUtils.isEmpty(comment.getSevaluation_image2()))
                    {
                        holder.imageTwo.setVisibility(View.GONE);
                    }
                    else{
                        holder.imageTwo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("http://"+comment.getSevaluation_image2(), holder.imageTwo);
                    }
                    if(TextUtils.isEmpty(comment.getSevaluation_image3()))
                    {
                        holder.imageThree.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.imageThree.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("http://"+comment.getSevaluation_image3(), holder.imageThree);
                    }
                }

            }
            return view;
        }
    }

    /**
     * Static holder that binds one row's views in its constructor; getView keeps it in the row's
     * tag.
     */
    static class ViewHolder{
        @Bind(R.id.vip_comment_item_username_tv)
        TextView userName;
        @Bind(R.id.vip_comment_item_time_tv)
        TextView time;
        @Bind(R.id.vip_comment_item_content_tv)
        TextView cotent;
        @Bind(R.id.vip_comment_item_img_lt)
        View imageLayout;
        @Bind(R.id.image_one)
         ImageView imageOne;
        @Bind(R.id.image_two)
        ImageView imageTwo;
        @Bind(R.id.image_three)
        ImageView imageThree;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}

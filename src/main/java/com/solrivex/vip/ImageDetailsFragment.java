/*
 * Shows one zoomable image loaded from a URL, with a progress bar, a percentage text and a retry
 * label. newInstance stores the URL in the fragment arguments, onAttach reads it into url, and
 * onCreateView inflates the layout and starts the load; the retry label reruns the same load. The
 * loader's callbacks switch which of the four views is visible, so only one state shows at a time:
 * loading, failed or cancelled, or loaded.
 */
package com.solrivex.vip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;
import com.solrivex.R;
import com.solrivex.tools.ImageLoaderUtils;

import me.iwf.photopicker.widget.TouchImageView;

public class ImageDetailsFragment extends Fragment {

    private String url;

    /**
     * Passing the URL through arguments rather than a field lets Android restore it when it
     * recreates the fragment, because arguments survive recreation.
     */
    public static Fragment newInstance(String url) {
        ImageDetailsFragment fm = new ImageDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fm.setArguments(bundle);
        return fm;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so url is set when the first load starts; a fragment built
        // without newInstance has null arguments and fails here with a NullPointerException.
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details_imageshow_item, container, false);
        // The views are final so the anonymous listeners below can capture them; every load,
        // including a retry, updates these same four views.
        final TouchImageView full_image = (TouchImageView) view.findViewById(R.id.full_image);
        final TextView progress_text = (TextView) view.findViewById(R.id.progress_text);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
        final TextView retry = (TextView) view.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading calls displayImage again; onLoadingStarted then hides retry and shows
                // the progress views.
                asynLoadImage(full_image, progress_text, progress, retry);
            }
        });
        asynLoadImage(full_image, progress_text, progress, retry);
        return view;
    }

    private void asynLoadImage(final TouchImageView full_image, final TextView progress_text, final ProgressBar progress, final TextView retry) {
        ImageLoader.getInstance().displayImage(url, full_image, ImageLoaderUtils.getNotMemoryOptions(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        L.i("TAG","onLoadingStarted:"+url);
                        progress.setVisibility(View.VISIBLE);
                        progress_text.setVisibility(View.VISIBLE);
                        full_image.setVisibility(View.GONE);
                        retry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        L.i("TAG","onLoadingFailed:"+url);
                        // Failure and cancellation end in the same state: only the retry label is
                        // visible, so the user can start another load.
                        progress.setVisibility(View.GONE);
                        progress_text.setVisibility(View.GONE);
                        full_image.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                        L.i("TAG","onLoadingCancelled:"+url);
                        progress.setVisibility(View.GONE);
                        progress_text.setVisibility(View.GONE);
                        full_image.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        L.i("TAG","onLoadingComplete:"+url);
                        progress.setVisibility(View.GONE);
                        progress_text.setVisibility(View.GONE);
                        // Only a completed load makes the image visible; every other callback
                        // leaves it GONE.
                        full_image.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.GONE);
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Multiplying before dividing keeps the percentage: current 512 of total
                        // 2048 gives 51200 / 2048 = 25, shown as "25%", whereas 512 / 2048 would
                        // already be 0. A total of 0 throws ArithmeticException, and a current
                        // above 21474836 overflows the int product.
                        progress_text.setText(100 * current / total + "%");
                        progress_text.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                    }
                });
    }
}

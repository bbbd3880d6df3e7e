/*
 * Binds the seven views of one comment row into a VipCommentFragment.ViewHolder, and nulls them on
 * unbind. Every lookup is required, so a row layout missing any of these ids fails as soon as the
 * holder is built.
 */
package com.solrivex.vip;

import android.view.View;

import butterknife.ButterKnife;

import com.solrivex.R;

public class VipCommentFragment$ViewHolder$$ViewBinder<T extends VipCommentFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vip_comment_item_username_tv, "field 'userName'");
    target.userName = finder.castView(view, R.id.vip_comment_item_username_tv, "field 'userName'");
    view = finder.findRequiredView(source, R.id.vip_comment_item_time_tv, "field 'time'");
    target.time = finder.castView(view, R.id.vip_comment_item_time_tv, "field 'time'");
    view = finder.findRequiredView(source, R.id.vip_comment_item_content_tv, "field 'cotent'");
    target.cotent = finder.castView(view, R.id.vip_comment_item_content_tv, "field 'cotent'");
    view = finder.findRequiredView(source, R.id.vip_comment_item_img_lt, "field 'imageLayout'");
    // The image strip is kept as a plain View with no cast; the adapter only changes its
    // visibility.
    target.imageLayout = view;
    view = finder.findRequiredView(source, R.id.image_one, "field 'imageOne'");
    // The three image slots are cast to ImageView, because the adapter loads images into them
    // through ImageLoader.
    target.imageOne = finder.castView(view, R.id.image_one, "field 'imageOne'");
    view = finder.findRequiredView(source, R.id.image_two, "field 'imageTwo'");
    target.imageTwo = finder.castView(view, R.id.image_two, "field 'imageTwo'");
    view = finder.findRequiredView(source, R.id.image_three, "field 'imageThree'");
    target.imageThree = finder.castView(view, R.id.image_three, "field 'imageThree'");
  }

  /**
   * Clears every field bound above, including the uncast image strip.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.time = null;
    target.cotent = null;
    target.imageLayout = null;
    target.imageOne = null;
    target.imageTwo = null;
    target.imageThree = null;
  }
}

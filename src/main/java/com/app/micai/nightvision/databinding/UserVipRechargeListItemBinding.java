/*
 * Wraps the inflated user_vip_recharge_list_item layout, whose RelativeLayout root holds two
 * nested RelativeLayouts and seven TextViews exposed as public final fields. Either inflate
 * overload produces the view tree and passes it to bind. bind resolves all nine children by ID one
 * after another and calls the private constructor only when every lookup succeeded. The binding
 * keeps no other state, so the fields refer to the same views for as long as the binding is held.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;

public final class UserVipRechargeListItemBinding implements ViewBinding {
  /**
   * Kept apart from rlRoot: this field is the view passed to bind, while rlRoot is whatever
   * findViewById returns for R.id.rlRoot. That may be the root itself if the root carries that ID,
   * since findViewById also checks the view it is called on.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvVipDec;

  @NonNull
  public final TextView tvVipTime;

  /**
   * Parameters follow the order bind resolves them in; only bind calls this.
   */
  private UserVipRechargeListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlPrice, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvDiscount, @NonNull TextView tvGold, @NonNull TextView tvMoney,
      @NonNull TextView tvPrice, @NonNull TextView tvRight, @NonNull TextView tvVipDec,
      @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.rlPrice = rlPrice;
    this.rlRoot = rlRoot;
    this.tvDiscount = tvDiscount;
    this.tvGold = tvGold;
    this.tvMoney = tvMoney;
    this.tvPrice = tvPrice;
    this.tvRight = tvRight;
    this.tvVipDec = tvVipDec;
    this.tvVipTime = tvVipTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipRechargeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent and no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipRechargeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_vip_recharge_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipRechargeListItemBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    // Nine lookups run in field order, and the first null leaves the block with id still naming
    // that view. A layout lacking tvGold and tvPrice reports tvGold, and views later in the list
    // are never searched.
    missingId: {
      id = "rlPrice";
      RelativeLayout rlPrice = rootView.findViewById(R.id.rlPrice);
      if (rlPrice == null) {
        break missingId;
      }

      id = "rlRoot";
      RelativeLayout rlRoot = rootView.findViewById(R.id.rlRoot);
      if (rlRoot == null) {
        break missingId;
      }

      id = "tvDiscount";
      TextView tvDiscount = rootView.findViewById(R.id.tvDiscount);
      if (tvDiscount == null) {
        break missingId;
      }

      id = "tvGold";
      TextView tvGold = rootView.findViewById(R.id.tvGold);
      if (tvGold == null) {
        break missingId;
      }

      id = "tvMoney";
      TextView tvMoney = rootView.findViewById(R.id.tvMoney);
      if (tvMoney == null) {
        break missingId;
      }

      id = "tvPrice";
      TextView tvPrice = rootView.findViewById(R.id.tvPrice);
      if (tvPrice == null) {
        break missingId;
      }

      id = "tvRight";
      TextView tvRight = rootView.findViewById(R.id.tvRight);
      if (tvRight == null) {
        break missingId;
      }

      id = "tvVipDec";
      TextView tvVipDec = rootView.findViewById(R.id.tvVipDec);
      if (tvVipDec == null) {
        break missingId;
      }

      id = "tvVipTime";
      TextView tvVipTime = rootView.findViewById(R.id.tvVipTime);
      if (tvVipTime == null) {
        break missingId;
      }

      return new UserVipRechargeListItemBinding((RelativeLayout) rootView, rlPrice, rlRoot,
          tvDiscount, tvGold, tvMoney, tvPrice, tvRight, tvVipDec, tvVipTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}

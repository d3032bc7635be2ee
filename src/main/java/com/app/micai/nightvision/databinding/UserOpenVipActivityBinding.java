/*
 * Binds the user_open_vip_activity layout, a LinearLayout root with eighteen views: a CommonTitle,
 * a Button, a FrameLayout, an ImageView, nine TextViews, three LinearLayouts and two
 * RecyclerViews. The inflate overloads create the tree detached, may add it to a parent, and hand
 * it to bind. bind looks up all eighteen views in field order and passes them to the private
 * constructor, which only stores them. A binding therefore exists only when every view was found,
 * and a missing one stops bind with a NullPointerException naming it.
 */
package com.app.micai.nightvision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.micai.nightvision.R;
import com.mier.common.widget.CommonTitle;

/**
 * Binding for user_open_vip_activity, the VIP page.
 */
public final class UserOpenVipActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a FrameLayout, not a Button, despite the btn prefix, so only View and ViewGroup
   * methods are available on it.
   */
  @NonNull
  public final FrameLayout btnGetGold;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final ImageView ivVipBanner;

  /**
   * Typed TextView despite the iv prefix; bind casts its lookup to TextView, so the layout element
   * must be a TextView or a subclass.
   */
  @NonNull
  public final TextView ivVipTag;

  @NonNull
  public final LinearLayout layoutCountdown;

  @NonNull
  public final LinearLayout layoutGoldCoin;

  @NonNull
  public final LinearLayout layoutPopVip;

  @NonNull
  public final RecyclerView rvEquity;

  @NonNull
  public final RecyclerView rvRecharge;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvGetGold;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPopDesc;

  @NonNull
  public final TextView tvPopDiscount;

  @NonNull
  public final TextView tvPopOriginalPrice;

  @NonNull
  public final TextView tvPopTitle;

  /**
   * Stores views that bind has already found. Nine arguments share the TextView type, so two of
   * them swapped here or in bind would still compile and silently bind the wrong views.
   */
  private UserOpenVipActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnGetGold,
      @NonNull Button btnPay,
      @NonNull CommonTitle commonTitle,
      @NonNull ImageView ivVipBanner,
      @NonNull TextView ivVipTag,
      @NonNull LinearLayout layoutCountdown,
      @NonNull LinearLayout layoutGoldCoin,
      @NonNull LinearLayout layoutPopVip,
      @NonNull RecyclerView rvEquity,
      @NonNull RecyclerView rvRecharge,
      @NonNull TextView tvCountdown,
      @NonNull TextView tvGetGold,
      @NonNull TextView tvGold,
      @NonNull TextView tvLogin,
      @NonNull TextView tvPopDesc,
      @NonNull TextView tvPopDiscount,
      @NonNull TextView tvPopOriginalPrice,
      @NonNull TextView tvPopTitle) {
    this.rootView = rootView;
    this.btnGetGold = btnGetGold;
    this.btnPay = btnPay;
    this.commonTitle = commonTitle;
    this.ivVipBanner = ivVipBanner;
    this.ivVipTag = ivVipTag;
    this.layoutCountdown = layoutCountdown;
    this.layoutGoldCoin = layoutGoldCoin;
    this.layoutPopVip = layoutPopVip;
    this.rvEquity = rvEquity;
    this.rvRecharge = rvRecharge;
    this.tvCountdown = tvCountdown;
    this.tvGetGold = tvGetGold;
    this.tvGold = tvGold;
    this.tvLogin = tvLogin;
    this.tvPopDesc = tvPopDesc;
    this.tvPopDiscount = tvPopDiscount;
    this.tvPopOriginalPrice = tvPopOriginalPrice;
    this.tvPopTitle = tvPopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOpenVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOpenVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.user_open_vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOpenVipActivityBinding bind(@NonNull View rootView) {
    // Each lookup records the name of its view ID so a missing view can be reported.
    String id;
    // A null lookup breaks out with id set to that view's name. For example, if tvGold is missing,
    // id is "tvGold" and the views after it are never looked up.
    missingId: {
      id = "btnGetGold";
      FrameLayout btnGetGold = rootView.findViewById(R.id.btnGetGold);
      if (btnGetGold == null) {
        break missingId;
      }

      id = "btnPay";
      Button btnPay = rootView.findViewById(R.id.btnPay);
      if (btnPay == null) {
        break missingId;
      }

      id = "commonTitle";
      // CommonTitle is a custom view class, so the layout element under this ID must be a
      // CommonTitle or a subclass, or the assignment throws ClassCastException.
      CommonTitle commonTitle = rootView.findViewById(R.id.commonTitle);
      if (commonTitle == null) {
        break missingId;
      }

      id = "ivVipBanner";
      ImageView ivVipBanner = rootView.findViewById(R.id.ivVipBanner);
      if (ivVipBanner == null) {
        break missingId;
      }

      id = "ivVipTag";
      TextView ivVipTag = rootView.findViewById(R.id.ivVipTag);
      if (ivVipTag == null) {
        break missingId;
      }

      id = "layoutCountdown";
      LinearLayout layoutCountdown = rootView.findViewById(R.id.layoutCountdown);
      if (layoutCountdown == null) {
        break missingId;
      }

      id = "layoutGoldCoin";
      LinearLayout layoutGoldCoin = rootView.findViewById(R.id.layoutGoldCoin);
      if (layoutGoldCoin == null) {
        break missingId;
      }

      id = "layoutPopVip";
      LinearLayout layoutPopVip = rootView.findViewById(R.id.layoutPopVip);
      if (layoutPopVip == null) {
        break missingId;
      }

      id = "rvEquity";
      RecyclerView rvEquity = rootView.findViewById(R.id.rvEquity);
      if (rvEquity == null) {
        break missingId;
      }

      id = "rvRecharge";
      RecyclerView rvRecharge = rootView.findViewById(R.id.rvRecharge);
      if (rvRecharge == null) {
        break missingId;
      }

      id = "tvCountdown";
      TextView tvCountdown = rootView.findViewById(R.id.tvCountdown);
      if (tvCountdown == null) {
        break missingId;
      }

      id = "tvGetGold";
      TextView tvGetGold = rootView.findViewById(R.id.tvGetGold);
      if (tvGetGold == null) {
        break missingId;
      }

      id = "tvGold";
      TextView tvGold = rootView.findViewById(R.id.tvGold);
      if (tvGold == null) {
        break missingId;
      }

      id = "tvLogin";
      TextView tvLogin = rootView.findViewById(R.id.tvLogin);
      if (tvLogin == null) {
        break missingId;
      }

      id = "tvPopDesc";
      TextView tvPopDesc = rootView.findViewById(R.id.tvPopDesc);
      if (tvPopDesc == null) {
        break missingId;
      }

      id = "tvPopDiscount";
      TextView tvPopDiscount = rootView.findViewById(R.id.tvPopDiscount);
      if (tvPopDiscount == null) {
        break missingId;
      }

      id = "tvPopOriginalPrice";
      TextView tvPopOriginalPrice = rootView.findViewById(R.id.tvPopOriginalPrice);
      if (tvPopOriginalPrice == null) {
        break missingId;
      }

      id = "tvPopTitle";
      TextView tvPopTitle = rootView.findViewById(R.id.tvPopTitle);
      if (tvPopTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root must be a LinearLayout, matching
      // getRoot's return type.
      return new UserOpenVipActivityBinding((LinearLayout) rootView, btnGetGold, btnPay,
          commonTitle, ivVipBanner, ivVipTag, layoutCountdown, layoutGoldCoin, layoutPopVip,
          rvEquity, rvRecharge, tvCountdown, tvGetGold, tvGold, tvLogin, tvPopDesc, tvPopDiscount,
          tvPopOriginalPrice, tvPopTitle);
    }
    // Reachable only through a break; the message carries the field name stored in id, not the
    // numeric resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}

/*
 * Gives the about-page fragment direct access to its seven TextViews through public final fields.
 * inflate builds the view tree and delegates to bind, and bind may also be used on a tree created
 * elsewhere. bind requires every listed view to be present and typed as TextView. It checks them
 * in a set order and throws on the first gap, so a returned binding has no null field.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Binding for R.layout.fragment_about: the about tab: version, the four document rows, feedback and the ICP line.
 */
public final class FragmentAboutBinding implements ViewBinding {
  /**
   * getRoot hands this back. It is whatever view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutFeedback;

  @NonNull
  public final TextView aboutPersonalInfoList;

  @NonNull
  public final TextView aboutPrivacyPolicy;

  @NonNull
  public final TextView aboutServiceAgreement;

  @NonNull
  public final TextView aboutThirdPartySdkList;

  @NonNull
  public final TextView tvAboutUsIcp;

  @NonNull
  public final TextView tvAboutVersion;

  /**
   * Only bind calls this, after it has resolved each TextView.
   */
  private FragmentAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutFeedback,
      @NonNull TextView aboutPersonalInfoList,
      @NonNull TextView aboutPrivacyPolicy,
      @NonNull TextView aboutServiceAgreement,
      @NonNull TextView aboutThirdPartySdkList,
      @NonNull TextView tvAboutUsIcp,
      @NonNull TextView tvAboutVersion) {
    this.rootView = rootView;
    this.aboutFeedback = aboutFeedback;
    this.aboutPersonalInfoList = aboutPersonalInfoList;
    this.aboutPrivacyPolicy = aboutPrivacyPolicy;
    this.aboutServiceAgreement = aboutServiceAgreement;
    this.aboutThirdPartySdkList = aboutThirdPartySdkList;
    this.tvAboutUsIcp = tvAboutUsIcp;
    this.tvAboutVersion = tvAboutVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to derive layout params from.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false, so attaching is done only by the addView below.
    // Passing true for attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports the view that was not found. For
    // example, it reports ViewIds.about_privacy_policy when the first two views resolve and the
    // third does not.
    missingId: {
      id = ViewIds.about_feedback;
      TextView aboutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (aboutFeedback == null) {
        break missingId;
      }

      id = ViewIds.about_personal_info_list;
      TextView aboutPersonalInfoList = ViewBindings.findChildViewById(rootView, id);
      if (aboutPersonalInfoList == null) {
        break missingId;
      }

      id = ViewIds.about_privacy_policy;
      TextView aboutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.about_service_agreement;
      TextView aboutServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (aboutServiceAgreement == null) {
        break missingId;
      }

      id = ViewIds.about_third_party_sdk_list;
      TextView aboutThirdPartySdkList = ViewBindings.findChildViewById(rootView, id);
      if (aboutThirdPartySdkList == null) {
        break missingId;
      }

      id = ViewIds.tv_about_us_icp;
      TextView tvAboutUsIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUsIcp == null) {
        break missingId;
      }

      id = ViewIds.tvAboutVersion;
      TextView tvAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new FragmentAboutBinding((LinearLayout) rootView, aboutFeedback, aboutPersonalInfoList, aboutPrivacyPolicy, aboutServiceAgreement, aboutThirdPartySdkList, tvAboutUsIcp, tvAboutVersion);
    }
    // Turns the failing id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the declaration-terms dialog's five text views (cancel, confirm, description, policy and
 * service) as typed, non-null fields. The inflate overloads build the view tree from the layout
 * and pass it to bind, and callers with an existing tree can call bind directly. bind resolves the
 * ids in declaration order and stops at the first one absent, throwing rather than returning a
 * half-filled binding.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * Only bind can create instances, through the private constructor, and only once every text view
 * exists.
 */
public final class DialogDeclarationTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDeclarationTermsCancle;

  @NonNull
  public final TextView tvDeclarationTermsConfirm;

  @NonNull
  public final TextView tvDeclarationTermsDecs;

  @NonNull
  public final TextView tvDeclarationTermsPolicy;

  @NonNull
  public final TextView tvDeclarationTermsService;

  private DialogDeclarationTermsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDeclarationTermsCancle, @NonNull TextView tvDeclarationTermsConfirm,
      @NonNull TextView tvDeclarationTermsDecs, @NonNull TextView tvDeclarationTermsPolicy,
      @NonNull TextView tvDeclarationTermsService) {
    this.rootView = rootView;
    this.tvDeclarationTermsCancle = tvDeclarationTermsCancle;
    this.tvDeclarationTermsConfirm = tvDeclarationTermsConfirm;
    this.tvDeclarationTermsDecs = tvDeclarationTermsDecs;
    this.tvDeclarationTermsPolicy = tvDeclarationTermsPolicy;
    this.tvDeclarationTermsService = tvDeclarationTermsService;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeclarationTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeclarationTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the layout params, while attach is forced to false so adding
    // happens only through the explicit step below.
    View root = inflater.inflate(R.layout.dialog_declaration_terms, parent, false);
    // When attachToParent is true, a null parent would fail at addView, so callers pairing true
    // with a parent must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeclarationTermsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and keeping in id the
    // value that was not found.
    missingId: {
      id = ViewIds.tvDeclarationTermsCancle;
      TextView tvDeclarationTermsCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsCancle == null) {
        break missingId;
      }

      id = ViewIds.tvDeclarationTermsConfirm;
      TextView tvDeclarationTermsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsConfirm == null) {
        break missingId;
      }

      id = ViewIds.tvDeclarationTermsDecs;
      TextView tvDeclarationTermsDecs = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsDecs == null) {
        break missingId;
      }

      id = ViewIds.tvDeclarationTermsPolicy;
      TextView tvDeclarationTermsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsPolicy == null) {
        break missingId;
      }

      id = ViewIds.tvDeclarationTermsService;
      TextView tvDeclarationTermsService = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsService == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a root that is not a FrameLayout throws
      // ClassCastException only when every child was present.
      return new DialogDeclarationTermsBinding((FrameLayout) rootView, tvDeclarationTermsCancle,
          tvDeclarationTermsConfirm, tvDeclarationTermsDecs, tvDeclarationTermsPolicy,
          tvDeclarationTermsService);
    }
    // For example, if the policy text view is missing, id equals ViewIds.tvDeclarationTermsPolicy,
    // its resource name goes into the message, and the service lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

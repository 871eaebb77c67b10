/*
 * Collects typed references from a view tree rooted at a DrawerLayout: eighteen children looked up
 * by id, plus the root itself. The root is stored twice, as root and as drawerLayout. bind casts
 * the root first, then checks each child id in a fixed order. It either returns the filled binding
 * or throws a NullPointerException carrying the resource name of the first absent id. All fields
 * are final and set once in the constructor, so a binding does not change after bind returns.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melbenex.recoveryfilez.customviews.ads.BannerNativeContainerLayout;

import dalvoto.videomp4tomp3.mp3videoconverter.R;

public final class MainDrawerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public drawerLayout field, because bind
   * passes one cast view for both.
   */
  @NonNull
  private final DrawerLayout root;

  /**
   * Gives callers the root with its DrawerLayout type directly. It is never looked up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final LinearLayout convert;

  @NonNull
  public final ConstraintLayout created;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgConverting;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final ImageView ivLanguageNotDefault;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final BannerNativeContainerLayout layoutBannerNative;

  @NonNull
  public final TextView lblCutter;

  @NonNull
  public final TextView policy;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView share;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvEuConsent;

  @NonNull
  public final TextView txtMyFiles;

  @NonNull
  public final TextView txtQuantityFiles;

  /**
   * Private; bind is its caller, passing the root for both the rootView and drawerLayout
   * parameters and each child only after its null check.
   */
  private MainDrawerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout close, @NonNull LinearLayout convert,
      @NonNull ConstraintLayout created, @NonNull ImageView imageView,
      @NonNull ImageView imgConverting, @NonNull ImageView imgTitle,
      @NonNull ImageView ivLanguageNotDefault, @NonNull ImageView ivMenu,
      @NonNull BannerNativeContainerLayout layoutBannerNative, @NonNull TextView lblCutter,
      @NonNull TextView policy, @NonNull TextView rate, @NonNull TextView share,
      @NonNull FrameLayout toolbar, @NonNull TextView tvChangeLanguage,
      @NonNull TextView tvEuConsent, @NonNull TextView txtMyFiles,
      @NonNull TextView txtQuantityFiles) {
    this.root = rootView;
    this.drawerLayout = drawerLayout;
    this.close = close;
    this.convert = convert;
    this.created = created;
    this.imageView = imageView;
    this.imgConverting = imgConverting;
    this.imgTitle = imgTitle;
    this.ivLanguageNotDefault = ivLanguageNotDefault;
    this.ivMenu = ivMenu;
    this.layoutBannerNative = layoutBannerNative;
    this.lblCutter = lblCutter;
    this.policy = policy;
    this.rate = rate;
    this.share = share;
    this.toolbar = toolbar;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvEuConsent = tvEuConsent;
    this.txtMyFiles = txtMyFiles;
    this.txtQuantityFiles = txtQuantityFiles;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the root's descendants, so the drawer root has to come from
    // this cast rather than from an id lookup. Because the cast runs before any lookup, a root
    // that is not a DrawerLayout throws ClassCastException even when every child exists.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    // id lives outside the labeled block so its last value survives a break and can be turned into
    // a name afterwards.
    missingId: {
      // The order of these checks decides which id the error reports. With both close and share
      // missing, the block breaks at close, so only close is named.
      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.convert;
      LinearLayout convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      id = R.id.created;
      ConstraintLayout created = ViewBindings.findChildViewById(rootView, id);
      if (created == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_converting;
      ImageView imgConverting = ViewBindings.findChildViewById(rootView, id);
      if (imgConverting == null) {
        break missingId;
      }

      id = R.id.img_title;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.iv_language_not_default;
      ImageView ivLanguageNotDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageNotDefault == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // Like every lookup here, the result is cast unchecked to the declared type, so the view
      // under this id must be that class or a subclass.
      id = R.id.layout_banner_native;
      BannerNativeContainerLayout layoutBannerNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerNative == null) {
        break missingId;
      }

      id = R.id.lbl_cutter;
      TextView lblCutter = ViewBindings.findChildViewById(rootView, id);
      if (lblCutter == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // In this layout the toolbar id is typed FrameLayout. If the view under that id is another
      // class, the assignment throws ClassCastException rather than taking the missing-view path.
      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_change_language;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      id = R.id.tv_eu_consent;
      TextView tvEuConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvEuConsent == null) {
        break missingId;
      }

      id = R.id.txt_my_files;
      TextView txtMyFiles = ViewBindings.findChildViewById(rootView, id);
      if (txtMyFiles == null) {
        break missingId;
      }

      id = R.id.txt_quantity_files;
      TextView txtQuantityFiles = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantityFiles == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in drawerLayout.
      return new MainDrawerBinding((DrawerLayout) rootView, drawerLayout, close, convert, created,
          imageView, imgConverting, imgTitle, ivLanguageNotDefault, ivMenu, layoutBannerNative,
          lblCutter, policy, rate, share, toolbar, tvChangeLanguage, tvEuConsent, txtMyFiles,
          txtQuantityFiles);
    }
    // Reached only through a break. id holds the value set just before the failing lookup, and
    // getResourceName expands it into the full resource name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

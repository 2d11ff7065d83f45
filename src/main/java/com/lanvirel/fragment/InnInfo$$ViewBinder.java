/*
 * Binds the view fields of an InnInfo fragment to the views with matching resource ids inside a
 * given source, and returns an unbinder that later nulls those same fields. bind looks up each id
 * with Finder.findRequiredView, converts the result with castView to the field's declared type,
 * and writes it straight into the package-private field. createUnbinder supplies the Unbinder that
 * holds the target until unbind is called once. Fields declared as plain View skip the cast. The
 * ids bound here and the fields cleared in InnerUnbinder.unbind must match the @BindView fields of
 * InnInfo.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotGridView;

/**
 * Generic over T so subclasses of InnInfo can reuse this binder. It can assign InnInfo's
 * package-private fields only because it sits in the same package.
 */
public class InnInfo$$ViewBinder<T extends InnInfo> implements ViewBinder<T> {
  /**
   * Works strictly in source order, with each lookup followed at once by its cast and assignment.
   * A missing or wrongly typed view makes Finder throw at that field, so earlier fields are
   * already set and later ones stay null. The unbinder is created before any lookup and returned
   * at the end. InnInfo.onCreateView passes the fragment's inflated root as source.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so a subclass that overrides createUnbinder can supply its own InnerUnbinder
    // subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The last argument is only the description Finder puts into its error message when the id is
    // absent from source.
    view = finder.findRequiredView(source, R.id.ivOwner, "field 'ivOwner'");
    // castView converts the found view to the field's type and reports a mismatch using the same
    // id and description.
    target.ivOwner = (SimpleDraweeView) finder.castView(view, R.id.ivOwner, "field 'ivOwner'");
    view = finder.findRequiredView(source, R.id.ivChat, "field 'ivChat'");
    target.ivChat = (ImageView) finder.castView(view, R.id.ivChat, "field 'ivChat'");
    view = finder.findRequiredView(source, R.id.tvOwner, "field 'tvOwner'");
    target.tvOwner = (TextView) finder.castView(view, R.id.tvOwner, "field 'tvOwner'");
    view = finder.findRequiredView(source, R.id.tvOwnersay, "field 'tvOwnersay'");
    target.tvOwnersay = (TextView) finder.castView(view, R.id.tvOwnersay, "field 'tvOwnersay'");
    view = finder.findRequiredView(source, R.id.tvDianyuan, "field 'tvDianyuan'");
    target.tvDianyuan = (TextView) finder.castView(view, R.id.tvDianyuan, "field 'tvDianyuan'");
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = (TextView) finder.castView(view, R.id.ivLike, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.llLikePeople, "field 'llLikePeople'");
    target.llLikePeople = (LinearLayout) finder.castView(view, R.id.llLikePeople, "field 'llLikePeople'");
    view = finder.findRequiredView(source, R.id.tvInnAddress, "field 'tvInnAddress'");
    target.tvInnAddress = (TextView) finder.castView(view, R.id.tvInnAddress, "field 'tvInnAddress'");
    view = finder.findRequiredView(source, R.id.ivMap, "field 'ivMap'");
    target.ivMap = (ImageView) finder.castView(view, R.id.ivMap, "field 'ivMap'");
    view = finder.findRequiredView(source, R.id.lvMap, "field 'lvMap'");
    target.lvMap = (LinearLayout) finder.castView(view, R.id.lvMap, "field 'lvMap'");
    view = finder.findRequiredView(source, R.id.tvInnPhone, "field 'tvInnPhone'");
    target.tvInnPhone = (TextView) finder.castView(view, R.id.tvInnPhone, "field 'tvInnPhone'");
    view = finder.findRequiredView(source, R.id.gvSheshi, "field 'gvSheshi'");
    target.gvSheshi = (GridView) finder.castView(view, R.id.gvSheshi, "field 'gvSheshi'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TextView) finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.lvOtherInn, "field 'lvOtherInn'");
    target.lvOtherInn = (ListView) finder.castView(view, R.id.lvOtherInn, "field 'lvOtherInn'");
    view = finder.findRequiredView(source, R.id.gvLike, "field 'gvLike'");
    // The layout must use the MiotGridView widget class under this id, because a plain GridView
    // would fail this cast.
    target.gvLike = (MiotGridView) finder.castView(view, R.id.gvLike, "field 'gvLike'");
    view = finder.findRequiredView(source, R.id.tvLikemore, "field 'tvLikemore'");
    target.tvLikemore = (TextView) finder.castView(view, R.id.tvLikemore, "field 'tvLikemore'");
    view = finder.findRequiredView(source, R.id.ivPhone, "field 'ivPhone'");
    target.ivPhone = (ImageView) finder.castView(view, R.id.ivPhone, "field 'ivPhone'");
    // The id and the field name differ here: id llOtherInns fills field mLlOtherInns, and the
    // description names the field so errors point at it.
    view = finder.findRequiredView(source, R.id.llOtherInns, "field 'mLlOtherInns'");
    target.mLlOtherInns = (LinearLayout) finder.castView(view, R.id.llOtherInns, "field 'mLlOtherInns'");
    // The field is declared as a plain View in InnInfo, so no cast is applied and any widget type
    // under this id is accepted.
    view = finder.findRequiredView(source, R.id.otherInnsGapLine, "field 'mOtherInnsGapLine'");
    target.mOtherInnsGapLine = view;
    view = finder.findRequiredView(source, R.id.tvAllClerk, "field 'tvAllClerk'");
    target.tvAllClerk = (TextView) finder.castView(view, R.id.tvAllClerk, "field 'tvAllClerk'");
    view = finder.findRequiredView(source, R.id.llDianyuan, "field 'llDianyuan'");
    target.llDianyuan = (LinearLayout) finder.castView(view, R.id.llDianyuan, "field 'llDianyuan'");
    view = finder.findRequiredView(source, R.id.llclerk2, "field 'llclerk2'");
    target.llclerk2 = (LinearLayout) finder.castView(view, R.id.llclerk2, "field 'llclerk2'");
    view = finder.findRequiredView(source, R.id.llAllClerk, "field 'llAllClerk'");
    target.llAllClerk = (LinearLayout) finder.castView(view, R.id.llAllClerk, "field 'llAllClerk'");
    view = finder.findRequiredView(source, R.id.ivFeatureAll, "field 'ivFeatureAll'");
    target.ivFeatureAll = (ImageView) finder.castView(view, R.id.ivFeatureAll, "field 'ivFeatureAll'");
    view = finder.findRequiredView(source, R.id.llDescriptionLine, "field 'llDescriptionLine'");
    target.llDescriptionLine = view;
    view = finder.findRequiredView(source, R.id.llDescriptionTile, "field 'llDescriptionTile'");
    target.llDescriptionTile = (LinearLayout) finder.castView(view, R.id.llDescriptionTile, "field 'llDescriptionTile'");
    view = finder.findRequiredView(source, R.id.tvZanTip, "field 'tvZanTip'");
    target.tvZanTip = (TextView) finder.castView(view, R.id.tvZanTip, "field 'tvZanTip'");
    view = finder.findRequiredView(source, R.id.ivShowClerk, "field 'ivShowClerk'");
    target.ivShowClerk = (ImageView) finder.castView(view, R.id.ivShowClerk, "field 'ivShowClerk'");
    view = finder.findRequiredView(source, R.id.llclerk1, "field 'llclerk1'");
    target.llclerk1 = (LinearLayout) finder.castView(view, R.id.llclerk1, "field 'llclerk1'");
    view = finder.findRequiredView(source, R.id.tvTraffic, "field 'tvTraffic'");
    target.tvTraffic = (TextView) finder.castView(view, R.id.tvTraffic, "field 'tvTraffic'");
    // Snake-case ids such as traffic_line are mapped to camel-case fields only by these paired
    // lines. Renaming either side means editing both the lookup and the assignment.
    view = finder.findRequiredView(source, R.id.traffic_line, "field 'trafficLine'");
    target.trafficLine = view;
    view = finder.findRequiredView(source, R.id.traffic_layout_title, "field 'trafficLayoutTitle'");
    target.trafficLayoutTitle = (LinearLayout) finder.castView(view, R.id.traffic_layout_title, "field 'trafficLayoutTitle'");
    view = finder.findRequiredView(source, R.id.traffic_layout_content, "field 'trafficLayoutContent'");
    target.trafficLayoutContent = (LinearLayout) finder.castView(view, R.id.traffic_layout_content, "field 'trafficLayoutContent'");
    view = finder.findRequiredView(source, R.id.tsLine, "field 'tsLine'");
    target.tsLine = view;
    view = finder.findRequiredView(source, R.id.tsTitle, "field 'tsTitle'");
    target.tsTitle = (LinearLayout) finder.castView(view, R.id.tsTitle, "field 'tsTitle'");
    view = finder.findRequiredView(source, R.id.tsContent, "field 'tsContent'");
    target.tsContent = (TextView) finder.castView(view, R.id.tsContent, "field 'tsContent'");
    view = finder.findRequiredView(source, R.id.llCommentTile, "field 'llCommentTile'");
    target.llCommentTile = (LinearLayout) finder.castView(view, R.id.llCommentTile, "field 'llCommentTile'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = (RatingBar) finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tvRatingNum, "field 'tvRatingNum'");
    target.tvRatingNum = (TextView) finder.castView(view, R.id.tvRatingNum, "field 'tvRatingNum'");
    view = finder.findRequiredView(source, R.id.ivComment, "field 'ivComment'");
    target.ivComment = (SimpleDraweeView) finder.castView(view, R.id.ivComment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tvCommentAll, "field 'tvCommentAll'");
    target.tvCommentAll = (TextView) finder.castView(view, R.id.tvCommentAll, "field 'tvCommentAll'");
    view = finder.findRequiredView(source, R.id.llRating, "field 'llRating'");
    target.llRating = (LinearLayout) finder.castView(view, R.id.llRating, "field 'llRating'");
    view = finder.findRequiredView(source, R.id.llComent, "field 'llComent'");
    target.llComent = (LinearLayout) finder.castView(view, R.id.llComent, "field 'llComent'");
    view = finder.findRequiredView(source, R.id.tvInnAuth, "field 'tvInnAuth'");
    target.tvInnAuth = (TextView) finder.castView(view, R.id.tvInnAuth, "field 'tvInnAuth'");
    view = finder.findRequiredView(source, R.id.llLikePeopleLine, "field 'llLikePeopleLine'");
    target.llLikePeopleLine = view;
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    target.flMap = (FrameLayout) finder.castView(view, R.id.flMap, "field 'flMap'");
    view = finder.findRequiredView(source, R.id.mapViewClick, "field 'mapViewClick'");
    target.mapViewClick = (LinearLayout) finder.castView(view, R.id.mapViewClick, "field 'mapViewClick'");
    view = finder.findRequiredView(source, R.id.description_more, "field 'descriptionMore'");
    target.descriptionMore = (TextView) finder.castView(view, R.id.description_more, "field 'descriptionMore'");
    view = finder.findRequiredView(source, R.id.traffic_more, "field 'trafficMore'");
    target.trafficMore = (TextView) finder.castView(view, R.id.traffic_more, "field 'trafficMore'");
    view = finder.findRequiredView(source, R.id.ts_more, "field 'tsMore'");
    target.tsMore = (TextView) finder.castView(view, R.id.ts_more, "field 'tsMore'");
    view = finder.findRequiredView(source, R.id.ll_restaurant, "field 'llRestaurant'");
    target.llRestaurant = (LinearLayout) finder.castView(view, R.id.ll_restaurant, "field 'llRestaurant'");
    view = finder.findRequiredView(source, R.id.ll_scenic, "field 'llScenic'");
    target.llScenic = (LinearLayout) finder.castView(view, R.id.ll_scenic, "field 'llScenic'");
    view = finder.findRequiredView(source, R.id.ll_shopping, "field 'llShopping'");
    target.llShopping = (LinearLayout) finder.castView(view, R.id.ll_shopping, "field 'llShopping'");
    view = finder.findRequiredView(source, R.id.llAround, "field 'llAround'");
    target.llAround = (LinearLayout) finder.castView(view, R.id.llAround, "field 'llAround'");
    view = finder.findRequiredView(source, R.id.lineAround, "field 'lineAround'");
    target.lineAround = view;
    view = finder.findRequiredView(source, R.id.tvComentNum, "field 'tvComentNum'");
    target.tvComentNum = (TextView) finder.castView(view, R.id.tvComentNum, "field 'tvComentNum'");
    view = finder.findRequiredView(source, R.id.tvComentNullTip, "field 'tvComentNullTip'");
    target.tvComentNullTip = (TextView) finder.castView(view, R.id.tvComentNullTip, "field 'tvComentNullTip'");
    // InnInfo keeps this unbinder and calls unbind on it from onDestroyView.
    return unbinder;
  }

  /**
   * Hook for subclasses. By default it wraps the target in a fresh InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the bound target so its view fields can be cleared later.
   */
  protected static class InnerUnbinder<T extends InnInfo> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second call is detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the one-shot guard always runs; subclasses extend unbind(T) instead. A second call
     * throws IllegalStateException rather than clearing the fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference stops this unbinder from keeping the fragment reachable.
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the fragment stops holding views
     * after its view hierarchy is gone. Reads after this return null, which is why InnInfo's
     * delayed timer callbacks test their views for null before touching them.
     */
    protected void unbind(T target) {
      target.ivOwner = null;
      target.ivChat = null;
      target.tvOwner = null;
      target.tvOwnersay = null;
      target.tvDianyuan = null;
      target.ivLike = null;
      target.llLikePeople = null;
      target.tvInnAddress = null;
      target.ivMap = null;
      target.lvMap = null;
      target.tvInnPhone = null;
      target.gvSheshi = null;
      target.description = null;
      target.lvOtherInn = null;
      target.gvLike = null;
      target.tvLikemore = null;
      target.ivPhone = null;
      target.mLlOtherInns = null;
      target.mOtherInnsGapLine = null;
      target.tvAllClerk = null;
      target.llDianyuan = null;
      target.llclerk2 = null;
      target.llAllClerk = null;
      target.ivFeatureAll = null;
      target.llDescriptionLine = null;
      target.llDescriptionTile = null;
      target.tvZanTip = null;
      target.ivShowClerk = null;
      target.llclerk1 = null;
      target.tvTraffic = null;
      target.trafficLine = null;
      target.trafficLayoutTitle = null;
      target.trafficLayoutContent = null;
      target.tsLine = null;
      target.tsTitle = null;
      target.tsContent = null;
      target.llCommentTile = null;
      target.ratingbar = null;
      target.tvRatingNum = null;
      target.ivComment = null;
      target.tvComment = null;
      target.tvCommentAll = null;
      target.llRating = null;
      target.llComent = null;
      target.tvInnAuth = null;
      target.llLikePeopleLine = null;
      target.flMap = null;
      target.mapViewClick = null;
      target.descriptionMore = null;
      target.trafficMore = null;
      target.tsMore = null;
      target.llRestaurant = null;
      target.llScenic = null;
      target.llShopping = null;
      target.llAround = null;
      target.lineAround = null;
      target.tvComentNum = null;
      target.tvComentNullTip = null;
    }
  }
}

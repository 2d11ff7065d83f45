/*
 * Binds the four views that MapSingleInnActivity marks with @BindView. bind looks up each id in
 * the source with findRequiredView, casts the view to the field's type, stores it on the target,
 * and returns an InnerUnbinder that holds that target. The first call to unbind nulls the same
 * four fields and then drops the held target. A second call finds the target gone and throws
 * IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class MapSingleInnActivity$$ViewBinder<T extends MapSingleInnActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tvInnName, "field 'tvInnName'");
    target.tvInnName = finder.castView(view, R.id.tvInnName, "field 'tvInnName'");
    view = finder.findRequiredView(source, R.id.tvInnAddress, "field 'tvInnAddress'");
    target.tvInnAddress = finder.castView(view, R.id.tvInnAddress, "field 'tvInnAddress'");
    return unbinder;
  }

  /**
   * Because this is protected, a subclass binder can override it and return an InnerUnbinder
   * subclass whose unbind(T) clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MapSingleInnActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned. The final unbind() calls it once, before
     * nulling target.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.mapView = null;
      target.tvInnName = null;
      target.tvInnAddress = null;
    }
  }
}

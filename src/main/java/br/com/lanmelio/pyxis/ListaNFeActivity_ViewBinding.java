/*
 * Connects ListaNFeActivity to its layout by finding the list, the refresh layout and the two
 * buttons in the given root view. Each button gets a DebouncingOnClickListener that forwards to
 * entregar or devolver. The button views are kept so unbind can detach their listeners and null
 * the activity's fields. A second unbind call throws.
 */
package br.com.lanmelio.pyxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ListaNFeActivity_ViewBinding implements Unbinder {
  private ListaNFeActivity target;

  private View entregarView;

  private View devolverView;

  @UiThread
  public ListaNFeActivity_ViewBinding(ListaNFeActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListaNFeActivity_ViewBinding(final ListaNFeActivity target, View source) {
    this.target = target;

    View view;
    target.listViewNfe = Utils.findRequiredViewAsType(source, R.id.lvListaNfe_lista, "field 'listViewNfe'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srListaNfe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btnListaNfe_entregar, "field 'buttonEntregar' and method 'entregar'");
    target.buttonEntregar = Utils.castView(view, R.id.btnListaNfe_entregar, "field 'buttonEntregar'", Button.class);
    entregarView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so one quick double tap calls
    // entregar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entregar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnListaNfe_devolver, "field 'buttonDevolver' and method 'devolver'");
    target.buttonDevolver = Utils.castView(view, R.id.btnListaNfe_devolver, "field 'buttonDevolver'", Button.class);
    devolverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.devolver();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListaNFeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewNfe = null;
    target.swipeRefreshLayout = null;
    target.buttonEntregar = null;
    target.buttonDevolver = null;

    // Detaching the listeners drops their references to the activity held through target.
    entregarView.setOnClickListener(null);
    entregarView = null;
    devolverView.setOnClickListener(null);
    devolverView = null;
  }
}

/*
 * Connects ListaMDFeActivity to its layout by finding the list and the refresh layout in the given
 * root view and assigning them to the activity's fields. A list item click is forwarded to
 * buscarCTe with the row position. unbind clears the fields and the listener, and a second call
 * throws.
 */
package br.com.lanmelio.pyxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListaMDFeActivity_ViewBinding implements Unbinder {
  private ListaMDFeActivity target;

  private View listaMdfeItemView;

  @UiThread
  public ListaMDFeActivity_ViewBinding(ListaMDFeActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListaMDFeActivity_ViewBinding(final ListaMDFeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lvListaMdfe_lista, "field 'listViewMdfe' and method 'buscarCTe'");
    target.listViewMdfe = Utils.castView(view, R.id.lvListaMdfe_lista, "field 'listViewMdfe'", ListView.class);
    // The view is kept so unbind can remove its click listener later.
    listaMdfeItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the clicked row's position, which buscarCTe uses as an index into mdfes.
        target.buscarCTe(p2);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srListaMdfe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListaMDFeActivity target = this.target;
    // target doubles as a "still bound" flag, so unbinding twice fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewMdfe = null;
    target.swipeRefreshLayout = null;

    ((AdapterView<?>) listaMdfeItemView).setOnItemClickListener(null);
    listaMdfeItemView = null;
  }
}

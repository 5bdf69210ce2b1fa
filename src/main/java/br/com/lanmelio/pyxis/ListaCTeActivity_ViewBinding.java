package br.com.lanmelio.pyxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for ListaCTeActivity. It fills the four annotated fields, routes row clicks
 * to buscarNFe and wires the two buttons to entregar and devolver.
 */
public class ListaCTeActivity_ViewBinding implements Unbinder {
  private ListaCTeActivity target;

  private View listaCteItemView;

  private View entregarView;

  private View devolverView;

  @UiThread
  public ListaCTeActivity_ViewBinding(ListaCTeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListaCTeActivity_ViewBinding(final ListaCTeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lvListaCte_lista, "field 'listViewCte' and method 'buscarNFe'");
    target.listViewCte = Utils.castView(view, R.id.lvListaCte_lista, "field 'listViewCte'", ListView.class);
    listaCteItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.buscarNFe(p2);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srListaCte_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnListaCte_entregar, "field 'buttonEntregar' and method 'entregar'");
    target.buttonEntregar = Utils.castView(view, R.id.btnListaCte_entregar, "field 'buttonEntregar'", Button.class);
    entregarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entregar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnListaCte_devolver, "field 'buttonDevolver' and method 'devolver'");
    target.buttonDevolver = Utils.castView(view, R.id.btnListaCte_devolver, "field 'buttonDevolver'", Button.class);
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
    ListaCTeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewCte = null;
    target.swipeRefreshLayout = null;
    target.buttonEntregar = null;
    target.buttonDevolver = null;

    ((AdapterView<?>) listaCteItemView).setOnItemClickListener(null);
    listaCteItemView = null;
    entregarView.setOnClickListener(null);
    entregarView = null;
    devolverView.setOnClickListener(null);
    devolverView = null;
  }
}

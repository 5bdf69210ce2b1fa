package br.com.lanmelio.pyxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for CodigoBarraActivity. It fills the list and wires the read button to ler.
 */
public class CodigoBarraActivity_ViewBinding implements Unbinder {
  private CodigoBarraActivity target;

  private View lerView;

  @UiThread
  public CodigoBarraActivity_ViewBinding(CodigoBarraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodigoBarraActivity_ViewBinding(final CodigoBarraActivity target, View source) {
    this.target = target;

    View view;
    target.listViewChaves = Utils.findRequiredViewAsType(source, R.id.lvCodigoBarra_lista, "field 'listViewChaves'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnCodigoBarra_ler, "method 'ler'");
    lerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ler();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodigoBarraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewChaves = null;

    lerView.setOnClickListener(null);
    lerView = null;
  }
}

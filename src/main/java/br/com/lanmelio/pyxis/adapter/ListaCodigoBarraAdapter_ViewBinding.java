/*
 * Fills a ListaCodigoBarraAdapter's key text field from a row view, failing if the id is absent,
 * and unbind clears that field once, throwing on any later call.
 */
package br.com.lanmelio.pyxis.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.lanmelio.pyxis.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListaCodigoBarraAdapter_ViewBinding implements Unbinder {
  private ListaCodigoBarraAdapter target;

  @UiThread
  public ListaCodigoBarraAdapter_ViewBinding(ListaCodigoBarraAdapter target, View source) {
    this.target = target;

    target.textViewChave = Utils.findRequiredViewAsType(source, R.id.tvListaCodigoBarraAdapter_chave, "field 'textViewChave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListaCodigoBarraAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewChave = null;
  }
}

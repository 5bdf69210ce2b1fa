/*
 * Fills a ListaMDFeAdapter's number text field from a row view, failing if the id is absent.
 * unbind clears that field and may run only once; a second call throws.
 */
package br.com.lanmelio.pyxis.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.lanmelio.pyxis.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListaMDFeAdapter_ViewBinding implements Unbinder {
  private ListaMDFeAdapter target;

  @UiThread
  public ListaMDFeAdapter_ViewBinding(ListaMDFeAdapter target, View source) {
    this.target = target;

    target.textViewNumero = Utils.findRequiredViewAsType(source, R.id.tvListaMdfeAdapter_numero, "field 'textViewNumero'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListaMDFeAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNumero = null;
  }
}

/*
 * Connects a ListaCTeAdapter to one row view: it fills the adapter's number text and checkbox
 * fields and routes checkbox changes to the adapter's chequei. unbind clears those fields and
 * detaches the listener, and it may run only once per binding.
 */
package br.com.lanmelio.pyxis.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.lanmelio.pyxis.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListaCTeAdapter_ViewBinding implements Unbinder {
  private ListaCTeAdapter target;

  private View checkBoxCteView;

  @UiThread
  public ListaCTeAdapter_ViewBinding(final ListaCTeAdapter target, View source) {
    this.target = target;

    target.textViewNumero = Utils.findRequiredViewAsType(source, R.id.tvListaCteAdapter_numero, "field 'textViewNumero'", TextView.class);
    View view;
    // findRequiredView fails when the row lacks this id, so the row layout must contain the
    // checkbox.
    view = Utils.findRequiredView(source, R.id.cbListaCteAdapter_check, "field 'checkBoxCte' and method 'chequei'");
    target.checkBoxCte = Utils.castView(view, R.id.cbListaCteAdapter_check, "field 'checkBoxCte'", CheckBox.class);
    // Kept so unbind can detach the listener even after the adapter's field is cleared.
    checkBoxCteView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.chequei(Utils.castParam(p0, "onCheckedChanged", 0, "chequei", 0, CheckBox.class), p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListaCTeAdapter target = this.target;
    // A second unbind throws, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNumero = null;
    target.checkBoxCte = null;

    ((CompoundButton) checkBoxCteView).setOnCheckedChangeListener(null);
    checkBoxCteView = null;
  }
}

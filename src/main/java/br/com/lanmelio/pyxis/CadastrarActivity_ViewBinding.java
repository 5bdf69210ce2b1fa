package br.com.lanmelio.pyxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for CadastrarActivity. It fills the three fields and wires the save button
 * to salvar.
 */
public class CadastrarActivity_ViewBinding implements Unbinder {
  private CadastrarActivity target;

  private View salvarView;

  @UiThread
  public CadastrarActivity_ViewBinding(CadastrarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CadastrarActivity_ViewBinding(final CadastrarActivity target, View source) {
    this.target = target;

    View view;
    target.editTextCpf = Utils.findRequiredViewAsType(source, R.id.etCadastrar_cpf, "field 'editTextCpf'", EditText.class);
    target.editTextNome = Utils.findRequiredViewAsType(source, R.id.etCadastrar_nome, "field 'editTextNome'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.etCadastrar_email, "field 'editTextEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCadastrar_salvar, "method 'salvar'");
    salvarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.salvar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CadastrarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextCpf = null;
    target.editTextNome = null;
    target.editTextEmail = null;

    salvarView.setOnClickListener(null);
    salvarView = null;
  }
}

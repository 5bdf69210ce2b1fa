package br.com.lanmelio.pyxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for LoginActivity. It fills the two fields and the site text, and wires the
 * three buttons and the site text to their methods.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View siteView;

  private View loginView;

  private View cadastrarView;

  private View leitorView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editTextLogin = Utils.findRequiredViewAsType(source, R.id.etLogin_login, "field 'editTextLogin'", EditText.class);
    target.editTextSenha = Utils.findRequiredViewAsType(source, R.id.etLogin_senha, "field 'editTextSenha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin_site, "field 'textViewSite' and method 'site'");
    target.textViewSite = Utils.castView(view, R.id.tvLogin_site, "field 'textViewSite'", TextView.class);
    siteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.site();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin_cadastrar, "method 'cadastrar'");
    cadastrarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cadastrar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin_leitor, "method 'leitor'");
    leitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leitor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextLogin = null;
    target.editTextSenha = null;
    target.textViewSite = null;

    siteView.setOnClickListener(null);
    siteView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    cadastrarView.setOnClickListener(null);
    cadastrarView = null;
    leitorView.setOnClickListener(null);
    leitorView = null;
  }
}

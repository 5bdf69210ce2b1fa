/*
 * Runs the login screen: on creation it binds the views, starts the SqlScout and Stetho debug
 * servers, asks for phone-state permission, checks any stored session against the server, and
 * applies CPF/CNPJ masks. The login button checks permission, validates both fields, builds a
 * Usuario with the device IMEI, and sends it to the login service; an OK reply replaces the stored
 * session and opens ListaMDFeActivity. When the service cannot be reached, the login and
 * session-check paths open that list offline if a user is already stored. Other buttons open
 * registration only when the server answers, open the barcode reader, and open the site link.
 */
package br.com.lanmelio.pyxis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanmelio.pyxis.dao.UsuarioDAO;
import br.com.lanmelio.pyxis.dto.UsuarioDTO;
import br.com.lanmelio.pyxis.helper.MaskHelper;
import br.com.lanmelio.pyxis.model.Usuario;
import br.com.lanmelio.pyxis.module.LoginModule;
import br.com.lanmelio.pyxis.module.PermissionModule;
import br.com.lanmelio.pyxis.retrofit.RetrofitBuilder;
import br.com.lanmelio.pyxis.type.HttpCodeType;
import br.com.lanmelio.pyxis.type.MaskType;
import br.com.lanmelio.pyxis.type.PermissionType;
import br.com.lanmelio.pyxis.validator.UsuarioValidator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.stetho.Stetho;
import com.idescout.sql.SqlScoutServer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.etLogin_login)
    EditText editTextLogin;

    @BindView(R.id.etLogin_senha)
    EditText editTextSenha;

    @BindView(R.id.tvLogin_site)
    TextView textViewSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        SqlScoutServer.create(this, getPackageName());
        Stetho.initializeWithDefaults(this);
        PermissionModule.ask(this, Manifest.permission.READ_PHONE_STATE, PermissionType.READ_PHONE_STATE);
        // Runs on every creation and may start ListaMDFeActivity without finishing this one, so
        // the login screen stays on the back stack.
        checarAutenticacao();

        // The login field takes a CNPJ and the password field a CPF, which is why the 401 toast
        // names both.
        MaskHelper.setMask(MaskType.CNPJ, editTextLogin);
        MaskHelper.setMask(MaskType.CPF, editTextSenha);
    }

    @OnClick(R.id.btnLogin_login)
    public void login() {
        // Checked here because the permission asked in onCreate may have been refused, and
        // criarUsuario reads the IMEI, which needs READ_PHONE_STATE.
        boolean temPermissao = PermissionModule.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (! temPermissao) {
            Toast.makeText(this, "Permissão para acesso ao celular não dada", Toast.LENGTH_LONG).show();
            return;
        }
        boolean valido = validarDados();
        if (! valido) {
            return;
        }
        Usuario usuario = criarUsuario();
        Call<UsuarioDTO> call = new RetrofitBuilder().getLoginService().login(usuario);
        call.enqueue(new Callback<UsuarioDTO>() {
            @Override
            public void onResponse(Call<UsuarioDTO> call, Response<UsuarioDTO> response) {
                // Only an exact 200 counts as success; 401 gets its own message and every other
                // status gets the generic one.
                if (response.code() == HttpCodeType.OK.getCode()) {
                    UsuarioDTO usuarioDTO = response.body();
                    Log.d("[Login Service] => ", "Login efetuado com sucesso");
                    UsuarioDAO usuarioDAO = new UsuarioDAO(LoginActivity.this);
                    // The previous session is cleared before the new one is built from the
                    // returned token, so only the newly logged user is saved by registra.
                    LoginModule.deslogar(LoginActivity.this);
                    Usuario usuarioLogado = LoginModule.logar(usuarioDTO.getToken());
                    usuarioDAO.registra(usuarioLogado);
                    Intent intent = new Intent(LoginActivity.this, ListaMDFeActivity.class);
                    LoginActivity.this.startActivity(intent);
                } else if (response.code() == HttpCodeType.UNAUTHORIZED.getCode()) {
                    Toast.makeText(LoginActivity.this, "CNPJ ou CPF não autorizados", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LoginActivity.this, "Erro ao tentar efetuar o login", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UsuarioDTO> call, Throwable t) {
                // Retrofit calls onFailure when no HTTP response arrives, so this is the offline
                // path: it opens the list only when a user is already stored, and otherwise only
                // logs, leaving the user on this screen.
                if (LoginModule.temUsuarioLogado(LoginActivity.this)) {
                    Intent intent = new Intent(LoginActivity.this, ListaMDFeActivity.class);
                    Toast.makeText(LoginActivity.this, "Aplicativo funcionando em modo OFFLINE", Toast.LENGTH_LONG).show();
                    LoginActivity.this.startActivity(intent);
                } else {
                    Log.e("[Login Service] => ", "Erro ao tentar realizar login: " + t.getMessage());
                }


            }
        });

    }

    @OnClick(R.id.btnLogin_cadastrar)
    public void cadastrar() {
        // Used only as a reachability probe: any HTTP response, even 401, opens registration, and
        // only a network failure blocks it.
        Call<Void> call = new RetrofitBuilder().getLoginService().verificarAutenticacao("000000000000000");
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Intent intent = new Intent(LoginActivity.this, CadastrarActivity.class);
                LoginActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Não é possível cadastrar novo perfil em modo OFFLINE", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.btnLogin_leitor)
    public void leitor() {
        Intent intent = new Intent(this, CodigoBarraActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tvLogin_site)
    public void site() {
        // The scheme is prepended to the text shown in the link view, so that text must not
        // already start with one.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + textViewSite.getText().toString()));
        startActivity(intent);
    }

    private boolean validarDados() {
        // The && stops at the first invalid field, so the password validator does not run when the
        // login one fails.
        return UsuarioValidator.validarLogin(editTextLogin) && UsuarioValidator.validarSenha(editTextSenha);
    }

    private Usuario criarUsuario() {
        // This default is kept when the telephony service is missing or getImei returns null.
        String imei = "000000000000000";

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && telephonyManager.getImei() != null) {
            imei = telephonyManager.getImei();
        }

        return new Usuario(editTextLogin.getText().toString(), editTextSenha.getText().toString(), null, imei);
    }

    /**
     * Sends the stored user's token: 200 opens the list; 401 and other statuses are only logged
     * and leave the user here; a network failure opens the list only if a user is stored.
     */
    public void checarAutenticacao() {
        Usuario usuarioLogado = LoginModule.getUsuarioLogado(this);
        Call<Void> call = new RetrofitBuilder().getLoginService().verificarAutenticacao(usuarioLogado.getToken());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == HttpCodeType.OK.getCode()) {
                    Log.d("[Login Service] => ", "Login esta valido");
                    Intent intent = new Intent(LoginActivity.this, ListaMDFeActivity.class);
                    LoginActivity.this.startActivity(intent);
                } else if (response.code() == HttpCodeType.UNAUTHORIZED.getCode()) {
                    Log.e("[Login Service] => ", "Login esta expirou, por favor logue novamente");
                } else {
                    Log.e("[Login Service] => ", "Erro ao tentar verificar autenticação");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (LoginModule.temUsuarioLogado(LoginActivity.this)) {
                    Intent intent = new Intent(LoginActivity.this, ListaMDFeActivity.class);
                    LoginActivity.this.startActivity(intent);

                } else {
                    Log.e("[Login Service] => ", "Erro ao tentar veriricar a autenticação: " + t.getMessage());
                }
            }
        });
    }

}

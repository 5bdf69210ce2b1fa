/*
 * Manages the stored user session. logar builds a Usuario from a Base64 token holding
 * colon-separated fields. getUsuarioLogado and temUsuarioLogado read the first user that
 * UsuarioDAO lists. deslogar and logout both clear it, deslogar at once and locally, logout only
 * after the server answers OK.
 */
package br.com.lanmelio.pyxis.module;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import br.com.lanmelio.pyxis.LoginActivity;
import br.com.lanmelio.pyxis.dao.UsuarioDAO;
import br.com.lanmelio.pyxis.helper.PatternHelper;
import br.com.lanmelio.pyxis.model.Usuario;
import br.com.lanmelio.pyxis.retrofit.RetrofitBuilder;
import br.com.lanmelio.pyxis.type.HttpCodeType;
import br.com.lanmelio.pyxis.type.PatternType;

import java.io.UnsupportedEncodingException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class LoginModule {

    /**
     * Local only: deletes the stored users without calling the server.
     */
    public static void deslogar(Context context) {
        UsuarioDAO usuarioDAO = new UsuarioDAO(context);
        usuarioDAO.deletar();
    }

    public static Usuario getUsuarioLogado(Context context) {
        List<Usuario> usuarios = new UsuarioDAO(context).listar();
        // With no stored user this returns a Usuario of four empty strings instead of null, so
        // callers can read getToken without a null check.
        return (usuarios == null || usuarios.isEmpty()) ? new Usuario("","","","") : usuarios.get(0);
    }

    /**
     * The token is Base64-decoded, read as UTF-8 and split on ':'. Field 0 is formatted as a CNPJ
     * for login, field 1 as a CPF for senha, field 2 is the IMEI, and the raw token is kept. A
     * null token gives null, fewer than three fields throws ArrayIndexOutOfBoundsException, and
     * nothing is saved here.
     */
    public static Usuario logar(String token) {
        Usuario usuario = null;
        if (token != null) {
            byte[] bytes = Base64.decode(token, Base64.DEFAULT);
            try {
                String[] dados = new String(bytes, "UTF-8").split(":");
                String login = PatternHelper.format(PatternType.CNPJ, dados[0]);
                String senha = PatternHelper.format(PatternType.CPF, dados[1]);
                String imei = dados[2];
                usuario = new Usuario(login, senha, token, imei);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return usuario;
    }

    public static void logout(final Context context) {
        Usuario usuario = getUsuarioLogado(context);
        Call<Void> call = new RetrofitBuilder().getLoginService().logout(usuario.getToken());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The stored user is deleted only on OK. The ERRO code shows a toast and keeps the
                // session, and any other code opens the login screen with the stored user still
                // present.
                if (response.code() == HttpCodeType.OK.getCode()) {
                    Log.d("[Login Service] => ", "Logout efetuado com sucesso");
                    UsuarioDAO usuarioDAO = new UsuarioDAO(context);
                    usuarioDAO.deletar();
                } else if (response.code() == HttpCodeType.ERRO.getCode()) {
                    Toast.makeText(context, "Não foi possível realizar logout", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("[Login Service] => ", "Erro ao tentar fazer o logout" + t.getMessage());
                Toast.makeText(context, "Não é possível fazer logout em modo OFFLINE", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static boolean temUsuarioLogado(Context context) {
        // getUsuarioLogado never returns null, so check the stored users directly
        List<Usuario> usuarios = new UsuarioDAO(context).listar();
        return usuarios != null && !usuarios.isEmpty();
    }
}

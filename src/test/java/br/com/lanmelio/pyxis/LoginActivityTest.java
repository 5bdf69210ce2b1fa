package br.com.lanmelio.pyxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import br.com.lanmelio.pyxis.dao.UsuarioDAO;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends PyxisTest {

    private LoginActivity abrir() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void permitir() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void entrar(LoginActivity activity, String cnpj, String cpf) {
        activity.editTextLogin.setText(cnpj);
        activity.editTextSenha.setText(cpf);
        activity.findViewById(R.id.btnLogin_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inicioMascaraPermissaoESessao() throws Exception {
        responder(200, "");
        logar();
        LoginActivity activity = abrir();

        activity.editTextLogin.setText("11222333000181");
        activity.editTextSenha.setText("52998224725");
        assertEquals(CNPJ, activity.editTextLogin.getText().toString());
        assertEquals(CPF, activity.editTextSenha.getText().toString());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        aguardarActivity(activity, ListaMDFeActivity.class);
        assertEquals(TOKEN, servidor.takeRequest().getHeader("Authorization"));

        responder(401, "");
        LoginActivity expirado = abrir();
        aguardarResposta();
        assertFalse(abriu(expirado, ListaMDFeActivity.class));

        semServidor();
        aguardarActivity(abrir(), ListaMDFeActivity.class);
    }

    @Test
    public void loginGuardaUsuarioEAbreLista() throws Exception {
        permitir();
        responder(401, "");
        LoginActivity activity = abrir();
        servidor.takeRequest();

        responder(200, "{\"token\":\"" + TOKEN + "\"}");
        entrar(activity, CNPJ, CPF);
        aguardarActivity(activity, ListaMDFeActivity.class);
        RecordedRequest request = servidor.takeRequest();
        assertEquals("POST /login HTTP/1.1", request.getRequestLine());
        assertEquals("{\"login\":\"" + CNPJ + "\",\"senha\":\"" + CPF + "\",\"token\":null,\"imei\":\"000000000000000\"}", request.getBody().readUtf8());
        assertEquals(TOKEN, new UsuarioDAO(context).listar().get(0).getToken());

        responder(401, "");
        entrar(activity, CNPJ, CPF);
        aguardar(() -> "CNPJ ou CPF não autorizados".equals(ShadowToast.getTextOfLatestToast()));

        semServidor();
        entrar(activity, CNPJ, CPF);
        aguardar(() -> "Aplicativo funcionando em modo OFFLINE".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(abriu(activity, ListaMDFeActivity.class));
    }

    @Test
    public void loginRecusaCamposInvalidosESemPermissao() throws Exception {
        responder(401, "");
        LoginActivity activity = abrir();
        servidor.takeRequest();

        entrar(activity, CNPJ, CPF);
        assertEquals("Permissão para acesso ao celular não dada", ShadowToast.getTextOfLatestToast());

        permitir();
        entrar(activity, "", CPF);
        assertEquals("CNPJ obrigatório para acessar o aplicativo", activity.editTextLogin.getError().toString());
        entrar(activity, CNPJ, "529.982.247-24");
        assertEquals("CPF inválido", activity.editTextSenha.getError().toString());
        Thread.sleep(100);
        assertEquals(1, servidor.getRequestCount());
    }

    @Test
    public void siteAbreNavegador() {
        semServidor();
        LoginActivity activity = abrir();
        activity.textViewSite.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://" + activity.textViewSite.getText(), intent.getDataString());
    }

    @Test
    public void sairApagaUsuario() throws Exception {
        logar();
        semServidor();
        ActivityController<ListaMDFeActivity> lista = Robolectric.buildActivity(ListaMDFeActivity.class).setup();
        aguardar(() -> ShadowToast.getTextOfLatestToast() != null);

        iniciarUrl();
        responder(200, "");
        lista.get().onOptionsItemSelected(new RoboMenuItem(R.id.itemMenuLista_sair));
        assertTrue(abriu(lista.get(), LoginActivity.class));
        aguardar(() -> new UsuarioDAO(context).listar().isEmpty());
        RecordedRequest request = servidor.takeRequest();
        assertEquals("GET /logout HTTP/1.1", request.getRequestLine());
        assertEquals(TOKEN, request.getHeader("Authorization"));
    }

    private void iniciarUrl() {
        System.setProperty("pyxis.url", servidor.url("/").toString());
    }
}

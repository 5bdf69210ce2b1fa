/*
 * Covers the login screen: the masks on its two fields and the phone-state permission it asks for.
 * It also covers the session check made on opening, the login request with each kind of answer,
 * the site link, and logging out from the MDF-e list. Each test sets the mock server's answers
 * before acting, then waits for the callbacks on the main looper.
 */
package br.com.lanmelio.pyxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import br.com.lanmelio.pyxis.dao.UsuarioDAO;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends PyxisTest {

    static LoginActivity abrir() {
        // Package-visible because CodigoBarraActivityTest opens the login screen with it too.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void permitir() {
        // The login body carries the device's IMEI, and without this grant the screen refuses to
        // log in, as loginRecusaCamposInvalidosESemPermissao shows.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void entrar(LoginActivity activity, String cnpj, String cpf) {
        activity.editTextLogin.setText(cnpj);
        activity.editTextSenha.setText(cpf);
        clicar(activity.findViewById(R.id.btnLogin_login));
    }

    @Test
    public void inicioMascaraPermissaoESessao() throws Exception {
        responder("GET /login/status", 200, "");
        logar();
        LoginActivity activity = abrir();

        // Typing bare digits lets the mask listeners insert the punctuation, giving the formatted
        // CNPJ and CPF constants.
        activity.editTextLogin.setText("11222333000181");
        activity.editTextSenha.setText("52998224725");
        assertEquals(CNPJ, activity.editTextLogin.getText().toString());
        assertEquals(CPF, activity.editTextSenha.getText().toString());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        aguardarActivity(ListaMDFeActivity.class);
        // takeRequest gives the first request received, the status check, sent with the stored
        // token.
        assertEquals(TOKEN, servidor.takeRequest().getHeader("Authorization"));

        responder("GET /login/status", 401, "");
        // With a 401 on the status check the screen stays put, and no MDF-e list is started.
        abrir();
        aguardarResposta("GET /login/status");
        assertNull(aberta(ListaMDFeActivity.class));

        semServidor();
        // With no server at all the screen still opens the list, as offline mode.
        abrir();
        aguardarActivity(ListaMDFeActivity.class);
    }

    @Test
    public void loginGuardaUsuarioEAbreLista() throws Exception {
        permitir();
        LoginActivity activity = abrir();

        responder("POST /login", 200, "{\"token\":\"" + TOKEN + "\"}");
        entrar(activity, CNPJ, CPF);
        aguardarActivity(ListaMDFeActivity.class);
        RecordedRequest request = aguardarResposta("POST /login");
        // The body sends the CNPJ and CPF as shown in the fields, a null token since none is
        // stored yet, and the device's IMEI.
        assertEquals("{\"login\":\"" + CNPJ + "\",\"senha\":\"" + CPF + "\",\"token\":null,\"imei\":\"000000000000000\"}", request.getBody().readUtf8());
        // The token from the answer becomes the stored user's token.
        assertEquals(TOKEN, new UsuarioDAO(context).listar().get(0).getToken());

        responder("POST /login", 401, "");
        // A 401 on login shows the refusal toast; with no server after that, the app opens the
        // list offline.
        entrar(activity, CNPJ, CPF);
        aguardar(() -> "CNPJ ou CPF não autorizados".equals(ShadowToast.getTextOfLatestToast()));

        semServidor();
        entrar(activity, CNPJ, CPF);
        aguardar(() -> "Aplicativo funcionando em modo OFFLINE".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(aberta(ListaMDFeActivity.class));
    }

    @Test
    public void loginRecusaCamposInvalidosESemPermissao() throws Exception {
        LoginActivity activity = abrir();
        aguardarResposta("GET /login/status");

        entrar(activity, CNPJ, CPF);
        // Without the permission the click stops before any request is sent.
        assertEquals("Permissão para acesso ao celular não dada", ShadowToast.getTextOfLatestToast());

        permitir();
        entrar(activity, "", CPF);
        assertEquals("CNPJ obrigatório para acessar o aplicativo", activity.editTextLogin.getError().toString());
        // The CPF differs from CPF only in its last check digit, so the field shows the
        // invalid-CPF error.
        entrar(activity, CNPJ, "529.982.247-24");
        assertEquals("CPF inválido", activity.editTextSenha.getError().toString());
        // The short wait lets any stray request reach the server, and the single request counted
        // is the status check made on opening.
        Thread.sleep(100);
        assertEquals(1, servidor.getRequestCount());
    }

    @Test
    public void siteAbreNavegador() {
        semServidor();
        LoginActivity activity = abrir();
        clicar(activity.textViewSite);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://" + activity.textViewSite.getText(), intent.getDataString());
    }

    @Test
    public void sairApagaUsuario() throws Exception {
        logar();
        responder("GET /entrega/listar/todos", 200, "[]");
        responder("GET /logout", 200, "");
        ListaMDFeActivity lista = Robolectric.buildActivity(ListaMDFeActivity.class).setup().get();

        // Calls the menu handler directly with a fake item instead of opening the options menu.
        lista.onOptionsItemSelected(new RoboMenuItem(R.id.itemMenuLista_sair));
        assertNotNull(aberta(LoginActivity.class));
        // The user may be removed after the screen change, so the removal is waited for, and the
        // logout must still carry the old token.
        aguardar(() -> new UsuarioDAO(context).listar().isEmpty());
        assertEquals(TOKEN, aguardarResposta("GET /logout").getHeader("Authorization"));
    }
}

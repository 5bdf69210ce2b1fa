package br.com.lanmelio.pyxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class CadastrarActivityTest extends PyxisTest {

    private static void salvar(CadastrarActivity activity, String cpf, String nome, String email) {
        activity.editTextCpf.setText(cpf);
        activity.editTextNome.setText(nome);
        activity.editTextEmail.setText(email);
        clicar(activity.findViewById(R.id.btnCadastrar_salvar));
    }

    @Test
    public void cadastrarNovoMotorista() throws Exception {
        LoginActivity login = LoginActivityTest.abrir();
        clicar(login.findViewById(R.id.btnLogin_cadastrar));
        aguardarActivity(CadastrarActivity.class);

        responder("POST /cadastro/pessoa", 200, "");
        CadastrarActivity activity = Robolectric.buildActivity(CadastrarActivity.class).setup().get();
        int pedidos = servidor.getRequestCount();
        salvar(activity, "52998224725", "", "joao@example.com");
        assertEquals("Nome obrigatório para novo cadastro", activity.editTextNome.getError().toString());
        salvar(activity, "52998224724", "João", "joao@example.com");
        assertEquals("CPF inválido", activity.editTextCpf.getError().toString());
        assertEquals(pedidos, servidor.getRequestCount());

        salvar(activity, "52998224725", "João", "joao@example.com");
        RecordedRequest request = aguardarResposta("POST /cadastro/pessoa");
        assertEquals("{\"cpf\":\"52998224725\",\"nome\":\"João\",\"email\":\"joao@example.com\"}", request.getBody().readUtf8());
        aguardar(activity::isFinishing);

        semServidor();
        LoginActivity offline = LoginActivityTest.abrir();
        clicar(offline.findViewById(R.id.btnLogin_cadastrar));
        aguardar(() -> "Não é possível cadastrar novo perfil em modo OFFLINE".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(aberta(CadastrarActivity.class));
    }

    @Test
    public void editarPerfil() throws Exception {
        logar();
        responder("GET /entrega/listar/todos", 200, "[]");
        responder("GET /cadastro/pessoa/52998224725", 200, "{\"cpf\":\"52998224725\",\"nome\":\"João\",\"email\":\"joao@example.com\"}");
        ListaMDFeActivity lista = Robolectric.buildActivity(ListaMDFeActivity.class).setup().get();
        lista.onOptionsItemSelected(new RoboMenuItem(R.id.itemMenuLista_perfil));
        Intent intent = aguardarActivity(CadastrarActivity.class);
        assertEquals(TOKEN, aguardarResposta("GET /cadastro/pessoa/52998224725").getHeader("Authorization"));

        responder("PUT /cadastro/pessoa", 200, "");
        CadastrarActivity activity = Robolectric.buildActivity(CadastrarActivity.class, intent).setup().get();
        assertEquals(CPF, activity.editTextCpf.getText().toString());
        assertEquals("João", activity.editTextNome.getText().toString());
        salvar(activity, CPF, "João da Silva", "joao@example.com");
        RecordedRequest request = aguardarResposta("PUT /cadastro/pessoa");
        assertEquals(TOKEN, request.getHeader("Authorization"));
        assertTrue(request.getBody().readUtf8().contains("\"nome\":\"João da Silva\""));

        responder("GET /cadastro/pessoa/52998224725", 401, "");
        lista.onOptionsItemSelected(new RoboMenuItem(R.id.itemMenuLista_perfil));
        aguardarActivity(LoginActivity.class);
    }
}

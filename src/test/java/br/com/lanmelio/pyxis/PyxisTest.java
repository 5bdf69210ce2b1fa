/*
 * Gives every test here a Robolectric run and its own MockWebServer, whose address the app reads
 * from the "pyxis.url" system property. Answers are registered per "METHOD /path" before the app
 * calls, and unmatched requests get 404. Fixtures store a logged-in user and a document tree
 * straight into the DAOs, skipping the screens. The waiting helpers sleep and idle the main looper
 * until a condition holds, drain the started-activity intents, or wait until a given request has
 * reached the server. They assume answers are set before the action that triggers the request.
 */
package br.com.lanmelio.pyxis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import br.com.lanmelio.pyxis.dao.DocumentoDAO;
import br.com.lanmelio.pyxis.dao.UsuarioDAO;
import br.com.lanmelio.pyxis.model.Documento;
import br.com.lanmelio.pyxis.module.LoginModule;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test talks to its own MockWebServer, named to the app through the "pyxis.url" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PyxisTest {

    /**
     * Kept formatted, as the screens show them; their check digits are valid, as RegrasTest
     * confirms.
     */
    static final String CNPJ = "11.222.333/0001-81";
    static final String CPF = "529.982.247-25";
    /**
     * Base64 of the bare CNPJ digits, CPF digits and a zero IMEI, joined by colons;
     * LoginModule.logar reads these back, as RegrasTest shows.
     */
    static final String TOKEN = Base64.getEncoder().encodeToString("11222333000181:52998224725:000000000000000".getBytes());

    protected final MockWebServer servidor = new MockWebServer();
    protected final Context context = RuntimeEnvironment.getApplication();

    /** The answer to each "METHOD /path", given again to every such request. */
    private final Map<String, MockResponse> respostas = new ConcurrentHashMap<>();

    @Before
    public void iniciarServidor() throws Exception {
        servidor.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The key is method, a space and the path as received; any request without an
                // answer gets 404.
                return respostas.getOrDefault(request.getMethod() + " " + request.getPath(), new MockResponse().setResponseCode(404));
            }
        });
        servidor.start();
        // Set after start because the URL carries the port chosen then; semServidor overrides it
        // later in a test.
        System.setProperty("pyxis.url", servidor.url("/").toString());
    }

    @After
    public void pararServidor() throws Exception {
        servidor.shutdown();
    }

    /** Nothing listens on port 1 of this machine, so every call fails as if offline. */
    protected static void semServidor() {
        System.setProperty("pyxis.url", "http://127.0.0.1:1/");
    }

    protected void responder(String pedido, int codigo, String corpo) {
        // Replaces any earlier answer for the same request, so a test can change the outcome of
        // later calls, as the refresh tests do.
        respostas.put(pedido, new MockResponse().setResponseCode(codigo).setBody(corpo));
    }

    static final String MDFE = "35261211222333000181580010000001011000013132";
    static final String CTE1 = "35261211222333000181570010000020011000220111";
    static final String NFE1 = "35261245723174000110550010000300011002100077";
    static final String NFE2 = "35261245723174000110550010000300021002100147";
    static final String CTE2 = "35261211222333000181570010000020021000220224";
    static final String NFE3 = "35261245723174000110550010000300031002100217";
    /** One MDF-e with CT-e 1 (NF-e 1 and 2) and CT-e 2 (NF-e 3), as the server sends it. */
    static final String ARVORE = "[{\"chave\":\"" + MDFE + "\",\"list\":["
            + "{\"chave\":\"" + CTE1 + "\",\"list\":[{\"chave\":\"" + NFE1 + "\"},{\"chave\":\"" + NFE2 + "\"}]},"
            + "{\"chave\":\"" + CTE2 + "\",\"list\":[{\"chave\":\"" + NFE3 + "\"}]}]}]";

    protected void guardarArvore() throws Exception {
        // Parses ARVORE into the nested Documento tree and stores it with null as the second
        // argument; storing it twice adds no duplicates.
        new DocumentoDAO(context).insere(Arrays.asList(new ObjectMapper().readValue(ARVORE, Documento[].class)), null);
    }

    protected void logar() {
        // Stores the user built from TOKEN, so screens find a logged-in user without any login
        // request.
        new UsuarioDAO(context).registra(LoginModule.logar(TOKEN));
    }

    /** Runs the main looper until the condition holds, as Retrofit's callbacks arrive there. */
    protected static void aguardar(BooleanSupplier condicao) throws InterruptedException {
        // Checking once before sleeping costs nothing when the condition already holds; after 500
        // rounds of 10 ms, about 5 seconds, the assertion fails.
        boolean ok = condicao.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            ok = condicao.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** Takes the activities started so far, in any screen, giving the last one of the class. */
    protected static Intent aberta(Class<?> classe) {
        Intent aberta = null;
        // getNextStartedActivity pops each intent, so every call consumes them all, and an intent
        // for another class taken here is lost to later calls.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(classe.getName())) {
                aberta = intent;
            }
        }
        return aberta;
    }

    protected static Intent aguardarActivity(Class<?> classe) throws InterruptedException {
        Intent[] aberta = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found, since a lambda
        // cannot assign a local variable.
        aguardar(() -> (aberta[0] = aberta(classe)) != null);
        return aberta[0];
    }

    /** Clicks and idles, since ButterKnife takes no second click before the main looper runs. */
    protected static void clicar(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the requests up to the given "METHOD /path" and lets the callback of its answer run. */
    protected RecordedRequest aguardarResposta(String pedido) throws InterruptedException {
        RecordedRequest request;
        do {
            // Requests that arrived before the wanted one are taken and discarded, each waiting up
            // to 5 seconds.
            request = servidor.takeRequest(5, TimeUnit.SECONDS);
        } while (!pedido.equals(request.getMethod() + " " + request.getPath()));
        // The server has the request, but the client's callback is posted only after the answer is
        // read. The short sleep lets it be posted before the looper is idled.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }
}

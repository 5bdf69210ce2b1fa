package br.com.lanmelio.pyxis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import br.com.lanmelio.pyxis.dao.UsuarioDAO;
import br.com.lanmelio.pyxis.module.LoginModule;

import java.util.Base64;
import java.util.function.BooleanSupplier;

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

    static final String CNPJ = "11.222.333/0001-81";
    static final String CPF = "529.982.247-25";
    static final String TOKEN = Base64.getEncoder().encodeToString("11222333000181:52998224725:000000000000000".getBytes());

    protected final MockWebServer servidor = new MockWebServer();
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void iniciarServidor() throws Exception {
        servidor.start();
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

    protected void responder(int codigo, String corpo) {
        servidor.enqueue(new MockResponse().setResponseCode(codigo).setBody(corpo));
    }

    protected void logar() {
        new UsuarioDAO(context).registra(LoginModule.logar(TOKEN));
    }

    /** Runs the main looper until the condition holds, as Retrofit's callbacks arrive there. */
    protected static void aguardar(BooleanSupplier condicao) throws InterruptedException {
        boolean ok = condicao.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            ok = condicao.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** Takes the activities started so far, telling whether one of them was the given class. */
    protected static boolean abriu(Activity activity, Class<?> classe) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(classe.getName())) {
                return true;
            }
        }
        return false;
    }

    protected static void aguardarActivity(Activity activity, Class<?> classe) throws InterruptedException {
        aguardar(() -> abriu(activity, classe));
    }

    /** Takes the next request and lets the callback of its answer run. */
    protected RecordedRequest aguardarResposta() throws InterruptedException {
        RecordedRequest request = servidor.takeRequest();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }
}

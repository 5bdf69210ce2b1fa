package br.com.lanmelio.pyxis.retrofit;

import br.com.lanmelio.pyxis.service.DocumentoService;
import br.com.lanmelio.pyxis.service.LoginService;
import br.com.lanmelio.pyxis.service.MotoristaService;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * One Retrofit per builder, with the Jackson converter. The server's address is the system
 * property "pyxis.url", read on each new builder.
 */
public class RetrofitBuilder {

    private final Retrofit retrofit;

    public RetrofitBuilder() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("pyxis.url", "http://localhost:8080/"))
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
    }

    public LoginService getLoginService() {
        return retrofit.create(LoginService.class);
    }

    public DocumentoService getDocumentoService() {
        return retrofit.create(DocumentoService.class);
    }

    public MotoristaService getMotoristaService() {
        return retrofit.create(MotoristaService.class);
    }

}

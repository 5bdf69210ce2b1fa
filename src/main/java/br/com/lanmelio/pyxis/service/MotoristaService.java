/*
 * Retrofit interface for the cadastro/pessoa resource. editar fetches a Motorista by a cpf path
 * segment, and atualizar PUTs changes with the token. salvar POSTs a new record with no
 * Authorization header.
 */
package br.com.lanmelio.pyxis.service;

import br.com.lanmelio.pyxis.model.Motorista;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MotoristaService {

    @GET("cadastro/pessoa/{cpf}")
    Call<Motorista> editar(@Path("cpf") String cpf, @Header("Authorization") String token);

    @PUT("cadastro/pessoa")
    Call<Void> atualizar(@Header("Authorization") String token, @Body Motorista motorista);

    @POST("cadastro/pessoa")
    Call<Void> salvar(@Body Motorista motorista);

}

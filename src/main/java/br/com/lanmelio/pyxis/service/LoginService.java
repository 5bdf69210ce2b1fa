/*
 * Retrofit interface for session calls. login posts a Usuario with no token and returns a
 * UsuarioDTO, while logout and the status check send the token and expect no body.
 */
package br.com.lanmelio.pyxis.service;

import br.com.lanmelio.pyxis.dto.UsuarioDTO;
import br.com.lanmelio.pyxis.model.Usuario;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginService {

    @POST("login")
    Call<UsuarioDTO> login(@Body Usuario usuario);

    @GET("logout")
    Call<Void> logout(@Header("Authorization") String token);

    @GET("login/status")
    Call<Void> verificarAutenticacao(@Header("Authorization") String token);

}

/*
 * Retrofit interface for the entrega endpoints. It has one POST that uploads a list of Operacao
 * records and three GETs that return Documento lists. Every call sends the caller's token in the
 * Authorization header.
 */
package br.com.lanmelio.pyxis.service;

import br.com.lanmelio.pyxis.dto.DocumentoDTO;
import br.com.lanmelio.pyxis.model.Documento;
import br.com.lanmelio.pyxis.model.Operacao;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DocumentoService {

    /**
     * DocumentoSync deletes one local operation for each chave in the returned DTO list.
     */
    @POST("entrega")
    Call<List<DocumentoDTO>> enviarDocumentos(@Header("Authorization") String token, @Body List<Operacao> operacoes);

    @GET("entrega/listar")
    Call<List<Documento>> listar(@Header("Authorization") String token);

    /**
     * This overloads listar by adding a chave path segment, which Retrofit URL-encodes.
     */
    @GET("entrega/listar/{chave}")
    Call<List<Documento>> listar(@Header("Authorization") String token, @Path("chave") String chave);

    @GET("entrega/listar/todos")
    Call<List<Documento>> listarTodos(@Header("Authorization") String token);

}

/*
 * Replacement for the REST server that the app calls (service/LoginService, DocumentoService,
 * MotoristaService), which is not part of this project. It serves only those calls, from state
 * held in memory and loaded at start from a data file of drivers and their MDF-e trees.
 *
 * Start: java -cp "$(cat target/classpath.txt)" stubs/servidor/ServidorPyxis.java [porta] [dados]
 * (porta 8080 and stubs/servidor/dados.json by default; target/classpath.txt is written by mvn).
 */
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class ServidorPyxis {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** Drivers by bare CPF, each with nome, email and its "mdfes" trees. */
    private final Map<String, ObjectNode> motoristas = new HashMap<>();
    /** Logged drivers' CPF by token. */
    private final Map<String, String> sessoes = new HashMap<>();
    /** Keys already delivered or returned, with the id given to each. */
    private final Map<String, Integer> operacoes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dados = args.length > 1 ? args[1] : "stubs/servidor/dados.json";
        ServidorPyxis servidor = new ServidorPyxis();
        for (JsonNode motorista : JSON.readTree(new File(dados)).get("motoristas")) {
            servidor.motoristas.put(motorista.get("cpf").asText(), (ObjectNode) motorista);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        http.createContext("/", troca -> {
            synchronized (servidor) {
                servidor.atender(troca);
            }
        });
        http.start();
        System.out.println("Servidor Pyxis em http://127.0.0.1:" + porta + "/");
    }

    private void atender(HttpExchange troca) throws IOException {
        String metodo = troca.getRequestMethod();
        String caminho = troca.getRequestURI().getPath();
        String token = String.valueOf(troca.getRequestHeaders().getFirst("Authorization"));
        String cpf = sessoes.get(token);
        JsonNode corpo = JSON.readTree(troca.getRequestBody());
        if (corpo == null) {
            corpo = MissingNode.getInstance();
        }

        if (metodo.equals("POST") && caminho.equals("/login")) {
            String login = digitos(corpo.path("login").asText());
            String senha = digitos(corpo.path("senha").asText());
            if (login.isEmpty() || !motoristas.containsKey(senha)) {
                responder(troca, 401, null);
                return;
            }
            String novo = Base64.getEncoder().encodeToString(
                    (login + ":" + senha + ":" + corpo.path("imei").asText()).getBytes(StandardCharsets.UTF_8));
            sessoes.put(novo, senha);
            responder(troca, 200, JSON.createObjectNode().put("token", novo));
        } else if (metodo.equals("POST") && caminho.equals("/cadastro/pessoa")) {
            String novo = digitos(corpo.path("cpf").asText());
            if (novo.isEmpty() || motoristas.containsKey(novo)) {
                responder(troca, 409, null);
                return;
            }
            ObjectNode motorista = perfil(corpo).put("cpf", novo);
            motorista.putArray("mdfes");
            motoristas.put(novo, motorista);
            responder(troca, 200, null);
        } else if (cpf == null) {
            responder(troca, 401, null);
        } else if (metodo.equals("GET") && caminho.equals("/login/status")) {
            responder(troca, 200, null);
        } else if (metodo.equals("GET") && caminho.equals("/logout")) {
            sessoes.remove(token);
            responder(troca, 200, null);
        } else if (metodo.equals("GET") && caminho.equals("/entrega/listar/todos")) {
            responder(troca, 200, pendentes(motoristas.get(cpf).get("mdfes")));
        } else if (metodo.equals("POST") && caminho.equals("/entrega")) {
            ArrayNode aceitos = JSON.createArrayNode();
            for (JsonNode operacao : corpo) {
                String chave = operacao.path("chave").asText();
                if (!operacoes.containsKey(chave)) {
                    operacoes.put(chave, operacoes.size() + 1);
                    aceitos.addObject().put("chave", chave).put("id", operacoes.get(chave));
                }
            }
            responder(troca, aceitos.size() == 0 ? 204 : 200, aceitos.size() == 0 ? null : aceitos);
        } else if (metodo.equals("GET") && caminho.startsWith("/cadastro/pessoa/")) {
            ObjectNode motorista = motoristas.get(caminho.substring("/cadastro/pessoa/".length()));
            responder(troca, motorista == null ? 404 : 200, motorista == null ? null : perfil(motorista));
        } else if (metodo.equals("PUT") && caminho.equals("/cadastro/pessoa")) {
            ObjectNode motorista = motoristas.get(digitos(corpo.path("cpf").asText()));
            if (motorista == null) {
                responder(troca, 404, null);
                return;
            }
            motorista.put("nome", corpo.path("nome").asText()).put("email", corpo.path("email").asText());
            responder(troca, 200, null);
        } else {
            responder(troca, 404, null);
        }
    }

    /** The Motorista JSON that the app reads and sends: cpf, nome and email. */
    private static ObjectNode perfil(JsonNode motorista) {
        ObjectNode perfil = JSON.createObjectNode();
        perfil.put("cpf", motorista.path("cpf").asText());
        perfil.put("nome", motorista.path("nome").asText());
        perfil.put("email", motorista.path("email").asText());
        return perfil;
    }

    /** The documents whose keys have no operation yet, each with its pending children. */
    private ArrayNode pendentes(JsonNode documentos) {
        ArrayNode lista = JSON.createArrayNode();
        for (JsonNode documento : documentos) {
            String chave = documento.get("chave").asText();
            if (!operacoes.containsKey(chave)) {
                ObjectNode copia = lista.addObject().put("chave", chave);
                if (documento.has("list")) {
                    copia.set("list", pendentes(documento.get("list")));
                }
            }
        }
        return lista;
    }

    private static String digitos(String texto) {
        return texto.replaceAll("\\D", "");
    }

    private static void responder(HttpExchange troca, int codigo, JsonNode corpo) throws IOException {
        byte[] bytes = corpo == null ? new byte[0] : JSON.writeValueAsBytes(corpo);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(codigo, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }
}

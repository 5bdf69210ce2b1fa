/*
 * Records a processed document in operacoes with the user's data, a status and a timestamp, and
 * removes it from the pending documentos table. Registration cascades: a master pulls in all of
 * its children, and a child whose parent has no other pending children pulls in that parent. Reads
 * rebuild Operacao objects and parse the stored date text with DateHelper. Each method opens and
 * closes its own database handle.
 */
package br.com.lanmelio.pyxis.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.icu.text.SimpleDateFormat;

import br.com.lanmelio.pyxis.helper.DateHelper;
import br.com.lanmelio.pyxis.model.Documento;
import br.com.lanmelio.pyxis.model.Operacao;
import br.com.lanmelio.pyxis.model.Usuario;
import br.com.lanmelio.pyxis.type.DocumentoType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class OperacaoDAO extends PyxisDAO {

    public OperacaoDAO(Context context) {
        super(context);
    }

    /**
     * chave is unique, so each key can be registered only once; insere checks existeOperacao
     * before it writes.
     */
    public static String createTable() {
        StringBuilder script = new StringBuilder();
        script.append("create table operacoes(");
        script.append("id char(36) not null,");
        script.append("chave varchar(44) not null,");
        script.append("empresa varchar(18) not null,");
        script.append("motorista varchar(14) not null,");
        script.append("status integer not null,");
        script.append("data timestamp not null,");
        script.append("imei varchar(15) not null,");
        script.append("constraint pkoperacoes primary key(id),");
        script.append("constraint ukoperacoes01 unique(chave)");
        script.append(");");
        return script.toString();
    }

    public List<Operacao> buscar() {
        String sql = "select * from operacoes";
        return buscarOperacoes(sql, null);
    }

    public void delete(String chave) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {chave};
        String query = "delete from operacoes where chave = ?";
        db.execSQL(query, args);
        db.close();
    }

    public void registra(List<Documento> documentos,
                         Usuario usuario,
                         DocumentoType documentoType) {
        for (Documento documento: documentos) {
            insere(documento, usuario, documentoType);
        }
    }

    /**
     * The steps run in a fixed order: insert the operation row, close the database, delete the
     * pending document row, then cascade to children or parent.
     */
    public void insere(Documento documento,
                       Usuario usuario,
                       DocumentoType status) {

        if (!(existeOperacao(documento))) {

            DocumentoDAO documentoDAO = new DocumentoDAO(context);

            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            String id = UUID.randomUUID().toString();
            values.put("id", id);
            values.put("chave", documento.getChave());
            values.put("empresa", usuario.getLogin());
            values.put("motorista", usuario.getSenha());
            values.put("imei", usuario.getImei());
            values.put("status", status.getStatus());

            // Uses the same pattern that DateHelper.stringToCalendar parses, so buscar can read
            // the value back. A different format here would make buscar throw.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String data = sdf.format(Calendar.getInstance().getTime());
            values.put("data", data);

            db.insert("operacoes", null, values);
            db.close();

            // The delete must come before the cascade checks. documentoPaiTemMaisFilho then sees
            // only the siblings still pending. Also, when a master's children are registered, the
            // master row is already gone, so their parent lookup finds nothing, returns true, and
            // the recursion does not climb back up.
            documentoDAO.delete(documento.getChave ());

            if (documento.ehMaster()) {
                // Registers every row whose chavemaster is this key, with the same user and
                // status.
                registra(documentoDAO.buscarDocumentosDoMaster(documento), usuario, status);
            }

            // Example: parent P has pending children A and B. Registering A deletes A, and P still
            // has B, so nothing more happens. Registering B deletes B; P now has no children left,
            // so P itself is registered.
            if (documento.ehFilho() &&
                !documentoDAO.documentoPaiTemMaisFilho(documento)) {
                insere(documentoDAO.buscarDocumentoMaster(documento), usuario, status);
            }
        }
    }

    private List<Operacao> buscarOperacoes(String sql, String arg) {
        List<Operacao> operacoes = new ArrayList<Operacao>();
        SQLiteDatabase db = getReadableDatabase();
        String[] args = null;
        if (arg != null) {
            args = new String[]{arg};
        }
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Operacao operacao = new Operacao(
                    cursor.getString(cursor.getColumnIndex("chave")),
                    cursor.getString(cursor.getColumnIndex("empresa")),
                    cursor.getString(cursor.getColumnIndex("motorista")),
                    cursor.getString(cursor.getColumnIndex("imei")),
                    DateHelper.stringToCalendar(cursor.getString(cursor.getColumnIndex("data"))),
                    cursor.getInt(cursor.getColumnIndex("status")));
            operacoes.add(operacao);
        }
        cursor.close();
        db.close();
        return operacoes;
    }

    /**
     * DocumentoDAO.insere also calls this, so that a document already in operacoes is not stored
     * as pending again.
     */
    protected boolean existeOperacao(Documento documento) {
        List<Operacao> operacoes = buscarOperacoes("select * from operacoes where chave = ?", documento.getChave());
        return (operacoes != null &&
                !operacoes.isEmpty() &&
                operacoes.size() > 0);
    }

}

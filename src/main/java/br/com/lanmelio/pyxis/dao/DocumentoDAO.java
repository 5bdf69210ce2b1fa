/*
 * Keeps a tree of document keys in the documentos table, where a row can point to a master row
 * through chavemaster, and answers lookups by key or by master. Every query goes through
 * buscarDocumentos, which opens the database, maps each row to a Documento and closes the database
 * again. Insertion walks a document and its nested list recursively, so each child is linked to
 * the key of the document that holds it. OperacaoDAO uses the parent lookups here to decide when a
 * master should be registered after its last child leaves the table.
 */
package br.com.lanmelio.pyxis.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.lanmelio.pyxis.model.Documento;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DocumentoDAO extends PyxisDAO {

    public DocumentoDAO(Context context) {
        super(context);
    }

    /**
     * PyxisDAO.onCreate runs this script. chave is unique, so there is one row per key.
     * chavemaster can be null, and a row without it is the top of a tree.
     */
    public static String createTable() {
        StringBuilder script = new StringBuilder();
        script.append("create table documentos(");
        script.append("id char(36) not null,");
        script.append("chave varchar(44) not null,");
        script.append("chavemaster varchar(44),");
        script.append("constraint pkdocumentos primary key(id),");
        script.append("constraint ukdocumentos01 unique(chave)");
        script.append(");");
        return script.toString();
    }

    /**
     * Returns the rows whose chavemaster equals the given key, with the same query that buscarNfes
     * uses.
     */
    public List<Documento> buscarCtes(String chaveMaster) {
        return buscarDocumentosPorChaveMaster (chaveMaster);
    }

    /**
     * Returns the rows with no master: those inserted with a null master or with a master whose
     * key is null.
     */
    public List<Documento> buscarMdfes() {
        String sql = "select * from documentos where chavemaster is null";
        return buscarDocumentos(sql, null);
    }

    public List<Documento> buscarNfes(String chaveMaster) {
        return buscarDocumentosPorChaveMaster (chaveMaster);
    }

    public void delete(String chave) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = { chave };
        String query = "delete from documentos where chave = ?";
        db.execSQL(query, args);
        db.close();
    }

    /**
     * True when a row has the document's key; because chave is unique there is at most one such
     * row.
     */
    public boolean existeDocumento (Documento documento) {
        List<Documento> documentos = buscarDocumentosPorChave(documento.getChave());
        return (documentos != null &&
                !documentos.isEmpty() &&
                documentos.size() > 0);
    }

    public boolean existeDocumentos () {
        String sql = "select * from documentos";
        List<Documento> documentos = buscarDocumentos(sql, null);
        return (documentos != null &&
                !documentos.isEmpty() &&
                documentos.size() > 0);
    }

    public void insere(List<Documento> documentos,
                       Documento documentoMaster) {
        for (Documento documento: documentos) {
            insere(documento, documentoMaster);
        }
    }

    /**
     * Skips the document when its key is already in documentos or already has a row in operacoes,
     * so a registered document is never added back as pending. When a document is skipped, its
     * nested list is not visited either.
     */
    public void insere (Documento documento,
                        Documento documentoMaster) {

        boolean ok = !(existeDocumento(documento)) &&
                     !(new OperacaoDAO(context).existeOperacao(documento));
        if (ok) {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            String id = UUID.randomUUID().toString();
            values.put("id", id);
            values.put("chave", documento.getChave());
            // A null master, or a master with no key, leaves chavemaster unset, which makes this
            // row a root that buscarMdfes returns.
            if (documentoMaster != null &&
                documentoMaster.getChave() != null) {
                values.put("chavemaster", documentoMaster.getChave());
            }
            db.insert("documentos", null, values);

            // Recurses with this document as the master, so a child of key K is stored with
            // chavemaster K, and its own children point to the child.
            if (documento.getList() != null &&
                !documento.getList().isEmpty()) {
                insere(documento.getList(), documento);
            }

            db.close();
        }
    }

    /**
     * A null arg means the SQL has no placeholder; otherwise arg fills the single one. The result
     * is an empty list, never null, when nothing matches.
     */
    private List<Documento> buscarDocumentos (String sql, String arg) {

        List<Documento> documentos = new ArrayList<Documento>();
        SQLiteDatabase db = getReadableDatabase();
        String[] args = null;
        if (arg != null) {
            args = new String[]{arg};
        }
        Cursor cursor = db.rawQuery (sql, args);
        while (cursor.moveToNext()) {
            Documento documento =
                new Documento(cursor.getString(cursor.getColumnIndex("chave")),
                              cursor.getString(cursor.getColumnIndex("chavemaster")));
            documentos.add(documento);
        }
        cursor.close();
        db.close();
        return documentos;
    }

    private boolean existeDocumentoFilho(Documento documento) {
        List<Documento> documentos = buscarDocumentosPorChaveMaster(documento.getChave());
        return (documentos != null &&
                !documentos.isEmpty() &&
                documentos.size() > 0);
    }

    private List<Documento> buscarDocumentosPorChave (String chave) {
        String sql = "select * from documentos where chave = ?";
        return buscarDocumentos(sql, chave);
    }

    private List<Documento> buscarDocumentosPorChaveMaster (String chaveMaster) {
        String sql = "select * from documentos where chavemaster = ?";
        return buscarDocumentos(sql, chaveMaster);
    }

    public List<Documento> buscarDocumentosDoMaster(Documento documento) {
        return buscarDocumentosPorChaveMaster(documento.getChave());
    }

    /**
     * Looks up the parent by the document's chavemaster and reports whether any row still names
     * that parent as master. If the parent row is missing, it returns true, which makes
     * OperacaoDAO.insere skip registering the parent.
     */
    public boolean documentoPaiTemMaisFilho(Documento documento) {
        List<Documento> documentos = buscarDocumentosPorChave(documento.getChaveMaster ());
        if (documentos != null &&
            !documentos.isEmpty() &&
            documentos.size() > 0) {
            Documento pai = documentos.get(0);
            return existeDocumentoFilho(pai);
        }
        return true;
    }

    /**
     * Throws IndexOutOfBoundsException when no row has the master key, so callers must already
     * know that the parent exists.
     */
    public Documento buscarDocumentoMaster(Documento documento) {
        return buscarDocumentosPorChave(documento.getChaveMaster ()).get(0);
    }

    /**
     * Unlike buscarDocumentoMaster, returns null instead of throwing when the key is absent.
     */
    public Documento buscarDocumento(Documento documento) {
        List<Documento> documentos = buscarDocumentosPorChave(documento.getChave());
        if (documentos != null &&
            !documentos.isEmpty() &&
            documentos.size() > 0) {
            return documentos.get(0);
        }
        return null;
    }

}

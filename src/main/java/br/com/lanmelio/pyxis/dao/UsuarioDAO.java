package br.com.lanmelio.pyxis.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.lanmelio.pyxis.model.Usuario;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the logged user; LoginModule keeps at most one row here.
 */
public class UsuarioDAO extends PyxisDAO {

    public UsuarioDAO(Context context) {
        super(context);
    }

    public static String createTable() {
        StringBuilder script = new StringBuilder();
        script.append("create table usuarios(");
        script.append("login varchar(18) not null,");
        script.append("senha varchar(14) not null,");
        script.append("token varchar(255) not null,");
        script.append("imei varchar(15) not null");
        script.append(");");
        return script.toString();
    }

    public void registra(Usuario usuario) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("login", usuario.getLogin());
        values.put("senha", usuario.getSenha());
        values.put("token", usuario.getToken());
        values.put("imei", usuario.getImei());
        db.insert("usuarios", null, values);
        db.close();
    }

    public void deletar() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("usuarios", null, null);
        db.close();
    }

    public List<Usuario> listar() {
        List<Usuario> usuarios = new ArrayList<Usuario>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from usuarios", null);
        while (cursor.moveToNext()) {
            usuarios.add(new Usuario(cursor.getString(cursor.getColumnIndex("login")),
                                     cursor.getString(cursor.getColumnIndex("senha")),
                                     cursor.getString(cursor.getColumnIndex("token")),
                                     cursor.getString(cursor.getColumnIndex("imei"))));
        }
        cursor.close();
        db.close();
        return usuarios;
    }

}

/*
 * Base helper shared by the DAOs. It opens the single Pyxis SQLite database at version 1 and
 * creates the three tables the first time the database is opened. Subclasses use context to build
 * other DAOs.
 */
package br.com.lanmelio.pyxis.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class PyxisDAO extends SQLiteOpenHelper {

    private static final String DB_NAME = "Pyxis";
    private static final int DB_VERSION = 1;

    protected final Context context;

    public PyxisDAO(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created, so while
     * DB_VERSION stays 1, changes to a createTable script do not reach existing databases.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UsuarioDAO.createTable());
        db.execSQL(DocumentoDAO.createTable());
        db.execSQL(OperacaoDAO.createTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.close();
    }

}

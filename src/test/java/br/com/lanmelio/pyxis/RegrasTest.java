/*
 * Checks the rules behind the screens without any UI. These cover CPF and CNPJ check digits, the
 * masks and their removal, reading a user back from a token, and the parts read from an access
 * key. They also cover how DocumentoDAO and OperacaoDAO store the tree and cascade operations up
 * it. The cascade test depends on step order: each operation removes documents from the stored
 * tree, so later lookups see fewer rows.
 */
package br.com.lanmelio.pyxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.lanmelio.pyxis.dao.DocumentoDAO;
import br.com.lanmelio.pyxis.dao.OperacaoDAO;
import br.com.lanmelio.pyxis.helper.DocumentHelper;
import br.com.lanmelio.pyxis.helper.PatternHelper;
import br.com.lanmelio.pyxis.helper.StringHelper;
import br.com.lanmelio.pyxis.model.Documento;
import br.com.lanmelio.pyxis.model.Operacao;
import br.com.lanmelio.pyxis.model.Usuario;
import br.com.lanmelio.pyxis.module.LoginModule;
import br.com.lanmelio.pyxis.type.DocumentoType;
import br.com.lanmelio.pyxis.type.PatternType;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RegrasTest extends PyxisTest {

    @Test
    public void digitosVerificadores() {
        // Valid numbers pass, while a changed first or second check digit, all-equal digits or a
        // short length fail.
        assertTrue(DocumentHelper.isCPFValid("52998224725"));
        assertTrue(DocumentHelper.isCPFValid("11144477735"));
        assertFalse(DocumentHelper.isCPFValid("52998224715"));
        assertFalse(DocumentHelper.isCPFValid("52998224724"));
        assertFalse(DocumentHelper.isCPFValid("11111111111"));
        assertFalse(DocumentHelper.isCPFValid("5299822472"));
        // The same cases for CNPJ; the last line shows formatted input is rejected, so digits must
        // be cleaned first.
        assertTrue(DocumentHelper.isCNPJValid("11222333000181"));
        assertTrue(DocumentHelper.isCNPJValid("60746948000112"));
        assertFalse(DocumentHelper.isCNPJValid("11222333000191"));
        assertFalse(DocumentHelper.isCNPJValid("11222333000182"));
        assertFalse(DocumentHelper.isCNPJValid("00000000000000"));
        assertFalse(DocumentHelper.isCNPJValid("11.222.333/0001-81"));
    }

    @Test
    public void formatosELimpeza() {
        assertEquals(CNPJ, PatternHelper.format(PatternType.CNPJ, "11222333000181"));
        assertEquals(CPF, PatternHelper.format(PatternType.CPF, "52998224725"));
        assertEquals("11222333000181", StringHelper.clean(CNPJ));
        assertEquals("52998224725", StringHelper.clean(CPF));
    }

    @Test
    public void logarDecodificaToken() {
        // The token yields the formatted CNPJ and CPF and the IMEI, and the user keeps the token
        // itself; a null token gives null.
        Usuario usuario = LoginModule.logar(TOKEN);
        assertEquals(CNPJ, usuario.getLogin());
        assertEquals(CPF, usuario.getSenha());
        assertEquals("000000000000000", usuario.getImei());
        assertEquals(TOKEN, usuario.getToken());
        assertNull(LoginModule.logar(null));
    }

    @Test
    public void partesDaChave() {
        Documento mdfe = new Documento(MDFE);
        // Number and series come back without leading zeros, the state as its letters, and the
        // CNPJ formatted.
        assertEquals("101", mdfe.getNumero());
        assertEquals("1", mdfe.getSerie());
        assertEquals("58", mdfe.getModelo());
        assertEquals("SP", mdfe.getUf());
        assertEquals(CNPJ, mdfe.getCnpj());
        assertEquals("2026", mdfe.getAno());
        assertEquals("12", mdfe.getMes());
        // The MDF-e is only master, the CT-e both master and child, and the NF-e only child,
        // matching their places in ARVORE.
        assertTrue(mdfe.ehMaster() && !mdfe.ehFilho());
        assertTrue(new Documento(CTE1).ehMaster() && new Documento(CTE1).ehFilho());
        assertTrue(!new Documento(NFE1).ehMaster() && new Documento(NFE1).ehFilho());
    }

    @Test
    public void arvoreSemDuplicatas() throws Exception {
        guardarArvore();
        // Storing the same tree twice must leave one copy of each document.
        guardarArvore();
        DocumentoDAO dao = new DocumentoDAO(context);
        assertEquals(1, dao.buscarMdfes().size());
        assertEquals(2, dao.buscarCtes(MDFE).size());
        assertEquals(2, dao.buscarNfes(CTE1).size());
        // Each NF-e records the key of its CT-e as its master.
        assertEquals(CTE1, dao.buscarNfes(CTE1).get(0).getChaveMaster());
    }

    @Test
    public void operacaoEmCascata() throws Exception {
        logar();
        guardarArvore();
        DocumentoDAO documentos = new DocumentoDAO(context);
        OperacaoDAO operacoes = new OperacaoDAO(context);
        Usuario usuario = LoginModule.getUsuarioLogado(context);

        // A CT-e takes its NF-e with it; its MDF-e still has CT-e 2.
        operacoes.insere(documentos.buscarCtes(MDFE).get(0), usuario, DocumentoType.ENTREGUE);
        // Three operations: CTE1 and its two NF-e.
        assertEquals(set(CTE1, NFE1, NFE2), chaves());
        assertEquals(1, documentos.buscarCtes(MDFE).size());

        // The last NF-e takes its CT-e, the last CT-e its MDF-e.
        operacoes.insere(documentos.buscarNfes(CTE2).get(0), usuario, DocumentoType.DEVOLVIDO);
        // Worked through: NFE3 was CTE2's only NF-e, so CTE2 follows, and with CTE2 gone MDFE has
        // no CT-e left, so it follows too, making six operations and an empty tree.
        assertEquals(set(CTE1, NFE1, NFE2, NFE3, CTE2, MDFE), chaves());
        assertFalse(documentos.existeDocumentos());

        // A key with an operation is not stored again.
        guardarArvore();
        assertFalse(documentos.existeDocumentos());
        Operacao operacao = operacoes.buscar().get(0);
        // The operation stores the user's CNPJ and CPF in their formatted form; they are joined
        // here only to check both in one assertion.
        assertEquals("11.222.333/0001-81|529.982.247-25", operacao.getEmpresa() + "|" + operacao.getMotorista());
        // The DAO must leave its database closed after the calls above.
        assertFalse(aberto(operacoes));
    }

    /** Tells whether the database that the DAO opened last is still open. */
    private static boolean aberto(SQLiteOpenHelper dao) throws Exception {
        // SQLiteOpenHelper keeps its opened database in the private field mDatabase; reading it by
        // reflection avoids getReadableDatabase, which would open one.
        Field campo = SQLiteOpenHelper.class.getDeclaredField("mDatabase");
        campo.setAccessible(true);
        SQLiteDatabase db = (SQLiteDatabase) campo.get(dao);
        return db != null && db.isOpen();
    }

    private Set<String> chaves() {
        // A set ignores order and repeats, so the comparisons do not depend on the order in which
        // buscar returns the operations.
        Set<String> chaves = new HashSet<>();
        for (Operacao operacao : new OperacaoDAO(context).buscar()) {
            chaves.add(operacao.getChave());
        }
        return chaves;
    }

    private static Set<String> set(String... chaves) {
        return new HashSet<>(java.util.Arrays.asList(chaves));
    }
}

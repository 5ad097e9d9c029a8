package hvn.apl.jpacientes.iu;

import static hvn.apl.jpacientes.iu.DatosServicios.pulsaFila;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hvn.apl.jpacientes.BaseDatosPruebas;
import hvn.apl.jpacientes.PruebaWeb;
import hvn.apl.jpacientes.Ventanas;

import java.sql.Date;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlRadioButtonInput;

/** The other applications a page opens for a patient (util/Lanzador and configuracion.properties). */
public class LanzadorIT extends PruebaWeb {

	private static final String APL = "http://127.0.0.1:8080/aplicaciones/";
	/** A patient with NUHSA and a hospital episode, and one without NUHSA. */
	private static final int NHC = 1950001, SIN_NUHSA = 1950002;

	@BeforeClass
	public static void datos() throws Exception {
		sql("DELETE FROM servicios WHERE codserv IN ('H5HOS', 'H5PL')");
		sql("INSERT INTO servicios (codserv, nomserv, tiposerv, centro, activo) VALUES ('H5HOS', 'MEDICINA H5', 1, 'HG', 'S'), ('H5PL', 'PLANTA H5', 2, 'HG', 'S')");
		creaMedico("med5a", "clave5a", 95001, "H5HOS");
		// a doctor without a collegiate number
		creaMedico("med5b", "clave5b", 95002, "H5HOS");
		sql("UPDATE persclin SET codcolegiado = NULL WHERE codpers = 95002");
		for (int nhc : new int[] { NHC, SIN_NUHSA })
			for (String t : new String[] { "pacientes", "bdu_nuhsa", "ficus", "camas_paci" })
				sql("DELETE FROM " + t + " WHERE numerohc = ?", nhc);
		sql("DELETE FROM camas_fisi WHERE ncama = 'H5C01'");
		sql("INSERT INTO pacientes (numerohc, nombre, apellid1, apellid2, sexo, fechanac) VALUES (?, 'LUIS', 'H5PRUEBA', 'UNO', 1, ?), (?, 'EVA', 'H5PRUEBA', 'DOS', 2, ?)",
				NHC, Date.valueOf("1950-03-01"), SIN_NUHSA, Date.valueOf("1970-05-01"));
		sql("INSERT INTO bdu_nuhsa (numerohc, nuhsa) VALUES (?, 'AN1950001')", NHC);
		sql("INSERT INTO ficus (numicu, numerohc, dataingr, servreal) VALUES (9500001, ?, ?, 'H5HOS')", NHC, Date.valueOf("2026-01-10"));
		// the first patient is in bed H5C01 of ward H5PL, in that episode
		sql("INSERT INTO camas_fisi (ncama, nhabitacion, servcama, cod_enferme, tipo_cama, cama_activa, cama_libre) VALUES ('H5C01', 'H5H1', 'H5HOS', 'H5PL', 1, 'S', 0)");
		sql("INSERT INTO camas_paci (ncama, numerohc, numicu, sexo, fechanac, fecha_ingreso, hora_ingreso, servreal, cod_medico, estado_paci, descdiag)"
				+ " VALUES ('H5C01', ?, 9500001, 'H', ?, ?, 930, 'H5HOS', 95001, 1, 'NEUMONIA H5')", NHC, Date.valueOf("1950-03-01"), Date.valueOf("2026-01-10"));
	}

	/** "Anticoagulación" on the menu opens the anticoagulation application. */
	@Test
	public void elMenuAbreLaAnticoagulacion() throws Exception {
		HtmlPage pagina = pulsaId(entra("med5a", "clave5a"), "antico:anticoagulacion");
		assertEquals(Collections.singletonList(APL + "anticoagulacion"), Ventanas.urlsAbiertas(pagina));
	}

	/** From the record: the reports viewer by NUHSA, or the notice page when the patient has none. */
	@Test
	public void losInformesSeAbrenPorNuhsaOAvisanSinEl() throws Exception {
		HtmlPage ficha = pulsa(ficha(NHC), "informes");
		assertEquals(Collections.singletonList(APL + "visorInformes?codigooperador=med5a&nuhsa=AN1950001"), Ventanas.urlsAbiertas(ficha));
		ficha = pulsa(abre(pulsa(ficha, "volver"), SIN_NUHSA), "informes");
		assertEquals(Collections.singletonList("/jpacientes/faces/ventanas/mensaje.jsp?historiaPaci=1950002&nombrePaci="
				+ "&mensaje=Paciente no conciliado. Es necesario disponer del NUHSA del paciente para acceder a los informes."),
				Ventanas.urlsAbiertas(ficha));
	}

	/** From the record: a new lab request for the patient. */
	@Test
	public void nuevaPeticionDeLaboratorio() throws Exception {
		String xml = parametro(pulsa(ficha(NHC), "nuevaPetLab"), "laboratorio?Parametros=");
		assertTrue(xml, xml.contains("<login>med5a</login>") && xml.contains("<tipoAcceso>N</tipoAcceso>") && xml.contains("<nhc>1950001</nhc>"));
	}

	/** From the record: a new radiology request (ALTA) for the patient's NHC. */
	@Test
	public void nuevaPeticionDeRadiologia() throws Exception {
		String xml = parametro(pulsa(ficha(NHC), "nuevaPetRadio"), "peticionRx/Login.aspx?Parametros=");
		assertTrue(xml, xml.contains("<Campo>MODO</Campo><Valor>ALTA</Valor>") && xml.contains("<Campo>NUMERO HISTORIA</Campo><Valor>1950001</Valor>")
				&& xml.contains("<Campo>FACULTATIVO</Campo><Valor>CNP95001</Valor>"));
	}

	/** From the record: the radiology report request for the patient's NHC. */
	@Test
	public void peticionDeInformadoDeRadiologia() throws Exception {
		String xml = parametro(pulsa(ficha(NHC), "informadoRadio"), "informadoRx/Login.aspx?Parametros=");
		assertTrue(xml, xml.startsWith("<Parametros xmlns='http://tempuri.org/Parametros.xsd'>")
				&& xml.contains("<Campo>LOGIN</Campo><Valor>med5a</Valor>") && xml.contains("<Campo>NUMERO HISTORIA</Campo><Valor>1950001</Valor>"));
	}

	/** From the record: the nursing sheet on its reports menu and on its evolution menu. */
	@Test
	public void hojaDeEnfermeriaEnInformesYEnEvolucion() throws Exception {
		HtmlPage ficha = ficha(NHC);
		String[][] casos = { { "hojaEnfermeria", "informes" }, { "evolucionEnfermeria", "evolucion" } };
		for (String[] c : casos) {
			String xml = parametro(pulsa(ficha, c[0]), "hojaEnfermeria?Parametros=");
			assertTrue(xml, xml.contains("<Parametros><login>med5a</login>") && xml.contains("<menu>" + c[1] + "</menu><nhc>1950001</nhc><nuhsa>AN1950001</nuhsa>"));
		}
	}

	/** From the record: the consent forms for the patient. */
	@Test
	public void consentimientos() throws Exception {
		String xml = parametro(pulsa(ficha(NHC), "consentimientos"), "consentimientos?Parametros=");
		assertTrue(xml, xml.contains("<login>med5a</login>") && xml.contains("<nhc>1950001</nhc>"));
	}

	/** From the record (no episode) and from an episode of the hospital tree (that episode). */
	@Test
	public void evolucionMedicaDelPacienteOdeUnEpisodio() throws Exception {
		HtmlPage ficha = ficha(NHC);
		String xml = parametro(pulsa(ficha, "evolucionMedica"), "hojaEvolucion?Parametros=");
		assertTrue(xml, xml.contains("<Parametros><login>med5a</login>") && xml.contains("<nhc>1950001</nhc>") && xml.contains("<numicu></numicu>"));
		((HtmlRadioButtonInput) ficha.getFirstByXPath("//input[@value='detHos']")).setChecked(true);
		HtmlPage arbol = pulsa(ficha, "mostrar");
		xml = parametro(arbol.getAnchorByText("Evolución").click(), "hojaEvolucion?Parametros=");
		assertTrue(xml, xml.contains("<nhc>1950001</nhc>") && xml.contains("<numicu>9500001</numicu>"));
	}

	/** From the patient sheet: the prescription application, with no patient. */
	@Test
	public void nuevaPrescripcion() throws Exception {
		assertEquals(Collections.singletonList(APL + "prescripcion"), Ventanas.urlsAbiertas(pulsaId(fichaCama("med5a", "clave5a"), "ficha:nuevaPrescripcion")));
	}

	/** From the patient sheet: the emergency prescription for the bed patient's episode, or the notice when the doctor has no collegiate number. */
	@Test
	public void prescripcionDeUrgenciasOAvisoSinNumeroDeColegiado() throws Exception {
		String xml = parametro(pulsaId(fichaCama("med5a", "clave5a"), "ficha:prescUrgencias"), "prescripcionUrgencias?Parametros=");
		assertTrue(xml, xml.contains("<accion>NUEVO</accion><codpre>-1</codpre><nhc>1950001</nhc><numicu>9500001</numicu>")
				&& xml.contains("<medico>COL95001</medico>"));
		navegador.getCookieManager().clearCookies();
		assertEquals(Collections.singletonList("/jpacientes/faces/ventanas/mensaje.jsp?historiaPaci=1950001&nombrePaci=&mensaje=Usuario conectado (med5b),"
				+ " no tiene codigo de colegiado. No se puede ejecutar prescripción de urgencias"),
				Ventanas.urlsAbiertas(pulsaId(fichaCama("med5b", "clave5b"), "ficha:prescUrgencias")));
	}

	/** The ward sheet's launchers for the selected patient, before any is selected: their error and no window. */
	@Test
	public void sinPacienteSeleccionadoLaPlanillaAvisaYNoAbreNada() throws Exception {
		HtmlPage planilla = pulsaFila(pulsaId(entra("med5a", "clave5a"), "menu:misPlantas"), "plantas:lista", "H5PL", "planilla");
		for (String boton : new String[] { "iccenf", "evoenf", "consen", "evoMed", "informes" }) {
			HtmlPage pagina = pulsaId(planilla, "planilla:" + boton);
			assertTrue(boton, pagina.asNormalizedText().contains("error obteniendo informes"));
			assertEquals(boton, Collections.emptyList(), Ventanas.urlsAbiertas(pagina));
		}
	}

	/** The patient sheet of the bed patient, from the doctor's service list. */
	private HtmlPage fichaCama(String login, String clave) throws Exception {
		HtmlPage servicios = pulsaId(entra(login, clave), "menu:misServicios");
		return pulsaFila(pulsaFila(servicios, "servicios:lista", "H5HOS", "ver"), "camas:pacientes", "H5PRUEBA", "sel");
	}

	/** The patient record of a patient, reached through the search. */
	private HtmlPage ficha(int nhc) throws Exception {
		return abre(pulsaId(entra("med5a", "clave5a"), "menu:buscaPaciente"), nhc);
	}

	/** From the search, the record of a patient. */
	private static HtmlPage abre(HtmlPage busqueda, int nhc) throws Exception {
		((HtmlInput) busqueda.getHtmlElementById("contenido:form:nhc")).setValueAttribute(String.valueOf(nhc));
		return pulsa(pulsa(busqueda, "buscar"), "resultados:0:ver");
	}

	private static HtmlPage pulsa(HtmlPage pagina, String id) throws Exception {
		return pulsaId(pagina, "contenido:form:" + id);
	}

	private static HtmlPage pulsaId(HtmlPage pagina, String id) throws Exception {
		return pagina.getHtmlElementById(id).click();
	}

	/** The decrypted parameter of the one window the page opens, whose address is that application's. */
	private static String parametro(HtmlPage pagina, String aplicacion) throws Exception {
		List<String> urls = Ventanas.urlsAbiertas(pagina);
		assertEquals(urls.toString(), 1, urls.size());
		assertTrue(urls.get(0), urls.get(0).startsWith(APL + aplicacion));
		return Ventanas.parametroDescifrado(urls.get(0));
	}

	private static void sql(String sql, Object... valores) throws Exception {
		BaseDatosPruebas.ejecutar(sql, valores);
	}
}

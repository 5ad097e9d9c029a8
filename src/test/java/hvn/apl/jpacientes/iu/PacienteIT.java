/*
 * Seeds one patient, NHC, with a hospital, an emergency and a clinic episode, three lab requests,
 * two chest X-rays, a pending operation and a report file on disk, then drives the search and the
 * patient record as med1a. datos runs once and deletes every row it is about to insert before
 * inserting it, so a rerun starts from the same data. sinVer runs before each test and clears the
 * seen flags that opening a lab request or an X-ray image sets, so no test depends on another
 * having run. Windows the record opens are read as URLs through Ventanas; lab URLs carry a
 * parameter that is checked after parametroDescifrado.
 */
package hvn.apl.jpacientes.iu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hvn.apl.jpacientes.BaseDatosPruebas;
import hvn.apl.jpacientes.PruebaWeb;
import hvn.apl.jpacientes.Ventanas;

import java.io.File;
import java.nio.file.Files;
import java.sql.Date;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebResponse;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlRadioButtonInput;

/** Patient search and the patient record. */
public class PacienteIT extends PruebaWeb {

	/**
	 * Inside the 300,000 to 2,000,000 range the search checks, so it can be found by number.
	 */
	private static final int NHC = 1910001;
	private static final Date DIA = Date.valueOf("2026-01-10");
	private static final String PDF = "%PDF-1.4 informe externo H1";

	@BeforeClass
	public static void datos() throws Exception {
		// Each entry is code, name and a tiposerv number; deleting first keeps the insert from
		// clashing with a previous run.
		for (String[] s : new String[][] { { "H1HOS", "HOSPITALIZACION H1", "1" }, { "H1URG", "URGENCIAS H1", "4" }, { "H1CON", "CONSULTA H1", "3" } }) {
			sql("DELETE FROM servicios WHERE codserv = ?", s[0]);
			sql("INSERT INTO servicios (codserv, nomserv, tiposerv, centro, activo) VALUES (?, ?, ?, 'HG', 'S')", s[0], s[1], Integer.valueOf(s[2]));
		}
		creaMedico("med1a", "clave1a", 91001, "H1HOS");
		// The patient's rows in every table keyed by numerohc are cleared before the inserts
		// below.
		for (String t : new String[] { "pacientes", "bdu_nuhsa", "ficus", "pacientes_pet", "labpeti", "nr_actividad" })
			sql("DELETE FROM " + t + " WHERE numerohc = ?", NHC);
		sql("DELETE FROM doc_informe WHERE paciente = ?", NHC);
		sql("DELETE FROM doc_hl7doc WHERE nhc = ?", NHC);
		sql("DELETE FROM gq_prov WHERE qnum_hc = ?", NHC);
		for (String t : new String[] { "labdelab", "labcapru", "labseccion" })
			sql("DELETE FROM " + t + " WHERE codlab = 'H1LAB'");
		for (String t : new String[] { "labres", "labrestxt" })
			sql("DELETE FROM " + t + " WHERE codpeti = 9100102");
		sql("DELETE FROM doc_hl7informes WHERE idinfor = 9100201");
		sql("DELETE FROM nr_segui_icu WHERE icu_origen = 9100001");
		sql("DELETE FROM nr_hisexp WHERE ncita IN (9100301, 9100303)");
		sql("DELETE FROM nr_tecni WHERE codtecni1 = 'H1RX'");
		sql("DELETE FROM quirofanos WHERE codqui = 'H1Q1'");

		sql("INSERT INTO pacientes (numerohc, nombre, apellid1, apellid2, sexo, fechanac, dni, telefono) VALUES (?, 'ANA', 'H1PRUEBA', 'UNO', 2, ?, '19100010X', '950191001')",
				NHC, Date.valueOf("1960-02-01"));
		sql("INSERT INTO bdu_nuhsa (numerohc, nuhsa) VALUES (?, 'AN1910001')", NHC);
		// a hospital, an emergency and an outpatient episode, each with a report
		Object[][] episodios = { { 9100001, "H1HOS", 9100011 }, { 9100002, "H1URG", 9100012 }, { 9100003, "H1CON", 9100013 } };
		for (Object[] e : episodios) {
			// Each episode also gets a report whose handle (9100011 to 9100013) is what the viewer
			// URL carries.
			sql("INSERT INTO ficus (numicu, numerohc, dataingr, datalta, servreal) VALUES (?, ?, ?, ?, ?)", e[0], NHC, DIA, Date.valueOf("2026-01-15"), e[1]);
			sql("INSERT INTO doc_informe (episodio, paciente, fec_aper, codigo, unidad, handle, formato) VALUES (?, ?, ?, 'INF', ?, ?, 'PDF')", e[0], NHC, DIA, e[1], e[2]);
		}
		// Both seen flags start at 0, so the record shows the lab and radiology not-seen marks
		// until a test opens them.
		sql("INSERT INTO pacientes_pet (numicu, numerohc, pet_anali, vistopet, pet_rayos, vistorx) VALUES (9100001, ?, 'P', 0, 'F', 0)", NHC);
		// lab requests of the hospital episode: editable (2), finished (6), in the lab (3)
		sql("INSERT INTO labdelab (codlab, descri) VALUES ('H1LAB', 'BIOQUIMICA H1')");
		// Request number, hour and state; the record is expected to list them in this order, later
		// hour first, so row n is 9100101 + n.
		Object[][] peticiones = { { 9100101, "10:00", 2 }, { 9100102, "09:00", 6 }, { 9100103, "08:00", 3 } };
		for (Object[] p : peticiones)
			sql("INSERT INTO labpeti (codpeti, numicu, numerohc, unipet, fecha, hora, estado, codurg, codlab) VALUES (?, 9100001, ?, 'H1HOS', ?, ?, ?, 0, 'H1LAB')",
					p[0], NHC, DIA, p[1], p[2]);
		sql("INSERT INTO labseccion (codlab, codsec, descri) VALUES ('H1LAB', 1, 'BIOQUIMICA GENERAL')");
		sql("INSERT INTO labcapru (codlab, codpru, descri, codsec) VALUES ('H1LAB', 1, 'GLUCOSA', 1), ('H1LAB', 2, 'OBSERVACIONES', 1)");
		sql("INSERT INTO labres (codpeti, codpru, norden, cifra, rinferior, rsuperior, unidades) VALUES (9100102, 1, 1, 250.0, 70.0, 110.0, 'mg/dl')");
		sql("INSERT INTO labrestxt (codpeti, codpru, norden, tipores, texto) VALUES (9100102, 2, 2, 'T', 'Muestra hemolizada')");
		// the finished request also has an external report in the store
		sql("INSERT INTO doc_hl7informes (idinfor, idformato, idpetic, episodio, handle) VALUES (9100201, 'PDF', 9100102, 9100001, 9100202)");
		// The file is named after handle 9100202 given to the external report above, and the test
		// expects the application to serve exactly these bytes.
		File almacen = new File("/tmp/jpacientes/informes");
		almacen.mkdirs();
		Files.write(new File(almacen, "9100202.pdf").toPath(), PDF.getBytes("UTF-8"));
		// a chest X-ray done in the hospital episode, with its image
		sql("INSERT INTO nr_segui_icu (icu_origen, icu_destino) VALUES (9100001, 9100001)");
		sql("INSERT INTO nr_actividad (ncita, fecha, horaini, realizada, numicu, numerohc) VALUES (9100301, ?, '11:30', 'S', 9100001, ?)", DIA, NHC);
		sql("INSERT INTO nr_hisexp (ncita, grupo, tecnica) VALUES (9100301, 'H1RX', 'TOR')");
		// and one done in the outpatient clinic, with no episode of origin
		sql("INSERT INTO nr_actividad (ncita, fecha, horaini, realizada, numicu, numerohc) VALUES (9100303, ?, '12:30', 'S', 9100009, ?)", DIA, NHC);
		sql("INSERT INTO nr_hisexp (ncita, grupo, tecnica) VALUES (9100303, 'H1RX', 'TOR')");
		sql("INSERT INTO nr_tecni (codtecni1, codtecni2, destecni) VALUES ('H1RX', 'TOR', 'RX TORAX H1')");
		// The image is attached to episode 9100001, so the first X-ray row opens it by IMG9100302.
		sql("INSERT INTO doc_hl7doc (iddoc, iddocext, episodio, nhc, idtipodoc) VALUES (9100302, 'IMG9100302', 9100001, ?, 2)", NHC);
		// a pending operation
		sql("INSERT INTO quirofanos (codqui, desqui, locqui) VALUES ('H1Q1', 'QUIROFANO H1', 'PLANTA 1')");
		sql("INSERT INTO gq_prov (qnum_hc, qfec_qui, qservici, qcirujan, qprocedi, qdiagnos, qquirofa, confirmado) VALUES (?, ?, 'H1HOS', 91001, 'APENDICECTOMIA H1', 'APENDICITIS', 'H1Q1', 'S')",
				NHC, Date.valueOf("2026-02-01"));
	}

	/**
	 * Opening a lab request or an X-ray image sets these flags; resetting them before each test
	 * keeps the not-seen marks present whatever ran earlier.
	 */
	@Before
	public void sinVer() throws Exception {
		sql("UPDATE pacientes_pet SET vistopet = 0, vistorx = 0 WHERE numicu = 9100001");
	}

	@Test
	public void buscaUnPacientePorApellidoOPorNuhsa() throws Exception {
		HtmlPage resultado = busca(buscador(), "apellid1", "h1prueba");
		assertEquals("1910001", resultado.getHtmlElementById("contenido:form:resultados:0:ver").asNormalizedText());
		assertTrue(resultado.asNormalizedText().contains("H1PRUEBA UNO, ANA"));
		resultado = busca(pulsa(resultado, "contenido:form:limpiar"), "nuhsa", "AN1910001");
		assertEquals("1910001", resultado.getHtmlElementById("contenido:form:resultados:0:ver").asNormalizedText());
	}

	@Test
	public void laBusquedaPideFiltroUnaHistoriaEnRangoYAvisaSiNoHayNadie() throws Exception {
		// Searching with every field empty must ask for a filter.
		HtmlPage busqueda = pulsa(buscador(), "contenido:form:buscar");
		assertTrue(busqueda.asNormalizedText().contains("Debe indicar algun filtro de busqueda"));
		// 200000 is below the range, 1919999 is inside it with no patient, giving two different
		// messages.
		busqueda = busca(busqueda, "nhc", "200000");
		assertTrue(busqueda.asNormalizedText().contains("debe esta entre 300.000 y 2.000.000"));
		busqueda = busca(busqueda, "nhc", "1919999");
		assertTrue(busqueda.asNormalizedText().contains("No se han obtenido pacientes"));
	}

	@Test
	public void laFichaMuestraDatosPeticionesEpisodiosConInformesRadiologiaYQuirofano() throws Exception {
		HtmlPage ficha = ficha();
		String texto = ficha.asNormalizedText();
		assertTrue(texto, texto.contains("H1PRUEBA UNO, ANA") && texto.contains("AN1910001") && texto.contains("01/02/1960"));
		assertTrue(texto, texto.contains("9100101") && texto.contains("9100102") && texto.contains("9100103"));
		assertNotNull(ficha.getElementById("contenido:form:labSinVer"));
		assertTrue(pestana(ficha, "detHos").asNormalizedText().contains("INFORME [H1HOS] 10/01/2026"));
		assertTrue(pestana(ficha, "detUrg").asNormalizedText().contains("INFORME [H1URG] 10/01/2026"));
		assertTrue(pestana(ficha, "detCon").asNormalizedText().contains("CITA CONSULTA [H1CON] 10/01/2026"));
		assertTrue(pestana(ficha, "detRadio").asNormalizedText().contains("RX TORAX H1"));
		assertTrue(pestana(ficha, "detQui").asNormalizedText().contains("APENDICECTOMIA H1"));
	}

	@Test
	public void unInformeDelArbolSeAbreEnElVisor() throws Exception {
		HtmlPage visor = pestana(ficha(), "detHos").getAnchorByText("INFORME [H1HOS] 10/01/2026").click();
		// The hospital report's link opens the viewer with its handle, 9100011.
		assertEquals(Arrays.asList("http://127.0.0.1:8080/aplicaciones/visorInformes?documento=9100011"), Ventanas.urlsAbiertas(visor));
	}

	@Test
	public void abrirUnaPeticionLaLlevaAlLaboratorioYLaDaPorVista() throws Exception {
		HtmlPage ficha = pulsa(ficha(), "contenido:form:lab:0:abrir");
		String xml = laboratorio(ficha);
		assertTrue(xml, xml.contains("<tipoAcceso>E</tipoAcceso>") && xml.contains("<codigoPeticion>9100101</codigoPeticion>"));
		// After opening, refreshing the record drops the lab not-seen mark.
		assertNull(pulsa(ficha, "contenido:form:refrescar").getElementById("contenido:form:labSinVer"));
	}

	@Test
	public void elLaboratorioSeAbreEditableConResultadosOSoloLecturaSegunElEstado() throws Exception {
		HtmlPage ficha = ficha();
		String[] acceso = { "E", "R", "M" };
		// Each click returns the page that is clicked next; access codes E, R and M must match
		// states 2, 6 and 3 of the seeded rows 0 to 2.
		for (int fila = 0; fila < 3; fila++) {
			ficha = pulsa(ficha, "contenido:form:lab:" + fila + ":editar");
			String xml = laboratorio(ficha);
			assertTrue(xml, xml.contains("<tipoAcceso>" + acceso[fila] + "</tipoAcceso>"));
			assertTrue(xml, xml.contains("<codigoPeticion>" + (9100101 + fila) + "</codigoPeticion>"));
		}
	}

	@Test
	public void unaPeticionTerminadaMuestraSusResultadosSuInformeYElInformeExterno() throws Exception {
		HtmlPage ficha = pulsa(ficha(), "contenido:form:lab:1:abrir");
		String texto = ficha.asNormalizedText();
		// 250.0 with mg/dl comes from labres and the hemolysed sample note from labrestxt, both
		// for request 9100102.
		assertTrue(texto, texto.contains("GLUCOSA") && texto.contains("250.0 mg/dl") && texto.contains("Muestra hemolizada"));
		ficha = pulsa(ficha, "contenido:form:informeCompleto");
		String informe = Ventanas.urlsAbiertas(ficha).get(0);
		assertTrue(informe, informe.startsWith("http://127.0.0.1:8080/aplicaciones/informeLaboratorio?Parametros="));
		assertTrue(Ventanas.parametroDescifrado(informe).contains("<codigoPeticion>9100102</codigoPeticion>"));
		ficha = pulsa(ficha, "contenido:form:lab:1:resultado");
		// The opened address may be relative, so it is resolved against the record page before
		// fetching with the same logged-in browser.
		WebResponse documento = navegador.getPage(ficha.getFullyQualifiedUrl(Ventanas.urlsAbiertas(ficha).get(0))).getWebResponse();
		assertEquals("application/pdf", documento.getContentType());
		assertEquals(PDF, documento.getContentAsString());
		// another doctor's browser, at the same address, gets none of it
		try (WebClient otro = new WebClient()) {
			// Without this, an error status would throw, and the test needs only to compare the
			// content.
			otro.getOptions().setThrowExceptionOnFailingStatusCode(false);
			assertNotEquals(PDF, otro.getPage(documento.getWebRequest().getUrl()).getWebResponse().getContentAsString());
		}
	}

	@Test
	public void laRadiologiaAbreLaImagenDeUnaPruebaOTodasLasDelPaciente() throws Exception {
		HtmlPage radio = pestana(ficha(), "detRadio");
		assertEquals("http://127.0.0.1:8080/aplicaciones/visorRadiologia?imagen=IMG9100302",
				Ventanas.urlsAbiertas(pulsa(radio, "contenido:form:radio:0:ver")).get(0));
		assertEquals("http://127.0.0.1:8080/aplicaciones/visorRadiologia?nhc=1910001",
				Ventanas.urlsAbiertas(pulsa(radio, "contenido:form:todasRadio")).get(0));
		// a clinic test has no episode, so no image of its own: all the patient's
		HtmlPage consultas = pulsa(radio, "contenido:form:radioConsultas");
		// Row 1 in the clinic view is the X-ray with no episode, so it falls back to the
		// patient-wide viewer.
		assertEquals("http://127.0.0.1:8080/aplicaciones/visorRadiologia?nhc=1910001",
				Ventanas.urlsAbiertas(pulsa(consultas, "contenido:form:radio:1:ver")).get(0));
	}

	@Test
	public void laRadiologiaTerminadaSinVerSeMarcaHastaQueSeVeSuImagen() throws Exception {
		HtmlPage ficha = ficha();
		assertNotNull(ficha.getElementById("contenido:form:radioSinVer"));
		HtmlPage vista = pulsa(pestana(ficha, "detRadio"), "contenido:form:radio:0:ver");
		// Viewing the image is what clears the radiology mark, seen after a refresh.
		assertNull(pulsa(vista, "contenido:form:refrescar").getElementById("contenido:form:radioSinVer"));
	}

	private HtmlPage buscador() throws Exception {
		// Logs in each time, so every test starts a new session.
		return pulsa(entra("med1a", "clave1a"), "menu:buscaPaciente");
	}

	private HtmlPage ficha() throws Exception {
		// Searches by the fixed history number and opens the first result, which is the seeded
		// patient.
		return pulsa(busca(buscador(), "nhc", String.valueOf(NHC)), "contenido:form:resultados:0:ver");
	}

	private static HtmlPage busca(HtmlPage busqueda, String campo, String valor) throws Exception {
		((HtmlInput) busqueda.getHtmlElementById("contenido:form:" + campo)).setValueAttribute(valor);
		return pulsa(busqueda, "contenido:form:buscar");
	}

	private static HtmlPage pestana(HtmlPage ficha, String pestana) throws Exception {
		((HtmlRadioButtonInput) ficha.getFirstByXPath("//input[@value='" + pestana + "']")).setChecked(true);
		return pulsa(ficha, "contenido:form:mostrar");
	}

	/** The decrypted parameter of the lab application window the page opens. */
	private static String laboratorio(HtmlPage pagina) throws Exception {
		String url = Ventanas.urlsAbiertas(pagina).get(0);
		// Checks that the window opened is the lab application before decrypting its parameter, so
		// a wrong window fails with its URL.
		assertTrue(url, url.startsWith("http://127.0.0.1:8080/aplicaciones/laboratorio?Parametros="));
		return Ventanas.parametroDescifrado(url);
	}

	private static HtmlPage pulsa(HtmlPage pagina, String id) throws Exception {
		// getHtmlElementById throws if the id is missing, so a button absent from the page fails
		// the test there.
		return pagina.getHtmlElementById(id).click();
	}

	private static void sql(String sql, Object... valores) throws Exception {
		// The values are passed on in order as the parameters of the statement.
		BaseDatosPruebas.ejecutar(sql, valores);
	}
}

/*
 * Checks the patient sheet and its request window when they are opened from rows of the bed,
 * emergency, clinic and ward lists, using the rows that `DatosServicios.crea` writes once before
 * all tests. Each test logs in again as med21 and moves through the pages by clicking row commands
 * found by their text. It then checks both the table text and database columns read with `valor`.
 * Tests that change rows, such as the seen flags and consultation requests, first reset those
 * rows, so their result does not depend on test order. Expected dates come from
 * `UtilFechas.getFechaActual`, to match the `current_date` used by the inserts.
 */
package hvn.apl.jpacientes.iu;

import static hvn.apl.jpacientes.BaseDatosPruebas.ejecutar;
import static hvn.apl.jpacientes.BaseDatosPruebas.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hvn.apl.jpacientes.Ventanas;
import hvn.apl.jpacientes.util.UtilFechas;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/** The patient sheet and its service-request window, reached from the rows of the lists. */
public class FichaPacienteIT extends DatosServicios {

	/**
	 * Reports viewer prefix for med21; each test appends the NUHSA of the patient it expects.
	 */
	private static final String VISOR = "http://127.0.0.1:8080/aplicaciones/visorInformes?codigooperador=med21&nuhsa=";

	@BeforeClass
	public static void datos() throws Exception {
		crea();
	}

	/** A service's list of bed or emergency patients, from the menu. */
	private HtmlPage lista(String servicio) throws Exception {
		// The log-in page already holds the menu, so unlike `servicio` no `cabecera:menu` click
		// comes first; logging in on every call gives each test a fresh start.
		return pulsaFila(pulsa(entra("med21", "clave21"), "menu:misServicios"), "servicios:lista", servicio, "ver");
	}

	/** The appointments of clinic H2AG since 01/01/2000, reached through the menu. */
	private static HtmlPage citas(HtmlPage desde) throws Exception {
		// The start date 01/01/2000 puts yesterday's appointment for EVA inside the search range.
		HtmlPage consultas = pulsaFila(pulsa(pulsa(desde, "cabecera:menu"), "menu:misConsultas"), "consultas:lista", "H2AG", "sel");
		((HtmlInput) consultas.getElementById("consultas:fechaIni")).setValueAttribute("01/01/2000");
		return pulsa(consultas, "consultas:buscar");
	}

	/** On the patient sheet or its service-request window: service H2MI, its doctors loaded, med20 chosen, "Crear". */
	private static HtmlPage creaInterconsulta(HtmlPage pagina, String form) throws Exception {
		((HtmlSelect) pagina.getElementById(form + ":interServicio")).setSelectedAttribute("H2MI", true);
		// The doctor list is filled only after the `cargarMedicos` round trip, so med20 (code
		// 92020) must be chosen on the page that comes back.
		HtmlPage medicos = pulsa(pagina, form + ":cargarMedicos");
		((HtmlSelect) medicos.getElementById(form + ":interMedico")).setSelectedAttribute("92020", true);
		return pulsa(medicos, form + ":crearInter");
	}

	@Test
	public void lasPeticionesDeLaboratorioQuedanVistasYSeRecarganPorNhc() throws Exception {
		// Setting the flag back to 0 makes the check at 350 prove that opening the lab list set
		// it, whatever earlier tests did.
		ejecutar("update pacientes_pet set vistopet = 0 where numicu = 9200001");
		HtmlPage ficha = pulsaFila(lista("H2MI"), "camas:pacientes", "ANA", "lab");
		assertTrue(filas(ficha, "ficha:lab").startsWith(UtilFechas.getFechaActual() + " 09:15 BIOQUIMICA H2 H2MI 2 0 1 9200001"));
		assertEquals("1", valor("select vistopet from pacientes_pet where numicu = 9200001"));
		// `labNhc` and `labUrgencias` reload the list in other ways, and both must still include
		// the episode 9200001 request.
		HtmlPage porNhc = pulsa(ficha, "ficha:labNhc");
		assertTrue(filas(porNhc, "ficha:lab").contains("9200001"));
		assertTrue(filas(pulsa(porNhc, "ficha:labUrgencias"), "ficha:lab").contains("9200001"));
	}

	@Test
	public void lasCitasDeRadiologiaQuedanVistas() throws Exception {
		ejecutar("update pacientes_pet set vistorx = 0 where numicu = 9200001");
		HtmlPage ficha = pulsaFila(lista("H2MI"), "camas:pacientes", "ANA", "rad");
		// The appointment was stored under episode 9200101, which `nr_segui_icu` links to 9200001
		// (9200001 + 100), so this row shows the page following that link.
		assertTrue(filas(ficha, "ficha:rad").contains("11:00 T01 TORAX H2 P"));
		assertEquals("1", valor("select vistorx from pacientes_pet where numicu = 9200001"));
		assertTrue(filas(pulsa(ficha, "ficha:radNhc"), "ficha:rad").contains("TORAX H2 P 1"));
	}

	@Test
	public void seCreaUnaInterconsultaConElSiguienteCodigo() throws Exception {
		// Removing earlier requests of this episode keeps the select at 372 down to one row.
		ejecutar("delete from urg_intercons where numicu = 9200001");
		HtmlPage ficha = pulsaFila(lista("H2MI"), "camas:pacientes", "ANA", "inter");
		// The highest code is read before creating; for example, with 41 stored the new request
		// must get 42.
		String maximo = valor("select coalesce(max(codigo), 0) from urg_intercons");
		HtmlPage creada = creaInterconsulta(ficha, "ficha");
		assertTrue(creada.asNormalizedText().contains("Peticion de interconsulta creada correctamente."));
		assertEquals((Integer.parseInt(maximo) + 1) + " P H2MI COL92020 1920001", valor("select codigo || ' ' || estado || ' '"
				+ " || servicio || ' ' || medico || ' ' || numerohc from urg_intercons where numicu = 9200001"));
		String lista = filas(pulsa(creada, "ficha:interRecargar"), "ficha:inter");
		// The list is passed as the assert message, so a failure shows the actual text.
		assertTrue(lista, lista.startsWith(UtilFechas.getFechaActual() + " ") && lista.contains("MEDICINA H2 PRUEBA MED20, MEDICO P Cerrar"));
	}

	@Test
	public void alCerrarUnaInterconsultaQuedaEnFConSuFechaDeFin() throws Exception {
		ejecutar("delete from urg_intercons where numicu = 9200002");
		// The open request gets the next code in SQL itself, so this test does not rely on the
		// creation test.
		ejecutar("insert into urg_intercons (codigo, numerohc, numicu, servicio, f_peticion, h_peticion, medico, estado)"
				+ " select coalesce(max(codigo), 0) + 1, 1920002, 9200002, 'H2MI', current_date, '08:00', 'COL92020', 'P' from urg_intercons");
		HtmlPage ficha = pulsaFila(lista("H2MI"), "camas:pacientes", "LUIS", "inter");
		HtmlPage cerrada = pulsaFila(ficha, "ficha:inter", "MEDICINA H2", "cerrar");
		assertTrue(cerrada.asNormalizedText().contains("Peticion de interconsulta cerrada correctamente"));
		// `f_fin` is formatted as DD/MM/YYYY to match `getFechaActual`.
		assertEquals("F " + UtilFechas.getFechaActual(), valor("select estado || ' ' || to_char(f_fin, 'DD/MM/YYYY') from urg_intercons"
				+ " where numicu = 9200002"));
		assertTrue(filas(cerrada, "ficha:inter").contains("MEDICINA H2 PRUEBA MED20, MEDICO F " + UtilFechas.getFechaActual()));
	}

	@Test
	public void lasPrescripcionesActivas() throws Exception {
		HtmlPage ficha = pulsaFila(lista("H2MI"), "camas:pacientes", "ANA", "presc");
		// The single row joins the `uni_presli` prescription with the drug group and dose rows
		// that `crea` wrote for code 9200001.
		assertEquals("PARACETAMOL H2 CADA 8 HORAS H2 ORAL " + UtilFechas.getFechaActual() + " 08:00\n", filas(ficha, "ficha:presc"));
	}

	@Test
	public void elQuirofanoPendienteYElRealizado() throws Exception {
		HtmlPage ficha = pulsaFila(lista("H2MI"), "camas:pacientes", "ANA", "quiTot");
		// The pending operation comes from `gq_prov` and the performed one from `gq_hist`, whose
		// destination code H2D is shown as REANIMACION H2.
		assertTrue(filas(ficha, "ficha:quiPen").contains("APENDICECTOMIA H2 APENDICITIS H2 PRUEBA MED20, MEDICO QUIROFANO H2 BLOQUE H2"));
		assertTrue(filas(ficha, "ficha:quiRea").contains("08:00 COLECISTECTOMIA H2 COLELITIASIS H2 PRUEBA MED20, MEDICO QUIROFANO H2 REANIMACION H2"));
	}

	@Test
	public void losDatosDemograficos() throws Exception {
		HtmlPage ficha = pulsaFila(lista("H2MI"), "camas:pacientes", "ANA", "datos");
		String[][] datos = { { "dNhc", "1920001" }, { "dNuhsa", "AN1920001" }, { "dNombre", "GARCIA PEREZ, ANA" }, { "dSexo", "2" },
				{ "dNacimiento", "15/03/1950 (76)" }, { "dDireccion", "CALLE H2 1920001" }, { "dTelefono", "6001920001" } };
		for (String[] d : datos) {
			// `d[0]` is the assert message, naming the field that failed.
			assertEquals(d[0], d[1], ficha.getElementById("ficha:" + d[0]).asNormalizedText());
		}
	}

	@Test
	public void laDietaDeUnPacienteEnCama() throws Exception {
		HtmlPage ficha = pulsaFila(lista("H2MI"), "camas:pacientes", "ANA", "dieta");
		// Labels and values sit in separate cells, so whitespace is collapsed before comparing.
		assertEquals("Cama H2C01 Dieta H2D1 DIABETICA H2 Sal SIN SAL Observaciones TRITURADA",
				ficha.getElementById("ficha:dieta").asNormalizedText().replaceAll("\\s+", " ").trim());
	}

	@Test
	public void lasPeticionesQuedanVistasDesdeUrgenciasDesdeUnaConsultaYDesdeLaPlanilla() throws Exception {
		ejecutar("update pacientes_pet set vistopet = 0, vistorx = 0 where numicu in (9200001, 9200011, 9200021)");
		HtmlPage urgencias = pulsaFila(lista("H2UR"), "urgencias:pacientes", "PEDRO", "lab");
		assertTrue(filas(urgencias, "ficha:lab").contains("9200011"));
		assertEquals("1", valor("select vistopet from pacientes_pet where numicu = 9200011"));

		// EVA's done appointment comes from `nr_actividad` (12:00, performed 'S'), with technique
		// T02 taken from `nr_hisexp`.
		HtmlPage consulta = pulsaFila(citas(urgencias), "consultas:pacientes", "EVA", "rad");
		assertTrue(filas(consulta, "ficha:rad").contains("12:00 T02 ABDOMEN H2 S"));
		assertEquals("1", valor("select vistorx from pacientes_pet where numicu = 9200021"));

		HtmlPage planilla = pulsaFila(pulsa(pulsa(consulta, "cabecera:menu"), "menu:misPlantas"), "plantas:lista", "H2PL", "planilla");
		HtmlPage cama = pulsaFila(planilla, "planilla:camas", "H2C01", "lab");
		assertTrue(filas(cama, "ficha:lab").contains("9200001"));
		assertEquals("1", valor("select vistopet from pacientes_pet where numicu = 9200001"));
	}

	@Test
	public void losInformesDeUnaFilaDeUrgenciasODeConsultaSonDeSuPacienteTrasOtraLista() throws Exception {
		HtmlPage consulta = pulsaFila(citas(lista("H2MI")), "consultas:pacientes", "EVA", "informes");
		assertEquals(Collections.singletonList(VISOR + "AN1920021"), Ventanas.urlsAbiertas(consulta));
		// Passing through two other lists first shows that the reports link uses the clicked row's
		// patient (PEDRO, AN1920011), not one shown earlier.
		HtmlPage urgencias = servicio(servicio(consulta, "H2MI"), "H2UR");
		assertEquals(Collections.singletonList(VISOR + "AN1920011"), Ventanas.urlsAbiertas(pulsaFila(urgencias, "urgencias:pacientes", "PEDRO", "informes")));
	}

	@Test
	public void lasPeticionesNuevasSonDelPacienteElegidoEnLaListaTrasVerOtraFicha() throws Exception {
		HtmlPage camas = pulsa(pulsaFila(lista("H2MI"), "camas:pacientes", "ANA", "sel"), "ficha:volverCamas");
		for (String orden : new String[] { "nuevaLab", "nuevaRx" }) {
			// After coming back from ANA's sheet, LUIS's row must offer no new-request commands.
			assertNull(camas.getElementById("camas:pacientes:" + fila(camas, "camas:pacientes", "LUIS") + ":" + orden));
		}
		HtmlPage ficha = pulsaFila(camas, "camas:pacientes", "LUIS", "sel");
		// The sheet opened for LUIS must send his NHC 1920002 in both new requests, not ANA's.
		assertTrue(Ventanas.parametroDescifrado(Ventanas.urlsAbiertas(pulsa(ficha, "ficha:nuevaLab")).get(0)).contains("<nhc>1920002</nhc>"));
		assertTrue(Ventanas.parametroDescifrado(Ventanas.urlsAbiertas(pulsa(ficha, "ficha:nuevaRx")).get(0))
				.contains("<Campo>NUMERO HISTORIA</Campo><Valor>1920002</Valor>"));
	}

	@Test
	public void unaInterconsultaDeUrgenciasMarcaAlPacienteAlCrearlaYAlCerrarla() throws Exception {
		ejecutar("delete from urg_intercons where numicu = 9200011");
		// Clearing `pet_espe` lets the check at 470 prove that creating the request marked it 'P'.
		ejecutar("update urg_ficus set pet_espe = null where numicu = 9200011");
		HtmlPage urgencias = lista("H2UR");
		HtmlPage lanzada = pulsaFila(urgencias, "urgencias:pacientes", "PEDRO", "nuevaPeticion");
		// `urlsAbiertas` gives the address the click asked to open; it is resolved against the
		// list page and loaded in a window named "peticion".
		HtmlPage peticion = (HtmlPage) navegador.openWindow(lanzada.getFullyQualifiedUrl(Ventanas.urlsAbiertas(lanzada).get(0)), "peticion").getEnclosedPage();
		assertEquals("SANZ GIL, PEDRO", peticion.getElementById("peticion:paciente").asNormalizedText());
		String maximo = valor("select coalesce(max(codigo), 0) from urg_intercons");
		HtmlPage creada = creaInterconsulta(peticion, "peticion");
		assertTrue(creada.asNormalizedText().contains("Peticion de interconsulta creada correctamente."));
		assertEquals((Integer.parseInt(maximo) + 1) + " P", valor("select codigo || ' ' || estado from urg_intercons where numicu = 9200011"));
		assertEquals("P", valor("select pet_espe from urg_ficus where numicu = 9200011"));

		// `lanzada` is still the emergency list, so the request is closed from PEDRO's sheet, and
		// both tables must then show 'F'.
		HtmlPage ficha = pulsaFila(lanzada, "urgencias:pacientes", "PEDRO", "inter");
		pulsaFila(ficha, "ficha:inter", "MEDICINA H2", "cerrar");
		assertEquals("F", valor("select estado from urg_intercons where numicu = 9200011"));
		assertEquals("F", valor("select pet_espe from urg_ficus where numicu = 9200011"));
	}

	@Test
	public void unPacienteSinPeticionesNiPrescripcionesNiQuirofanoNiDietaVeListasVacias() throws Exception {
		// LUIS has no lab request, prescription, operation or `camas_lt` row, so each list is
		// empty; each section is reached again through `volverCamas`.
		HtmlPage camas = lista("H2MI");
		HtmlPage lab = pulsaFila(camas, "camas:pacientes", "LUIS", "lab");
		assertEquals("", filas(lab, "ficha:lab"));
		HtmlPage presc = pulsaFila(pulsa(lab, "ficha:volverCamas"), "camas:pacientes", "LUIS", "presc");
		assertEquals("", filas(presc, "ficha:presc"));
		HtmlPage qui = pulsaFila(pulsa(presc, "ficha:volverCamas"), "camas:pacientes", "LUIS", "quiTot");
		assertEquals("", filas(qui, "ficha:quiPen") + filas(qui, "ficha:quiRea"));
		HtmlPage dieta = pulsaFila(pulsa(qui, "ficha:volverCamas"), "camas:pacientes", "LUIS", "dieta");
		// With no diet the block is left out entirely rather than shown empty, and the page must
		// hold no error text.
		assertEquals(null, dieta.getElementById("ficha:dieta"));
		assertFalse(dieta.asNormalizedText().contains("Error"));
	}
}

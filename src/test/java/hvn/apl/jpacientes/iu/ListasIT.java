/*
 * Checks, through an HtmlUnit browser logged in as med21, the bed, emergency and clinic patient
 * lists, the wards list and the ward sheet, all over rows that crea seeds once for the class.
 * Every test starts from menu() and chains pages: each helper returns the page its click produced,
 * and the next step reads or clicks on that page. The filtering, sorting, refresh and empty-list
 * cases all work on the same seeded patients. Tests that add their own rows delete them in a
 * finally block, so the counts other tests assert, such as two patients in H2MI, stay true
 * whatever the run order.
 */
package hvn.apl.jpacientes.iu;

import static hvn.apl.jpacientes.BaseDatosPruebas.ejecutar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hvn.apl.jpacientes.util.UtilFechas;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/** The service, ward and clinic lists and the ward sheet, from the menu. */
public class ListasIT extends DatosServicios {

	/**
	 * Runs once before all tests, so the seeded rows are shared and must not be left changed by
	 * any test.
	 */
	@BeforeClass
	public static void datos() throws Exception {
		crea();
	}

	/**
	 * Logs in afresh on each call, so no test depends on the page a previous test ended on.
	 */
	private HtmlPage menu() throws Exception {
		return entra("med21", "clave21");
	}

	@Test
	public void unServicioDeCamasVaALosPacientesEnCamaUnoDeUrgenciasASusPacientesYOtroSeQueda() throws Exception {
		// Opening a service by code chooses the page by the kind of service: H2MI lands on the bed
		// list (camas:), H2UR on the emergency list (urgencias:) and H2CX stays on the services
		// list.
		HtmlPage camas = servicio(menu(), "H2MI");
		assertEquals("MEDICINA H2", camas.getElementById("camas:plantaSel").asNormalizedText());
		// Rows are compared as one text, so contains checks each patient without depending on row
		// order.
		String filas = filas(camas, "camas:pacientes");
		assertTrue(filas, filas.contains("H2C01 1920001 AN1920001 GARCIA PEREZ,ANA M 76"));
		assertTrue(filas, filas.contains("NEUMONIA H2 PRUEBA MED20,MEDICO MEDICINA H2 Lab* Citas Rx* Presc. Quir. pend. Quir. real."));
		assertTrue(filas, filas.contains("MARTIN RUIZ,LUIS"));

		// Opened from the bed page, not the menu, so switching between services works from inside
		// a list.
		HtmlPage urgencias = servicio(camas, "H2UR");
		assertEquals("URGENCIAS H2", urgencias.getElementById("urgencias:plantaSel").asNormalizedText());
		filas = filas(urgencias, "urgencias:pacientes");
		assertTrue(filas, filas.contains("BOX H2 1920011 AN1920011 SANZ GIL, PEDRO H 40"));
		assertTrue(filas, filas.contains("Dolor toracico PRUEBA MED20,MEDICO URGENCIAS H2 Lab* Citas Rx* Presc. Quir. pend."));

		HtmlPage otro = servicio(urgencias, "H2CX");
		assertNotNull(otro.getElementById("servicios:lista"));
	}

	@Test
	public void losPacientesDeUnaPlanta() throws Exception {
		HtmlPage plantas = pulsa(menu(), "menu:misPlantas");
		HtmlPage camas = pulsa(pulsaFila(plantas, "plantas:lista", "H2PL", "sel"), "plantas:verPacientes");
		assertEquals("PLANTA H2", camas.getElementById("camas:plantaSel").asNormalizedText());
		String filas = filas(camas, "camas:pacientes");
		assertTrue(filas, filas.contains("H2C01 1920001 AN1920001 GARCIA PEREZ,ANA"));
		assertTrue(filas, filas.contains("H2C02 1920002 AN1920002 MARTIN RUIZ,LUIS"));
		// tama is the row count shown; it matches the two bed rows above.
		assertEquals("2", camas.getElementById("camas:tama").asNormalizedText());
	}

	@Test
	public void lasCitasDeUnaConsultaEntreDosFechas() throws Exception {
		HtmlPage consultas = pulsaFila(pulsa(menu(), "menu:misConsultas"), "consultas:lista", "H2AG", "sel");
		assertEquals("AGENDA H2", consultas.getElementById("consultas:consultaSel").asNormalizedText());
		String hoy = UtilFechas.getFechaActual();
		assertEquals(hoy, ((HtmlInput) consultas.getElementById("consultas:fechaIni")).getValue());
		// The start date defaults to today (checked above), and no seeded appointment falls today,
		// so the list is empty.
		HtmlPage hoyNada = pulsa(consultas, "consultas:buscar");
		assertEquals("", filas(hoyNada, "consultas:pacientes"));

		// 24L * 3600 * 1000 is 86,400,000 ms, one day back from now; the expected row below
		// carries this date, so the seeded appointment must fall yesterday.
		String ayer = UtilFechas.dateToString(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		((HtmlInput) hoyNada.getElementById("consultas:fechaIni")).setValueAttribute(ayer);
		HtmlPage citas = pulsa(hoyNada, "consultas:buscar");
		assertEquals("H2AG H2A " + ayer + " 09:00 1920021 AN1920021 DIAZ MORA,EVA REVISION H2 PRUEBA MED20,MEDICO CONSULTAS H2"
				+ " Datos Laboratorio Radiología Interconsultas | Petición de servicio Informes\n", filas(citas, "consultas:pacientes"));
	}

	@Test
	public void seFiltraSeQuitaElFiltroYSeOrdenaUnaLista() throws Exception {
		HtmlPage filtro = pulsa(servicio(menu(), "H2MI"), "camas:mostrarFiltro");
		((HtmlInput) filtro.getElementById("camas:fNombre")).setValueAttribute("luis");
		// Filtering on "luis" keeps MARTIN RUIZ,LUIS and drops GARCIA PEREZ,ANA, so the match
		// ignores letter case.
		HtmlPage filtrada = pulsa(filtro, "camas:filtrar");
		String filas = filas(filtrada, "camas:pacientes");
		assertTrue(filas, filas.contains("MARTIN RUIZ,LUIS"));
		assertFalse(filas, filas.contains("ANA"));

		// Removing the filter must empty the name field and bring both rows back.
		HtmlPage todos = pulsa(filtrada, "camas:quitarFiltro");
		assertEquals("", ((HtmlInput) todos.getElementById("camas:fNombre")).getValue());
		assertEquals("2", todos.getElementById("camas:tama").asNormalizedText());
		// The same header toggles order: first click ascending by patient puts GARCIA (H2C01)
		// first, second click descending puts MARTIN (H2C02) first.
		HtmlPage asc = pulsa(todos, "camas:pacientes:ordPaciente");
		assertTrue(filas(asc, "camas:pacientes").startsWith("H2C01"));
		HtmlPage desc = pulsa(asc, "camas:pacientes:ordPaciente");
		assertTrue(filas(desc, "camas:pacientes").startsWith("H2C02"));
	}

	@Test
	public void lasEdadesSeOrdenanComoNumeros() throws Exception {
		try {
			cama("H2C04", 1920002, 9200003, "H", "GRIPE H2");
			// 3000 days is about 8.2 years, so this patient shows age 8, as the assertion below
			// expects.
			ejecutar("update camas_paci set fechanac = current_date - 3000 where ncama = 'H2C04'");
			// Age is stored as the text '8' here, next to 40 for the other emergency patient: as
			// text "8" sorts after "40", as numbers 8 comes first, which is what the next
			// assertions tell apart.
			ejecutar("insert into urg_ficus (numicu, numerohc, apelnom, edad, serving, d_serving, f_ingreso, h_ingreso, medico,"
					+ " diag_triage, estado, localizacion, sexo) values (9200012, 1920002, 'MARTIN RUIZ, LUIS', '8', 'H2UR',"
					+ " 'URGENCIAS H2', current_date, '11:00', 92020, 'Fiebre', '1', 'BOX H2B', 'H')");
			HtmlPage camas = pulsa(servicio(menu(), "H2MI"), "camas:pacientes:ordEdad");
			assertTrue(filas(camas, "camas:pacientes").startsWith("H2C04 1920002 AN1920002 MARTIN RUIZ,LUIS H 8 "));
			camas = pulsa(camas, "camas:pacientes:ordEdad");
			// Descending, the 8-year-old can no longer lead, since the other bed patient is 76.
			assertFalse(filas(camas, "camas:pacientes").startsWith("H2C04"));
			HtmlPage urgencias = pulsa(servicio(camas, "H2UR"), "urgencias:pacientes:ordEdad");
			assertTrue(filas(urgencias, "urgencias:pacientes").startsWith("BOX H2B"));
			assertTrue(filas(pulsa(urgencias, "urgencias:pacientes:ordEdad"), "urgencias:pacientes").startsWith("BOX H2 "));
		} finally {
			ejecutar("delete from camas_paci where ncama = 'H2C04'");
			ejecutar("delete from urg_ficus where numicu = 9200012");
		}
	}

	@Test
	public void actualizarYRecargarTraenLosPacientesNuevosConLaHora() throws Exception {
		HtmlPage camas = servicio(menu(), "H2MI");
		try {
			cama("H2C04", 1920002, 9200003, "H", "GRIPE H2");
			String antes = UtilFechas.getHora();
			// The time is read before and after the click, so the shown update time passes if the
			// clock moves on to the next value during the request.
			HtmlPage actualizada = pulsa(camas, "camas:actualizar");
			String hora = actualizada.getElementById("camas:tupdate").asNormalizedText();
			assertTrue(hora, hora.equals(antes) || hora.equals(UtilFechas.getHora()));
			assertTrue(filas(actualizada, "camas:pacientes").contains("GRIPE H2"));
			// Deleting in the database and then reloading shows recargar rereads the rows rather
			// than showing the cached list.
			ejecutar("delete from camas_paci where ncama = 'H2C04'");
			assertFalse(filas(pulsa(actualizada, "camas:recargar"), "camas:pacientes").contains("GRIPE H2"));
		} finally {
			// Covers a failure before the delete above; deleting twice is harmless.
			ejecutar("delete from camas_paci where ncama = 'H2C04'");
		}
	}

	@Test
	public void laPlanillaDeUnaPlantaConSusCuentasYLosDatosDeUnPaciente() throws Exception {
		HtmlPage planilla = pulsaFila(pulsa(menu(), "menu:misPlantas"), "plantas:lista", "H2PL", "planilla");
		assertEquals("H2PL PLANTA H2", planilla.getElementById("planilla:uenf").asNormalizedText());
		// Pairs of element id and expected value: 3 beds, 2 occupied plus 1 free, and 2 patients.
		String[][] cuentas = { { "total", "3" }, { "dotacion", "3" }, { "ocupadas", "2" }, { "libres", "1" },
				{ "supletorias", "0" }, { "numPacientes", "2" }, { "totalLista", "3" } };
		for (String[] c : cuentas) {
			assertEquals(c[0], c[1], planilla.getElementById("planilla:" + c[0]).asNormalizedText());
		}
		String filas = filas(planilla, "planilla:camas");
		assertTrue(filas, filas.contains("H2C01 H2H1 1 S 1 1920001 9200001 GARCIA PEREZ, ANA NEUMONIA H2 Lab* Citas Rx* Presc."));
		assertTrue(filas, filas.contains("H2C03 H2H1 1 S 0 Seleccionar"));

		// The sheet is refreshed first, then the row for bed H2C02 is opened through its "datos"
		// link.
		HtmlPage datos = pulsaFila(pulsa(planilla, "planilla:actualizar"), "planilla:camas", "H2C02", "datos");
		assertEquals("1920002", datos.getElementById("planilla:dNhc").asNormalizedText());
		assertEquals("MARTIN RUIZ, LUIS", datos.getElementById("planilla:dNombre").asNormalizedText());
		// a free bed has no patient: the previous one's data goes
		assertNull(pulsaFila(datos, "planilla:camas", "H2C03", "datos").getElementById("planilla:dNhc"));
	}

	@Test
	public void lasListasDelMenuAbiertasAntesDeCargarlasSalenVacias() throws Exception {
		// Only logs in: the list pages are then opened by address, so no list was loaded for them
		// and each must come out empty, without an error.
		menu();
		for (String lista : new String[] { "servicios", "plantas", "consultas" }) {
			HtmlPage vacia = navegador.getPage(URL + "faces/ventanas/servicios/" + lista + ".jsp");
			assertEquals(lista, "", filas(vacia, lista + ":lista"));
			assertFalse(lista, vacia.asNormalizedText().contains("Error"));
		}
	}

	@Test
	public void lasListasDeServiciosYPlantasSeFiltranPorCentro() throws Exception {
		HtmlPage servicios = pulsa(menu(), "menu:misServicios");
		((HtmlInput) servicios.getElementById("servicios:centro")).setValueAttribute("H2B");
		HtmlPage filtrada = pulsa(servicios, "servicios:filtrarCentro");
		String filas = filas(filtrada, "servicios:lista");
		assertTrue(filas, filas.startsWith("H2UR"));
		// Row 0 is taken as the header: filtering by centre keeps rows in the table and hides the
		// others by setting their class to "oculto".
		assertEquals("visible", filtrada.getElementById("servicios:lista").getElementsByTagName("tr").get(1).getAttribute("class"));
		assertEquals("oculto", filtrada.getElementById("servicios:lista").getElementsByTagName("tr").get(2).getAttribute("class"));

		// Goes back to the menu through the header, so the wards filter is tested from a fresh
		// list.
		HtmlPage plantas = pulsa(filtrada, "cabecera:menu");
		plantas = pulsa(plantas, "menu:misPlantas");
		((HtmlInput) plantas.getElementById("plantas:centro")).setValueAttribute("H2B");
		HtmlPage ocultas = pulsa(plantas, "plantas:filtrarCentro");
		assertEquals("oculto", ocultas.getElementById("plantas:lista").getElementsByTagName("tr").get(1).getAttribute("class"));
	}

	@Test
	public void unaListaVaciaYUnosFiltrosSinCoincidenciasNoDanError() throws Exception {
		// H2VA has no patients: an empty list must show no rows and a count of 0.
		HtmlPage vacia = servicio(menu(), "H2VA");
		assertEquals("", filas(vacia, "camas:pacientes"));
		assertEquals("0", vacia.getElementById("camas:tama").asNormalizedText());

		HtmlPage camas = pulsa(servicio(vacia, "H2MI"), "camas:mostrarFiltro");
		((HtmlInput) camas.getElementById("camas:fDiag")).setValueAttribute("NADA");
		HtmlPage ninguna = pulsa(camas, "camas:filtrar");
		assertEquals("", filas(ninguna, "camas:pacientes"));

		// The emergency list gets a name filter with no match; the page must still render without
		// the word Error.
		HtmlPage urgencias = servicio(ninguna, "H2UR");
		((HtmlInput) urgencias.getElementById("urgencias:fNombre")).setValueAttribute("NADIE");
		HtmlPage ningunaUrg = pulsa(urgencias, "urgencias:filtrar");
		assertEquals("", filas(ningunaUrg, "urgencias:pacientes"));
		assertFalse(ningunaUrg.asNormalizedText().contains("Error"));
	}
}

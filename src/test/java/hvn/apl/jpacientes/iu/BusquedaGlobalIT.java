/*
 * Drives the global search pages as clinician med3a, who is assigned to H3MED and H3URG, over rows
 * in every section the search covers: ward beds, an emergency episode, clinic appointments, and
 * past and scheduled operations. All rows use history numbers 1930001 to 1930006 and codes that
 * start with H3, and datos deletes these before inserting them so the class can run again. Each
 * test logs in, opens the search from the menu, fills the filters, and finds result rows by
 * history number.
 */
package hvn.apl.jpacientes.iu;

import static hvn.apl.jpacientes.BaseDatosPruebas.ejecutar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hvn.apl.jpacientes.PruebaWeb;

import java.sql.Date;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;
import com.gargoylesoftware.htmlunit.html.HtmlTableRow;
import com.gargoylesoftware.htmlunit.html.HtmlTextInput;

/** The global search over a ward, an emergency service, a clinic and the theatres, and its result list. */
public class BusquedaGlobalIT extends PruebaWeb {

	/**
	 * Taken once when the class loads, so the inserted rows and the dates typed in the tests refer
	 * to the same day.
	 */
	private static final LocalDate HOY = LocalDate.now();

	@BeforeClass
	public static void datos() throws Exception {
		// Each entry is a table with its history-number column, completed with BETWEEN below to
		// clear the whole 1930000 to 1939999 range.
		String[] tablas = { "gq_hist where numerohc", "gq_prov where qnum_hc", "cit_actividad where numerohc", "urg_ficus where numerohc",
				"camas_paci where numerohc", "bdu_nuhsa where numerohc", "pacientes where numerohc" };
		for (String t : tablas) {
			ejecutar("DELETE FROM " + t + " BETWEEN 1930000 AND 1939999");
		}
		ejecutar("DELETE FROM camas_fisi WHERE ncama LIKE 'H3%'");
		ejecutar("DELETE FROM cit_agendas WHERE agenda LIKE 'H3%'");
		ejecutar("DELETE FROM cit_prestac WHERE prestacion LIKE 'H3%'");
		ejecutar("DELETE FROM cit_horas WHERE minutos = 9300");
		ejecutar("DELETE FROM servicios WHERE codserv LIKE 'H3%'");
		ejecutar("DELETE FROM centro WHERE codcentro LIKE 'H3%'");
		ejecutar("INSERT INTO centro VALUES ('H3C', 'CENTRO H3')");
		// H3PL and H3PX are the nursing codes of the beds below; H3QA and H3XB are the services of
		// the operations, and only H3QA starts with the H3Q prefix used in the theatre test.
		ejecutar("INSERT INTO servicios VALUES ('H3MED', 'MEDICINA H3', 1, 'H3C', 'S'), ('H3URG', 'URGENCIAS H3', 4, 'H3C', 'S'),"
				+ " ('H3PL', 'PLANTA H3', 1, 'H3C', 'S'), ('H3PX', 'PLANTA AJENA H3', 1, 'H3C', 'S'),"
				+ " ('H3QA', 'CIRUGIA H3', 1, 'H3C', 'S'), ('H3XB', 'OTRA CIRUGIA H3', 1, 'H3C', 'S')");
		creaMedico("med3a", "clave3a", 93001, "H3MED");
		// A second service for med3a, besides the H3MED that creaMedico assigns.
		ejecutar("INSERT INTO servasig VALUES (93001, 'H3URG')");
		// Three H3MED beds under H3PL and one H3XB bed under H3PX; the selector test expects H3PX
		// to appear only after its filter is applied.
		ejecutar("INSERT INTO camas_fisi (ncama, servcama, cod_enferme) VALUES ('H3-01', 'H3MED', 'H3PL'), ('H3-02', 'H3MED', 'H3PL'),"
				+ " ('H3-03', 'H3MED', 'H3PL'), ('H3-09', 'H3XB', 'H3PX')");
		for (int i = 1; i <= 6; i++) {
			ejecutar("INSERT INTO pacientes (numerohc, nombre, apellid1, apellid2, sexo) VALUES (?, ?, 'PACIENTE', 'H3', 1)", 1930000 + i, "P" + i);
		}
		ejecutar("INSERT INTO bdu_nuhsa VALUES (1930001, 'NU1930001')");
		// 1930001, 1930004 and 1930005 are admitted today to H3PL beds; only 1930001 has a NUHSA,
		// NU1930001.
		ejecutar("INSERT INTO camas_paci (ncama, numerohc, numicu, servreal, cod_medico, descdiag, fecha_ingreso) VALUES"
				+ " ('H3-01', 1930001, 9300001, 'H3MED', 93001, 'NEUMONIA', ?), ('H3-02', 1930004, 9300004, 'H3MED', 93001, 'HERNIA', ?),"
				+ " ('H3-03', 1930005, 9300005, 'H3MED', 93001, 'COLICO', ?)", Date.valueOf(HOY), Date.valueOf(HOY), Date.valueOf(HOY));
		ejecutar("INSERT INTO urg_ficus (numicu, numerohc, apelnom, serving, d_serving, f_ingreso, medico, diag_triage, localizacion)"
				+ " VALUES (9300002, 1930002, 'URGENTE H3, P2', 'H3URG', 'URGENCIAS H3', ?, 93001, 'Dolor', 'BOX H3')", Date.valueOf(HOY));
		ejecutar("INSERT INTO cit_agendas VALUES ('H3AG', 'CONSULTA H3', 'H3C', 93001, 'H3MED', 'S')");
		ejecutar("INSERT INTO cit_prestac VALUES ('H3PR', 'REVISION H3')");
		ejecutar("INSERT INTO cit_horas VALUES (9300, '10:00')");
		// 1930003 has an appointment today and 1930006 one in 10 days, so a today-to-today range
		// lists only 1930003.
		ejecutar("INSERT INTO cit_actividad (agenda, fecha_cita, horaini, numerohc, numicu, serviciop, medicod, prestacion) VALUES"
				+ " ('H3AG', ?, 9300, 1930003, 9300003, 'H3MED', 93001, 'H3PR'), ('H3AG', ?, 9300, 1930006, 9300006, 'H3MED', 93001, 'H3PR')",
				Date.valueOf(HOY), Date.valueOf(HOY.plusDays(10)));
		// Quirofano: 1930004 operado hace 2 h en H3QA; 1930001 hace 30 h en H3QA y hace 1 h en H3XB (fuera de ventana / de prefijo)
		operacion(9300101, 1930004, 9300004, 2, "H3QA");
		operacion(9300102, 1930001, 9300001, 30, "H3QA");
		operacion(9300103, 1930001, 9300001, 1, "H3XB");
		// el de urgencias, operado hace 30 h en ese episodio
		operacion(9300104, 1930002, 9300002, 30, "H3XB");
		// 1930005 se opera manana; 1930001, el de urgencias y el de consulta dentro de 5 dias (fuera de 48 h)
		ejecutar("INSERT INTO gq_prov (qnum_hc, qfec_qui, qhora, qservici, qcirujan, confirmado) VALUES"
				+ " (1930005, ?, '10:00', 'H3QA', 93001, 'S'), (1930001, ?, '10:00', 'H3QA', 93001, 'S'),"
				+ " (1930002, ?, '10:00', 'H3XB', 93001, 'S'), (1930003, ?, '10:00', 'H3XB', 93001, 'S')",
				Date.valueOf(HOY.plusDays(1)), Date.valueOf(HOY.plusDays(5)), Date.valueOf(HOY.plusDays(5)), Date.valueOf(HOY.plusDays(5)));
	}

	/**
	 * The operation time is now minus horasAtras, stored as a date and an HH:mm hour, so the hour
	 * windows are measured from the moment datos runs.
	 */
	private static void operacion(int numicuquir, int nhc, int numicu, int horasAtras, String servicio) throws Exception {
		LocalDateTime t = LocalDateTime.now().minusHours(horasAtras);
		ejecutar("INSERT INTO gq_hist (numicuquir, numerohc, numicu_hosp, fecha_int, hora_in, servicio, cirujano, suspendida)"
				+ " VALUES (?, ?, ?, ?, ?, ?, 93001, 'N')", numicuquir, nhc, numicu, Date.valueOf(t.toLocalDate()),
				t.format(DateTimeFormatter.ofPattern("HH:mm")), servicio);
	}

	/**
	 * PruebaWeb opens a new browser for each test, so this always starts at the login page.
	 */
	private HtmlPage busqueda() throws Exception {
		return entra("med3a", "clave3a").getHtmlElementById("menu:busquedaGlobal").click();
	}

	private static void escribe(HtmlPage p, String id, String valor) {
		HtmlTextInput campo = p.getHtmlElementById("busqueda:" + id);
		campo.setValueAttribute(valor);
	}

	private static HtmlPage pulsa(HtmlPage p, String id) throws Exception {
		return p.getHtmlElementById(id).click();
	}

	/** Texto de la fila del paciente en la lista de resultados, o null si no esta. */
	private static String fila(HtmlPage p, int nhc) {
		// Compares cell 1, the history-number column, with the number written as text.
		for (HtmlTableRow f : p.<HtmlElement> getHtmlElementById("lista:pacientes").getElementsByTagName("tr").toArray(new HtmlTableRow[0])) {
			if (f.getCell(1).asNormalizedText().equals("" + nhc)) {
				return f.asNormalizedText();
			}
		}
		return null;
	}

	@Test
	public void unaPlantaUnasUrgenciasYUnaConsultaListanSusPacientesYLimpiarVuelveAlInicio() throws Exception {
		HtmlPage filtros = busqueda();
		String hoy = HOY.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		filtros.<HtmlSelect> getHtmlElementById("busqueda:planta").setSelectedAttribute("H3PL", true);
		filtros.<HtmlSelect> getHtmlElementById("busqueda:urgencias").setSelectedAttribute("H3URG", true);
		filtros.<HtmlSelect> getHtmlElementById("busqueda:consulta").setSelectedAttribute("H3AG", true);
		escribe(filtros, "fechaInicio", hoy);
		escribe(filtros, "fechaFin", hoy);
		HtmlPage lista = pulsa(filtros, "busqueda:buscar");
		// Five rows: 1930001, 1930004 and 1930005 from the H3PL beds, 1930002 from H3URG, and
		// 1930003 from today's H3AG appointment.
		assertTrue(lista.asNormalizedText().contains("5 pacientes"));
		assertTrue(fila(lista, 1930001).contains("H3-01"));
		assertTrue(fila(lista, 1930001).contains("NU1930001"));
		assertTrue(fila(lista, 1930002).contains("URGENTE H3, P2"));
		assertTrue(fila(lista, 1930003).contains("REVISION H3"));
		// las filas de urgencias y de consulta llevan las marcas de quirofano de su paciente
		assertTrue(fila(lista, 1930002), fila(lista, 1930002).contains("Q-pendiente Q-realizada"));
		assertTrue(fila(lista, 1930003), fila(lista, 1930003).contains("Q-pendiente"));
		// 1930006's appointment is in 10 days, outside the today-to-today range.
		assertEquals(null, fila(lista, 1930006));
		// cabeceras ordenables: NHC ascendente y luego descendente
		lista = pulsa(lista, "lista:pacientes:ordenNhc");
		assertEquals("1930001", ((HtmlTableRow) lista.getByXPath("//table[@id='lista:pacientes']/tbody/tr").get(0)).getCell(1).asNormalizedText());
		lista = pulsa(lista, "lista:pacientes:ordenNhc");
		assertEquals("1930005", ((HtmlTableRow) lista.getByXPath("//table[@id='lista:pacientes']/tbody/tr").get(0)).getCell(1).asNormalizedText());

		filtros = pulsa(lista, "lista:volver");
		assertEquals(hoy, filtros.<HtmlTextInput> getHtmlElementById("busqueda:fechaInicio").getValueAttribute());
		// The box and the hours are changed before Limpiar so that the asserts show it restores
		// them: 48 hours and unticked.
		filtros.<HtmlCheckBoxInput> getHtmlElementById("busqueda:buscaQuiRea").setChecked(true);
		escribe(filtros, "horasQuiRea", "5");
		filtros = pulsa(filtros, "busqueda:limpiar");
		assertEquals("", filtros.<HtmlTextInput> getHtmlElementById("busqueda:fechaInicio").getValueAttribute());
		assertEquals("", filtros.<HtmlSelect> getHtmlElementById("busqueda:planta").getSelectedOptions().get(0).getValueAttribute());
		assertEquals("48", filtros.<HtmlTextInput> getHtmlElementById("busqueda:horasQuiRea").getValueAttribute());
		assertFalse(filtros.<HtmlCheckBoxInput> getHtmlElementById("busqueda:buscaQuiRea").isChecked());
	}

	@Test
	public void losSelectoresMuestranLasPlantasPropiasOTodasConElFiltro() throws Exception {
		HtmlPage filtros = busqueda();
		HtmlSelect plantas = filtros.getHtmlElementById("busqueda:planta");
		assertNotNull(plantas.getOptionByValue("H3PL"));
		// H3PX is the nursing code of a bed in H3XB, a service med3a is not assigned to, so it is
		// missing until the second filter option is applied.
		assertTrue(plantas.getOptions().stream().noneMatch(o -> o.getValueAttribute().equals("H3PX")));
		filtros.getHtmlElementById("busqueda:filtroPlantas:1").click();
		filtros = pulsa(filtros, "busqueda:aplicarFiltro");
		assertNotNull(filtros.<HtmlSelect> getHtmlElementById("busqueda:planta").getOptionByValue("H3PX"));
		filtros = pulsa(filtros, "busqueda:quitarFiltro");
		assertTrue(filtros.<HtmlSelect> getHtmlElementById("busqueda:planta").getOptions().stream().noneMatch(o -> o.getValueAttribute().equals("H3PX")));
	}

	@Test
	public void losIntervenidosEnLasUltimasHorasYLosProgramadosEnLasProximasSalenMarcados() throws Exception {
		HtmlPage filtros = busqueda();
		// Both theatre boxes are ticked, with a 24-hour window for past operations and the H3Q
		// prefix; no ward, emergency service or clinic is chosen.
		filtros.<HtmlCheckBoxInput> getHtmlElementById("busqueda:buscaQuiRea").setChecked(true);
		filtros.<HtmlCheckBoxInput> getHtmlElementById("busqueda:busqQuiPen").setChecked(true);
		escribe(filtros, "horasQuiRea", "24");
		escribe(filtros, "centroQ", "H3Q");
		HtmlPage lista = pulsa(filtros, "busqueda:buscar");
		// 1930004 is listed for its H3QA operation 2 hours ago and 1930005 for tomorrow's H3QA
		// schedule. 1930001 is left out: its H3QA operation was 30 hours ago, its recent one is in
		// H3XB, and its schedule is 5 days away.
		assertTrue(lista.asNormalizedText().contains("2 pacientes"));
		assertTrue(fila(lista, 1930004).contains("Q-realizada"));
		assertTrue(fila(lista, 1930005).contains("Q-pendiente"));
		assertEquals(null, fila(lista, 1930001));
	}

	@Test
	public void losDatosDeUnaFilaAbrenLaFichaDeEsePaciente() throws Exception {
		HtmlPage filtros = busqueda();
		filtros.<HtmlSelect> getHtmlElementById("busqueda:planta").setSelectedAttribute("H3PL", true);
		// With only H3PL chosen, row 0 is 1930001, and its datos link opens that patient's record.
		HtmlPage ficha = pulsa(pulsa(filtros, "busqueda:buscar"), "lista:pacientes:0:datos");
		assertEquals("1930001", ficha.getHtmlElementById("ficha:dNhc").asNormalizedText());
		assertEquals("NU1930001", ficha.getHtmlElementById("ficha:dNuhsa").asNormalizedText());
		assertEquals("PACIENTE H3, P1", ficha.getHtmlElementById("ficha:dNombre").asNormalizedText());
	}

	@Test
	public void unaBusquedaSinSeccionSinFechasOSinHorasSeQuedaEnLaBusquedaConSuMensaje() throws Exception {
		// Searching with no section chosen stays on the form with the message.
		HtmlPage filtros = pulsa(busqueda(), "busqueda:buscar");
		assertTrue(filtros.asNormalizedText().contains("Debe indicar al menos una secci\u00f3n"));

		filtros.<HtmlSelect> getHtmlElementById("busqueda:consulta").setSelectedAttribute("H3AG", true);
		// Only the start date is filled in, so the start-and-end check fails.
		escribe(filtros, "fechaInicio", HOY.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
		filtros = pulsa(filtros, "busqueda:buscar");
		assertTrue(filtros.asNormalizedText().contains("debe indicar la fecha de inicio y fin validas"));

		// The clinic is unselected and the pending box is ticked with 0 hours, which gives the
		// maximum-hours message.
		filtros.<HtmlSelect> getHtmlElementById("busqueda:consulta").setSelectedAttribute("", true);
		filtros.<HtmlCheckBoxInput> getHtmlElementById("busqueda:busqQuiPen").setChecked(true);
		escribe(filtros, "horasQuiPen", "0");
		filtros = pulsa(filtros, "busqueda:buscar");
		assertTrue(filtros.asNormalizedText().contains("intervenciones a realizar . Debe indicar el maximo de horas"));
		// The buscar button is still on the page, which shows the search form was kept.
		assertNotNull(filtros.getElementById("busqueda:buscar"));
	}
}

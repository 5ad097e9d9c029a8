package hvn.apl.jpacientes.iu;

import static hvn.apl.jpacientes.BaseDatosPruebas.ejecutar;

import hvn.apl.jpacientes.PruebaWeb;

import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlTable;
import com.gargoylesoftware.htmlunit.html.HtmlTableRow;

/**
 * Rows of the service, ward and clinic tests (keys NHC 1920000-1929999, episodes and other numbers
 * 9200000-9299999, codes H2...): the clinician med21, the doctor med20 the patients are in charge
 * of, a bed service with a ward of three beds (two patients), an urgencias service with one
 * patient, a clinic agenda with one appointment yesterday, an empty bed service, the
 * patients' lab and radiology requests, and the prescription, surgery and diet of the first bed
 * patient; and the steps the tests take on the pages.
 */
public abstract class DatosServicios extends PruebaWeb {

	/** Clicks the control with that id; returns the page that comes back. */
	static HtmlPage pulsa(HtmlPage pagina, String id) throws Exception {
		return ((HtmlElement) pagina.getElementById(id)).click();
	}

	/** A service of the doctor's list, reached through the menu and opened with "Ver pacientes". */
	static HtmlPage servicio(HtmlPage desde, String codigo) throws Exception {
		return pulsaFila(pulsa(pulsa(desde, "cabecera:menu"), "menu:misServicios"), "servicios:lista", codigo, "ver");
	}

	/** Clicks the command of the table row that shows the text. */
	static HtmlPage pulsaFila(HtmlPage pagina, String tabla, String texto, String orden) throws Exception {
		return pulsa(pagina, tabla + ":" + fila(pagina, tabla, texto) + ":" + orden);
	}

	/** Index of the first body row of the table that shows the text. */
	static int fila(HtmlPage pagina, String tabla, String texto) {
		int i = 0;
		for (HtmlTableRow f : ((HtmlTable) pagina.getElementById(tabla)).getBodies().get(0).getRows()) {
			if (f.asNormalizedText().contains(texto)) {
				return i;
			}
			i++;
		}
		throw new AssertionError(texto + " no esta en " + tabla);
	}

	/** Text of the table's body rows, a line each with single spaces; "" when it has none. */
	static String filas(HtmlPage pagina, String tabla) {
		StringBuilder s = new StringBuilder();
		for (HtmlTableRow f : ((HtmlTable) pagina.getElementById(tabla)).getBodies().get(0).getRows()) {
			String fila = f.asNormalizedText().replaceAll("\\s+", " ").trim();
			s.append(fila.isEmpty() ? "" : fila + "\n");
		}
		return s.toString();
	}

	public static void crea() throws Exception {
		borra();
		ins("centro (codcentro, descrip)", "H2A", "CENTRO H2A");
		ins("centro (codcentro, descrip)", "H2B", "CENTRO H2B");
		ins("servicios (codserv, nomserv, tiposerv, centro, activo)", "H2MI", "MEDICINA H2", 1, "H2A", "S");
		ins("servicios (codserv, nomserv, tiposerv, centro, activo)", "H2UR", "URGENCIAS H2", 4, "H2B", "S");
		ins("servicios (codserv, nomserv, tiposerv, centro, activo)", "H2CX", "CONSULTAS H2", 3, "H2A", "S");
		ins("servicios (codserv, nomserv, tiposerv, centro, activo)", "H2VA", "VACIO H2", 1, "H2A", "S");
		ins("servicios (codserv, nomserv, tiposerv, centro, activo)", "H2PL", "PLANTA H2", 2, "H2A", "S");
		creaMedico("med20", "clave20", 92020, "H2MI");
		creaMedico("med21", "clave21", 92021, "H2MI");
		for (String s : new String[] { "H2UR", "H2CX", "H2VA" }) {
			ins("servasig (codipers, codiserv)", 92021, s);
		}
		for (String c : new String[] { "H2C01", "H2C02", "H2C03" }) {
			ins("camas_fisi (ncama, nhabitacion, servcama, cod_enferme, tipo_cama, cama_activa, cama_libre)",
					c, "H2H1", "H2MI", "H2PL", 1, "S", c.equals("H2C03") ? 0 : 1);
		}
		paciente(1920001, "ANA", "GARCIA", "PEREZ", 2);
		paciente(1920002, "LUIS", "MARTIN", "RUIZ", 1);
		paciente(1920011, "PEDRO", "SANZ", "GIL", 1);
		paciente(1920021, "EVA", "DIAZ", "MORA", 2);
		cama("H2C01", 1920001, 9200001, "M", "NEUMONIA H2");
		cama("H2C02", 1920002, 9200002, "H", "FRACTURA H2");
		ejecutar("insert into urg_ficus (numicu, numerohc, apelnom, edad, serving, d_serving, f_ingreso, h_ingreso, medico,"
				+ " diag_triage, estado, localizacion, sexo) values (9200011, 1920011, 'SANZ GIL, PEDRO', '40', 'H2UR',"
				+ " 'URGENCIAS H2', current_date, '10:00', 92020, 'Dolor toracico', '1', 'BOX H2', 'H')");
		ins("cit_agendas (agenda, descripcion, centro, medant, servant, activa)", "H2AG", "AGENDA H2", "H2A", 92021, "H2CX", "S");
		ins("cit_prestac (prestacion, descripcion)", "H2PR", "REVISION H2");
		ins("cit_horas (minutos, hora)", 9200540, "09:00");
		ejecutar("insert into cit_actividad (agenda, fecha_cita, horaini, numerohc, numicu, tipopaci, serviciop, centrod,"
				+ " medicod, prestacion) values ('H2AG', current_date - 1, 9200540, 1920021, 9200021, 'P', 'H2CX', 'H2A',"
				+ " 92020, 'H2PR')");
		// Requests: lab for every episode; radiology pending (P) for the beds and urgencias, done (F) for the clinic
		peticiones(9200001, 1920001, "P");
		peticiones(9200002, 1920002, "P");
		peticiones(9200011, 1920011, "P");
		peticiones(9200021, 1920021, "F");
		ins("labdelab (codlab, descri)", "H2LB", "BIOQUIMICA H2");
		for (int[] e : new int[][] { { 9200001, 1920001 }, { 9200011, 1920011 }, { 9200021, 1920021 } }) {
			ejecutar("insert into labpeti (codpeti, numicu, numerohc, unipet, fecha, hora, estado, codurg, codlab)"
					+ " values (?, ?, ?, 'H2MI', current_date, '09:15', 2, 0, 'H2LB')", e[0], e[0], e[1]);
		}
		ins("nr_tecni (codtecni1, codtecni2, destecni)", "H2GRP", "T01", "TORAX H2");
		ins("nr_tecni (codtecni1, codtecni2, destecni)", "H2GRP", "T02", "ABDOMEN H2");
		for (int[] e : new int[][] { { 9200001, 1920001 }, { 9200011, 1920011 }, { 9200021, 1920021 } }) {
			ins("nr_segui_icu (icu_origen, icu_destino)", e[0], e[0] + 100);
			ejecutar("insert into nr_citas (ncita, fecha, horaini, estado, numicu, numerohc, v1)"
					+ " values (?, current_date + 2, '11:00', 'P', ?, ?, 'H2GRPT01')", e[0], e[0] + 100, e[1]);
			ejecutar("insert into nr_actividad (ncita, fecha, horaini, realizada, numicu, numerohc)"
					+ " values (?, current_date - 2, '12:00', 'S', ?, ?)", e[0] + 50, e[0] + 100, e[1]);
			ins("nr_hisexp (ncita, grupo, tecnica)", e[0] + 50, "H2GRP", "T02");
		}
		// Prescription, surgery and diet of ANA (bed H2C01)
		ejecutar("insert into uni_presli (numero, numerohc, numicu, codfar, fecini, horini, codint, viaadm, estado)"
				+ " values (9200001, 1920001, 9200001, 'H2F1', current_date, '08:00', 9200001, 'ORAL', 'A')");
		ins("uni_paucab (codint, descri)", 9200001, "CADA 8 HORAS H2");
		ins("equcab (gruequ, descri)", 9200001, "PARACETAMOL H2");
		ins("equlin (gruequ, codfar)", 9200001, "H2F1");
		ins("quirofanos (codqui, desqui, locqui)", "H2Q1", "QUIROFANO H2", "BLOQUE H2");
		ins("mot_altqui (codigo, descri)", "H2D", "REANIMACION H2");
		ejecutar("insert into gq_prov (qnum_hc, qnum_cam, qfec_qui, qservici, qcirujan, qprocedi, qdiagnos, qquirofa, confirmado)"
				+ " values (1920001, 'H2C01', current_date + 3, 'H2MI', 92020, 'APENDICECTOMIA H2', 'APENDICITIS H2', 'H2Q1', 'S')");
		ejecutar("insert into gq_prov (qnum_hc, qfec_qui, qservici, qcirujan, qprocedi, qdiagnos, qquirofa, confirmado)"
				+ " values (1920011, current_date + 1, 'H2UR', 92020, 'SUTURA H2', 'HERIDA H2', 'H2Q1', 'S')");
		ejecutar("insert into gq_hist (numicuquir, numerohc, num_cama, hora_in, cirujano, diagnostico, procedimiento,"
				+ " numicu_hosp, fecha_int, servicio, quirofano, destino, suspendida) values (9200001, 1920001, 'H2C01', '08:00',"
				+ " 92020, 'COLELITIASIS H2', 'COLECISTECTOMIA H2', 9200001, current_date - 1, 'H2MI', 'H2Q1', 'H2D', 'N')");
		ins("dietas (cod_dieta, nom_dieta)", "H2D1", "DIABETICA H2");
		ins("camas_lt (ncama, dieta, sal, cod_obs, cod_obs2)", "H2C01", "H2D1", "SIN SAL", "TRITURADA", "");
	}

	public static void borra() throws Exception {
		String nhc = " between 1920000 and 1929999";
		String num = " between 9200000 and 9299999";
		ejecutar("delete from urg_intercons where numicu" + num);
		for (String t : new String[] { "pacientes", "bdu_nuhsa", "camas_paci", "urg_ficus", "pacientes_pet", "labpeti",
				"nr_citas", "nr_actividad", "uni_presli", "cit_actividad", "gq_hist" }) {
			ejecutar("delete from " + t + " where numerohc" + nhc);
		}
		ejecutar("delete from gq_prov where qnum_hc" + nhc);
		ejecutar("delete from nr_segui_icu where icu_origen" + num);
		ejecutar("delete from nr_hisexp where ncita" + num);
		ejecutar("delete from uni_paucab where codint" + num);
		ejecutar("delete from equcab where gruequ" + num);
		ejecutar("delete from equlin where gruequ" + num);
		ejecutar("delete from cit_horas where minutos" + num);
		String[][] codigos = { { "servicios", "codserv" }, { "centro", "codcentro" }, { "camas_fisi", "ncama" },
				{ "camas_lt", "ncama" }, { "dietas", "cod_dieta" }, { "cit_agendas", "agenda" },
				{ "cit_prestac", "prestacion" }, { "labdelab", "codlab" }, { "nr_tecni", "codtecni1" },
				{ "quirofanos", "codqui" }, { "mot_altqui", "codigo" } };
		for (String[] c : codigos) {
			ejecutar("delete from " + c[0] + " where " + c[1] + " like 'H2%'");
		}
	}

	/** A patient born on 15/03/1950, with NUHSA AN + NHC, address and phone. */
	static void paciente(int nhc, String nombre, String ap1, String ap2, int sexo) throws Exception {
		ejecutar("insert into pacientes (numerohc, nombre, apellid1, apellid2, sexo, fechanac, telefono, domiresi)"
				+ " values (?, ?, ?, ?, ?, '15/03/1950', '600" + nhc + "', 'CALLE H2 " + nhc + "')", nhc, nombre, ap1, ap2, sexo);
		ins("bdu_nuhsa (numerohc, nuhsa)", nhc, "AN" + nhc);
	}

	/** A bed patient of service H2MI in charge of med20, in since five days ago at 9:30. */
	static void cama(String cama, int nhc, int numicu, String sexo, String diag) throws Exception {
		ejecutar("insert into camas_paci (ncama, numerohc, numicu, sexo, fechanac, fecha_ingreso, hora_ingreso, servreal,"
				+ " cod_medico, estado_paci, descdiag) values (?, ?, ?, ?, '15/03/1950', current_date - 5, 930, 'H2MI', 92020, 1, ?)",
				cama, nhc, numicu, sexo, diag);
	}

	/** The episode's request flags: lab asked, radiology in the given state, prescription, none seen. */
	static void peticiones(int numicu, int nhc, String rayos) throws Exception {
		ins("pacientes_pet (numicu, numerohc, pet_anali, pet_rayos, perscrip, vistopet, vistorx)", numicu, nhc, "P", rayos, "S", 0, 0);
	}

	static void ins(String tablaYColumnas, Object... valores) throws Exception {
		StringBuilder marcas = new StringBuilder();
		for (int i = 0; i < valores.length; i++) {
			marcas.append(i == 0 ? "?" : ", ?");
		}
		ejecutar("insert into " + tablaYColumnas + " values (" + marcas + ")", valores);
	}
}

/*
 * Checks the SQL of PacienteDao against fixed rows: two beds of service IT19, one patient with a
 * NUHSA and one without, and three appointments in agenda AG19. The bed list is tried with no
 * filter, with a NUHSA filter, with a name filter and with a bed filter. The appointment list is
 * tried with a date range. The rows are inserted once before the class and removed after it, and
 * borrarFilas also runs first to clear what an aborted run left.
 */
package hvn.apl.jpacientes.dao;

import static hvn.apl.jpacientes.BaseDatosPruebas.ejecutar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hvn.apl.jpacientes.dto.PacienteCamaDto;
import hvn.apl.jpacientes.dto.PacienteConsultaDto;
import hvn.apl.jpacientes.dto.ServiciosDto;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The given Informix SQL of PacienteDao on the database stand-in: outer tables, matches, dates. */
public class PacienteDaoIT {

	/**
	 * One DAO instance serves all the tests, which only read.
	 */
	private final PacienteDao dao = new PacienteDao();

	@BeforeClass
	public static void insertarFilas() throws Exception {
		borrarFilas();
		ejecutar("insert into servicios values ('IT19','PRUEBAS 19',1,'C19','S')");
		ejecutar("insert into persclin (codpers,nomb,apellido1) values (1900001,'PEDRO','MEDICO')");
		ejecutar("insert into pacientes (numerohc,nombre,apellid1) values (1900001,'ANA','GARCIA'), (1900002,'LUIS','PEREZ')");
		ejecutar("insert into bdu_nuhsa values (1900001,'AN1900001')");
		// Both beds are in IT19 under clinician 1900001, so the unfiltered list for that service
		// has exactly these two rows.
		ejecutar("insert into camas_paci (ncama,numerohc,numicu,servreal,cod_medico) values"
				+ " ('19A1',1900001,1900001,'IT19',1900001), ('19A2',1900002,1900002,'IT19',1900001)");
		ejecutar("insert into cit_prestac values ('PR19','REVISION')");
		ejecutar("insert into cit_horas values (1901,'19:01')");
		// 1900001 has appointments on 5 and 12 March and 1900002 one on 1 March, all in AG19 at
		// hour 1901.
		ejecutar("insert into cit_actividad (agenda,fecha_cita,horaini,numerohc,prestacion) values"
				+ " ('AG19','2024-03-05',1901,1900001,'PR19'), ('AG19','2024-03-12',1901,1900001,'PR19'),"
				+ " ('AG19','2024-03-01',1901,1900002,'PR19')");
	}

	@AfterClass
	public static void borrarFilas() throws Exception {
		ejecutar("delete from cit_actividad where agenda = 'AG19'");
		ejecutar("delete from cit_horas where minutos = 1901");
		ejecutar("delete from cit_prestac where prestacion = 'PR19'");
		ejecutar("delete from camas_paci where ncama in ('19A1','19A2')");
		ejecutar("delete from bdu_nuhsa where numerohc = 1900001");
		ejecutar("delete from pacientes where numerohc in (1900001,1900002)");
		ejecutar("delete from persclin where codpers = 1900001");
		ejecutar("delete from servicios where codserv = 'IT19'");
	}

	private static ServiciosDto servicio() {
		ServiciosDto s = new ServiciosDto();
		s.setCodigo("IT19");
		return s;
	}

	@Test
	public void laListaDeCamasConservaAlPacienteSinNuhsaAunqueSeFiltrePorNuhsa() throws Exception {
		List<PacienteCamaDto> camas = dao.getListaPacientes(servicio(), null);
		assertEquals(2, camas.size());
		assertEquals("19A1", camas.get(0).getCama());
		assertEquals("AN1900001", camas.get(0).getNuhsa());
		assertEquals("1900002", camas.get(1).getNhc());
		// 1900002 has no bdu_nuhsa row, yet it stays in the list with a null NUHSA.
		assertNull(camas.get(1).getNuhsa());

		// As in Informix, a filter on the outer table only blanks the rows it does not match.
		PacienteCamaDto filtro = new PacienteCamaDto();
		filtro.setNuhsa("XX");
		camas = dao.getListaPacientes(servicio(), filtro);
		assertEquals(2, camas.size());
		assertNull(camas.get(0).getNuhsa());
	}

	@Test
	public void matchesBuscaElTextoEnCualquierPosicionYUnGuionBajoEsLiteral() throws Exception {
		PacienteCamaDto filtro = new PacienteCamaDto();
		// "ui" is inside LUIS but not at its start, and it is not in ANA, so exactly one row shows
		// that the text is found in any position.
		filtro.setNombre("ui");
		List<PacienteCamaDto> camas = dao.getListaPacientes(servicio(), filtro);
		assertEquals(1, camas.size());
		assertEquals("LUIS", camas.get(0).getNombre());

		filtro = new PacienteCamaDto();
		// The bed codes have a character after A but no underscore, so the empty result is what a
		// literal underscore gives.
		filtro.setCama("a_");
		assertTrue(dao.getListaPacientes(servicio(), filtro).isEmpty());
	}

	@Test
	public void lasCitasSeFiltranEntreDosFechasDiaMesAnio() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		// The range 1 to 5 March keeps the appointments on the 1st and the 5th, so both ends are
		// included, and drops the one on the 12th.
		List<PacienteConsultaDto> citas = dao.getListaPacientesPorConsulta("AG19", f.parse("01/03/2024"), f.parse("05/03/2024"), null);
		assertEquals(2, citas.size());
		assertEquals("05/03/2024", f.format(citas.get(0).getFechaCita()));
		assertEquals("1900002", citas.get(1).getNhc());
	}
}

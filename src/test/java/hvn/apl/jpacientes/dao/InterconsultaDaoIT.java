/*
 * Runs InterconsultaDao against the test database. One test reads back a new request with its
 * state, service name, clinician name and today's date. The other has several threads insert at
 * once and expects each insert to get its own code. Each test starts and ends with the rows for
 * episode 1900011, clinician 1900011 and service IC19 removed, so a rerun finds no leftovers.
 */
package hvn.apl.jpacientes.dao;

import static hvn.apl.jpacientes.BaseDatosPruebas.ejecutar;
import static org.junit.Assert.assertEquals;

import hvn.apl.jpacientes.dto.InterservDto;
import hvn.apl.jpacientes.util.UtilFechas;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InterconsultaDaoIT {

	@Before
	public void insertarFilas() throws Exception {
		// Clears what an aborted earlier run may have left, so the inserts below do not meet
		// existing keys.
		borrarFilas();
		ejecutar("insert into servicios values ('IC19','CARDIOLOGIA 19',1,'C19','S')");
		ejecutar("insert into persclin (codpers,nomb,codcolegiado) values (1900011,'PEDRO','COL1900011')");
	}

	@After
	public void borrarFilas() throws Exception {
		ejecutar("delete from urg_intercons where numicu = 1900011");
		ejecutar("delete from persclin where codpers = 1900011");
		ejecutar("delete from servicios where codserv = 'IC19'");
	}

	@Test
	public void unaPeticionNuevaSeLeeConSuServicioYSuMedico() throws Exception {
		InterconsultaDao dao = new InterconsultaDao();
		int codigo = dao.añadirInterConsulta(peticion());

		List<InterservDto> lista = dao.getListaPeticionesInterconsulta("1900011");
		assertEquals(1, lista.size());
		InterservDto leida = lista.get(0);
		assertEquals(Integer.valueOf(codigo), leida.getCodigo());
		assertEquals("P", leida.getEstado());
		assertEquals("CARDIOLOGIA 19", leida.getDescriServicio());
		assertEquals("PEDRO", leida.getNombreMedico());
		// The request date is compared as dd/MM/yyyy text, so only the day has to match today.
		assertEquals(UtilFechas.getFechaActual(), UtilFechas.dateToString(leida.getF_peticion()));
	}

	@Test
	public void peticionesDeVariosMedicosALaVezTomanCodigosDistintos() throws Exception {
		// 24 inserts on 8 threads: up to 8 run at the same time, and 24 distinct codes means no
		// two calls got the same code.
		ExecutorService medicos = Executors.newFixedThreadPool(8);
		List<Future<Integer>> codigos = new ArrayList<Future<Integer>>();
		for (int i = 0; i < 24; i++) {
			codigos.add(medicos.submit(() -> new InterconsultaDao().añadirInterConsulta(peticion())));
		}
		Set<Integer> distintos = new HashSet<Integer>();
		for (Future<Integer> codigo : codigos) {
			// get() waits for each insert and rethrows its exception, so a failure in any thread
			// fails the test.
			distintos.add(codigo.get());
		}
		medicos.shutdown();
		assertEquals(24, distintos.size());
	}

	/**
	 * Every request has the same history number, episode, service and clinician, so only the code
	 * the DAO assigns tells them apart.
	 */
	private static InterservDto peticion() {
		InterservDto peticion = new InterservDto();
		peticion.setNumerohc(1900001);
		peticion.setNumicu(1900011);
		peticion.setServicio("IC19");
		peticion.setMedico("COL1900011");
		return peticion;
	}
}

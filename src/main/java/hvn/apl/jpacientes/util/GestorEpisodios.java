/*
 * Builds a patient's episode list: episodes are loaded by nhc, each episode then gets its reports
 * loaded by its numicu and turned into documents, and the result is sorted. getEpisodios is the
 * entry point and turns any failure into an empty list. Each report becomes at most one
 * DocumentoDto, chosen by its unit type, and is added to the episode's own document list.
 */
package hvn.apl.jpacientes.util;

import hvn.apl.jpacientes.dao.EpisodioDao;
import hvn.apl.jpacientes.dto.DocInformeDto;
import hvn.apl.jpacientes.dto.DocumentoDto;
import hvn.apl.jpacientes.dto.EpisodioDto;
import hvn.cm.iu.form.BaseForm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <p>Title: GestorEpisodios</p>
 *
 * <p>Description: Clase para gestionar los episodios de un paciente
 *  </p>
 */
public class GestorEpisodios extends BaseForm {

    /**
     * Metodo para obtener los episodios de un paciente a partir de su nhc,
     * agrupando sus diferentes documentos
     * @param nhc
     * @return
     */
    public Collection getEpisodios(String nhc) {
        EpisodioDao acceso = new EpisodioDao();
        ArrayList < EpisodioDto > listaDocInforme = new ArrayList < EpisodioDto > ();

        try {
            // Any exception here or in the conversion below ends in the catch, including one
            // raised while mapping a report. The caller then gets an empty list rather than
            // partial results.
            listaDocInforme = ( ArrayList < EpisodioDto > ) acceso.getTodosEpisodiosPaciente( nhc );
            return DocInformeToEpisodioDto( listaDocInforme );

        } catch ( Exception ex ) {
            this.logInfo( ex.getMessage() );
            return new ArrayList < EpisodioDto > ();
        }

    }

    /**
     * Metodo para crear una lista de episodios con sus documentos asociados
     * @param lista
     * @return
     */
    private Collection DocInformeToEpisodioDto(ArrayList < EpisodioDto > lista) {
        ArrayList < EpisodioDto > salida = new ArrayList < EpisodioDto > ();
        EpisodioDao episodioDao = new EpisodioDao();

        DocumentoDto unDocumento = null;
        ArrayList listaInformes;
        for ( EpisodioDto unEpisodio: lista ) {
            listaInformes = new ArrayList < DocInformeDto > ();
            // The empty list is attached before the fetch, so an episode whose reports fail to
            // load still has a non-null, empty document list. The fetched list is only read, never
            // attached.
            unEpisodio.setListaDocumentos( listaInformes );
            try {
                // A failed fetch is absorbed per episode: that episode is kept with no documents
                // while the others continue.
                listaInformes = ( ArrayList ) episodioDao.getInformesPacientePorNumicu( unEpisodio.getNumicu() );
            } catch ( Exception ex ) {
                listaInformes = new ArrayList < DocInformeDto > ();
            }
            for ( DocInformeDto unInforme: ( ArrayList < DocInformeDto > ) listaInformes ) {
                unDocumento = null;
                if ( unInforme.getTipoUnidad().intValue() == EpisodioDto.serUrgencias ) {
                    // Each branch uses a distinct code and type name (0 INFORME for serUrgencias,
                    // 1 INFORMECON for serConsulta, 2 INFORMESER for serServicio, 3 INFORMEUENF
                    // for serUnidadEnfermeria). The identifier joins handle and format, so handle
                    // 57 with format "pdf" gives "57-pdf".
                    unDocumento = new DocumentoDto( 0, "INFORME", unInforme.getHandle() + "-" + unInforme.getFormato(), "path" );
                    unDocumento.setDescriTipoDocumento( "INFORME [" + unInforme.getUnidad().trim() + "] " + UtilFechas.dateToString( unInforme.getFec_aper() ));
                }
                if ( unInforme.getTipoUnidad().intValue() == EpisodioDto.serConsulta ) {
                    unDocumento = new DocumentoDto( 1, "INFORMECON", unInforme.getHandle() + "-" + unInforme.getFormato(), "path" );
                    // Only the serConsulta branch uses the "CITA CONSULTA" prefix; the other three
                    // share "INFORME [unit] date", with the unit name trimmed.
                    unDocumento.setDescriTipoDocumento( "CITA CONSULTA [" + unInforme.getUnidad().trim() + "] " + UtilFechas.dateToString( unInforme.getFec_aper() ));
                }
                if ( unInforme.getTipoUnidad().intValue() == EpisodioDto.serServicio ) {
                    unDocumento = new DocumentoDto( 2, "INFORMESER", unInforme.getHandle() + "-" + unInforme.getFormato(), "path" );
                    unDocumento.setDescriTipoDocumento( "INFORME [" + unInforme.getUnidad().trim() + "] " + UtilFechas.dateToString( unInforme.getFec_aper() ));
                }
                if ( unInforme.getTipoUnidad().intValue() == EpisodioDto.serUnidadEnfermeria ) {
                    unDocumento = new DocumentoDto( 3, "INFORMEUENF", unInforme.getHandle() + "-" + unInforme.getFormato(), "path" );
                    unDocumento.setDescriTipoDocumento( "INFORME [" + unInforme.getUnidad().trim() + "] " + UtilFechas.dateToString( unInforme.getFec_aper() ));
                }
                // A report of any other unit type is left out.
                if ( unDocumento != null ) unEpisodio.getListaDocumentos().add( unDocumento );
            }
            salida.add( unEpisodio );
        }
        // Relies on EpisodioDto's natural ordering, and runs only after every episode has its
        // documents attached.
        Collections.sort( salida );
        return salida;
    }
}

/*
 * Builds a two-level MyFaces tree2 menu of clinical episodes for an nhc: a root labelled "lista
 * episodios", one subtree per episode, and leaves under each episode for its documents, radiology
 * requests and lab requests. The constructors that take a tipo choose hospital ("H"), emergency
 * ("U") or outpatient ("C") handling. One set of initData methods fetches the episodes through
 * GestorEpisodios; the "Simple" set filters a list the caller supplied instead. Each episode
 * subtree comes from a construyeArbol method that queries RadioDao and LaboratorioDao and returns
 * a standalone ArbolMenu, which is then grafted under arbolGeneral. The view reads the result
 * through getArbolGeneral and binds its HtmlTree through setTree.
 */
package hvn.apl.jpacientes.arbol;

import hvn.apl.jpacientes.dao.LaboratorioDao;
import hvn.apl.jpacientes.dao.RadioDao;
import hvn.apl.jpacientes.dto.DocumentoDto;
import hvn.apl.jpacientes.dto.EpisodioDto;
import hvn.apl.jpacientes.dto.PeticionLabDto;
import hvn.apl.jpacientes.dto.PeticionRadioDto;
import hvn.apl.jpacientes.util.GestorEpisodios;
import hvn.apl.jpacientes.util.UtilFechas;
import hvn.cm.iu.form.BaseForm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import org.apache.myfaces.custom.tree2.HtmlTree;
import org.apache.myfaces.custom.tree2.TreeModel;
import org.richfaces.model.TreeNode;

public class ArbolEpisodio extends BaseForm {
	
	private java.util.Map laboratorios = null;
	private boolean modificar = false;
	private List listLaboratorios = null;
	private List <SelectItem> listaLabReales;
	private Object state1;
	private boolean inicializar = false;
	private long nextId = 0;
	private Map pathCache = new HashMap();
	ArrayList<EpisodioDto> listaEpisodios=null;
	
    private String id = "";
    
    String codLab;
    /**
     * Tree the view renders. Every initData method replaces its root through creaRaiz, so only the
     * latest build is kept. Constructors that build no tree leave it without a root.
     */
    ArbolMenu arbolGeneral = new ArbolMenu();
    
    Integer codigoUrg;
    RadioDao radioDao = new RadioDao();
    LaboratorioDao labDao = new LaboratorioDao();
	
	/**
	 * Stores selection data only and builds no tree. modificar is false here and true in the
	 * codLab constructor.
	 */
	public ArbolEpisodio(boolean inicializar, String codUniPet, List<SelectItem> lista, int codUrg) {
		this.inicializar = inicializar;
		listaLabReales = lista;
		modificar = false;
		codigoUrg = codUrg;
	}

	public ArbolEpisodio(boolean inicializar, String codLab, int codUrg) {
		this.inicializar = inicializar;
		this.codLab = codLab;
		modificar = true;
		codigoUrg = codUrg;
	}
	
	/**
	 * Fetches the episodes and builds the tree for tipo "H", "U" or "C". Any other tipo leaves
	 * arbolGeneral without a root, and a null tipo throws NullPointerException from equals.
	 */
	public ArbolEpisodio(String nhc, String tipo) { 
		if (tipo.equals("H")) {
			initDataHOS(nhc);
		}
		if (tipo.equals("U")) {
			initDataURG(nhc);
		}
		if (tipo.equals("C")) {
			initDataCON(nhc);
		}
	}
	
	/**
	 * Gives a tree that holds only the "-1" root, so getArbolGeneral has a node to wrap before
	 * anything is added.
	 */
	public ArbolEpisodio() { 
		ArbolMenu arbol = new ArbolMenu();
		arbol.creaRaiz("Arbol", "raiz", "-1");
		this.arbolGeneral = arbol;
	}
	
	/**
	 * The list is stored before dispatch because the Simple init methods read this.listaEpisodios
	 * instead of querying GestorEpisodios.
	 */
	public ArbolEpisodio(String nhc, String tipo, ArrayList<EpisodioDto> listaE) { 
		this.listaEpisodios = listaE;
		if (tipo.equals("H")) {
			initDataHOSSimple(nhc);
		}
		if (tipo.equals("U")) {
			initDataURGSimple(nhc);
		}
		if (tipo.equals("C")) {
			initDataCONSimple(nhc);
		}
	}
	
	
	public ArbolEpisodio(List l) {
		listLaboratorios = l;
	}
	
	public Object getData() { return this; }
	public TreeNode getParent() { return null; }
    public void setData(Object data) {}
    public void setParent(TreeNode parent) {}
    public String getType() { return "raiz"; }
    /**
     * Post-increment, so the first call returns 0 and the next returns 1.
     */
    private long getNextId() { return nextId++; }
    
    /**
     * Builds one inpatient episode subtree. It returns null when the episode type is neither
     * EpisodioDto.serServicio nor serUnidadEnfermeria, and callers skip a null result.
     */
    private ArbolMenu construyeArbolHOS(EpisodioDto miEpisodio){
    	ArbolMenu arbol = new ArbolMenu();
    	try {
    		if (miEpisodio.getTipoEpisodio() != EpisodioDto.serServicio && miEpisodio.getTipoEpisodio() != EpisodioDto.serUnidadEnfermeria) {
    			return null;
    		}
					// The root label is the description, then the unit code in brackets, then the
					// start-end dates. For example, description D and unit U give "D [U] start-end
					// ". The root's node type is "EPISODIOHOS" and its identifier is the numicu.
					arbol.creaRaiz(miEpisodio.getDescriUnidad() + " [" + miEpisodio.getUnidad() + "] " + UtilFechas.dateToString(miEpisodio.getFechaEpisodio())+ "-" + UtilFechas.dateToString(miEpisodio.getFechaFin()) + " ",
							"EPISODIOHOS", miEpisodio.getNumicu());
					// Document types 0 to 3 map to node types INFORME, INFORMECON, INFORMESER and
					// INFORMEUEF, and any other type adds no node. Each document becomes a leaf
					// identified by its document code.
					for (int i=0; i < miEpisodio.getListaDocumentos().size(); i++) {
			    		DocumentoDto unDocumento = (DocumentoDto) miEpisodio.getListaDocumentos().get(i);
			    		if (unDocumento.getTipoDocumento() == 0) {
			    			arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORME", unDocumento.getCodDocumento());
			    		}
			    		if (unDocumento.getTipoDocumento() == 1) {
			    			arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMECON", unDocumento.getCodDocumento());
			    		}
			    		if (unDocumento.getTipoDocumento() == 2) {
			    			arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMESER", unDocumento.getCodDocumento());
			    		}
			    		if (unDocumento.getTipoDocumento() == 3) {
			    			arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMEUEF", unDocumento.getCodDocumento());
			    		}
					}
					
					// The pending requests are appended to the realized-request list, so realized
					// requests come first. Each one becomes a PETRX leaf whose identifier is the
					// ncita as a decimal string.
					ArrayList<PeticionRadioDto> listaRadio = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesRealizadas(miEpisodio.getNumicu().trim());
					listaRadio.addAll(radioDao.getListaPeticionesPendientes(miEpisodio.getNumicu().trim()));
	    			for (PeticionRadioDto unaPeticionRadio : listaRadio) {
	    				arbol.insertaHijo(arbol.getTreeData(), unaPeticionRadio.getFechaFormateada() + " - " + unaPeticionRadio.getDestecni(),
	    						"PETRX", new Integer(unaPeticionRadio.getNcita().intValue()).toString());
	    			}
	    			
					// The lab node type is "PETLAB" with the request's estado appended; for
					// example, estado "X" gives type "PETLABX". The identifier is codpeti as a
					// decimal string.
					ArrayList<PeticionLabDto> listaLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticionesPorNumicu(miEpisodio.getNumicu().trim());	
	    			for (PeticionLabDto unaPeticionLab : listaLab) {
	    				arbol.insertaHijo(arbol.getTreeData(), unaPeticionLab.getFechaFormateada() + " - " + unaPeticionLab.getDecriCodLab(),
	    						"PETLAB" + unaPeticionLab.getEstado(), new Integer(unaPeticionLab.getCodpeti().intValue()).toString());
	    			}				
					return arbol;
    		}
    	catch(Exception e) {
    		this.logError("Error. motivo:" + e.getMessage());
    		return arbol;
    	}
    }
    
	
    /**
     * Performs the same build as the inpatient variant, but for EpisodioDto.serUrgencias episodes,
     * and the root label shows only the start date. Other episode types return null.
     */
    private ArbolMenu construyeArbolURG(EpisodioDto miEpisodio){
    	ArbolMenu arbol = new ArbolMenu();
    	try {
    		if (miEpisodio.getTipoEpisodio() == EpisodioDto.serUrgencias)  {
				// The root keeps node type "EPISODIOHOS", the same as in the other two builders.
				arbol.creaRaiz(miEpisodio.getDescriUnidad() + " [" + miEpisodio.getUnidad() + "] " + UtilFechas.dateToString(miEpisodio.getFechaEpisodio()) + " ",
							"EPISODIOHOS", miEpisodio.getNumicu());
				for (int i=0; i < miEpisodio.getListaDocumentos().size(); i++) {
					DocumentoDto unDocumento = (DocumentoDto) miEpisodio.getListaDocumentos().get(i);
					if (unDocumento.getTipoDocumento() == 0) {
						arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORME", unDocumento.getCodDocumento());
					}
					if (unDocumento.getTipoDocumento() == 1) {
						arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMECON", unDocumento.getCodDocumento());
					}
					if (unDocumento.getTipoDocumento() == 2) {
						arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMESER", unDocumento.getCodDocumento());
					}
					if (unDocumento.getTipoDocumento() == 3) {
						arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMEUEF", unDocumento.getCodDocumento());
					}
				}
				ArrayList<PeticionRadioDto> listaRadio = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesRealizadas(miEpisodio.getNumicu().trim());
				listaRadio.addAll(radioDao.getListaPeticionesPendientes(miEpisodio.getNumicu().trim()));
				for (PeticionRadioDto unaPeticionRadio : listaRadio) {
					arbol.insertaHijo(arbol.getTreeData(), unaPeticionRadio.getFechaFormateada() + " - " + unaPeticionRadio.getDestecni(),
							"PETRX", new Integer(unaPeticionRadio.getNcita().intValue()).toString());
	    		}
				ArrayList<PeticionLabDto> listaLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticionesPorNumicu(miEpisodio.getNumicu().trim());	
	    		for (PeticionLabDto unaPeticionLab : listaLab) {
	    			arbol.insertaHijo(arbol.getTreeData(), unaPeticionLab.getFechaFormateada() + " - " + unaPeticionLab.getDecriCodLab(),
	    						"PETLAB" + unaPeticionLab.getEstado(), new Integer(unaPeticionLab.getCodpeti().intValue()).toString());
	    		}				
				return arbol;
    		} else return null;
    	} catch(Exception e) {
    		this.logError("Error. motivo:" + e.getMessage());
    		return arbol;
    	}
    }
    
    /**
     * Outpatient counterpart for EpisodioDto.serConsulta episodes. It has the same children and
     * the same single-date root label as the emergency builder.
     */
    private ArbolMenu construyeArbolCON(EpisodioDto miEpisodio){
    	ArbolMenu arbol = new ArbolMenu();
    	try {
    		if (miEpisodio.getTipoEpisodio() == EpisodioDto.serConsulta)  {
				arbol.creaRaiz(miEpisodio.getDescriUnidad() + " [" + miEpisodio.getUnidad() + "] " + UtilFechas.dateToString(miEpisodio.getFechaEpisodio()) + " ",
							"EPISODIOHOS", miEpisodio.getNumicu());
				for (int i=0; i < miEpisodio.getListaDocumentos().size(); i++) {
					DocumentoDto unDocumento = (DocumentoDto) miEpisodio.getListaDocumentos().get(i);
					if (unDocumento.getTipoDocumento() == 0) {
						arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORME", unDocumento.getCodDocumento());
					}
					if (unDocumento.getTipoDocumento() == 1) {
						arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMECON", unDocumento.getCodDocumento());
					}
					if (unDocumento.getTipoDocumento() == 2) {
						arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMESER", unDocumento.getCodDocumento());
					}
					if (unDocumento.getTipoDocumento() == 3) {
						arbol.insertaHijo(arbol.getTreeData(), unDocumento.getDescriTipoDocumento(), "INFORMEUEF", unDocumento.getCodDocumento());
					}
				}
				ArrayList<PeticionRadioDto> listaRadio = (ArrayList<PeticionRadioDto>)radioDao.getListaPeticionesRealizadas(miEpisodio.getNumicu().trim());
				listaRadio.addAll(radioDao.getListaPeticionesPendientes(miEpisodio.getNumicu().trim()));
				for (PeticionRadioDto unaPeticionRadio : listaRadio) {
					arbol.insertaHijo(arbol.getTreeData(), unaPeticionRadio.getFechaFormateada() + " - " + unaPeticionRadio.getDestecni(),
							"PETRX", new Integer(unaPeticionRadio.getNcita().intValue()).toString());
	    		}
				ArrayList<PeticionLabDto> listaLab = (ArrayList<PeticionLabDto>)labDao.getListaPeticionesPorNumicu(miEpisodio.getNumicu().trim());	
	    		for (PeticionLabDto unaPeticionLab : listaLab) {
	    			arbol.insertaHijo(arbol.getTreeData(), unaPeticionLab.getFechaFormateada() + " - " + unaPeticionLab.getDecriCodLab(),
	    						"PETLAB" + unaPeticionLab.getEstado(), new Integer(unaPeticionLab.getCodpeti().intValue()).toString());
	    		}				
				return arbol;
    		} else return null;
    	} catch(Exception e) {
    		this.logError("Error. motivo:" + e.getMessage());
    		return arbol;
    	}
    }
    
    public void initDataCONSimple(String nhc) {
    	this.logInfo("ini episodios");
    	GestorEpisodios gestor = new GestorEpisodios();
    	try {
    		Collection listaEpisodios = this.listaEpisodios;
    		// The root is replaced before the loop. If the stored list is null, the size call
    		// throws, the error is logged, and the tree keeps only the "lista episodios" root.
    		this.arbolGeneral.creaRaiz("lista episodios", "raiz", "-1");
    		for (int i=0; i < listaEpisodios.size(); i++) {
    			// The collection is copied to an array on each pass and indexed, so episodes
    			// appear in the collection's iteration order.
    			EpisodioDto unEpisodio = (EpisodioDto) listaEpisodios.toArray()[i];
    			// Only consultation episodes reach the builder, and a null result is still
    			// skipped.
    			if (unEpisodio.getTipoEpisodio().equals(hvn.apl.jpacientes.dto.EpisodioDto.serConsulta) ) {
    				ArbolMenu arbolEpisodio = construyeArbolCON(unEpisodio);
    				if (arbolEpisodio != null) {
    					this.arbolGeneral.insertaHijo(this.arbolGeneral.getTreeData(), arbolEpisodio);
    				}
    			}
    		}
    	} catch (Exception e) {
    		this.logError("Error creando arbolito." + "Motivo:" + e.getMessage());
    	}
    	this.logInfo("fin episodios");
    }
    
    
    /**
     * Fetches every episode for nhc and relies on construyeArbolCON to drop non-consultation
     * episodes by returning null.
     */
    public void initDataCON(String nhc) {
    	this.logInfo("ini episodios");
    	GestorEpisodios gestor = new GestorEpisodios();
    	try {
    		// A failure while fetching happens before creaRaiz, so the earlier root, or no root at
    		// all when called from a constructor, is left in place.
    		Collection listaEpisodios = gestor.getEpisodios(nhc);
    		this.arbolGeneral.creaRaiz("lista episodios", "raiz", "-1");
    		for (int i=0; i < listaEpisodios.size(); i++) {
    			EpisodioDto unEpisodio = (EpisodioDto) listaEpisodios.toArray()[i];
    			ArbolMenu arbolEpisodio = construyeArbolCON(unEpisodio);
    			if (arbolEpisodio != null) {
    				this.arbolGeneral.insertaHijo(this.arbolGeneral.getTreeData(), arbolEpisodio);
    			}
    		}
    	} catch (Exception e) {
    		this.logError("Error creando arbolito." + "Motivo:" + e.getMessage());
    	}
    	this.logInfo("fin episodios");
    }
    
    /**
     * Keeps only service and nursing-unit episodes from the supplied list before building each
     * subtree.
     */
    public void initDataHOSSimple(String nhc) {
    	this.logInfo("ini episodios");
    	try {
    		Collection listaEpisodios = this.listaEpisodios;
    		this.arbolGeneral.creaRaiz("lista episodios", "raiz", "-1");
    		for (int i=0; i < listaEpisodios.size(); i++) {
    			EpisodioDto unEpisodio = (EpisodioDto) listaEpisodios.toArray()[i];
    			if (unEpisodio.getTipoEpisodio().equals(hvn.apl.jpacientes.dto.EpisodioDto.serServicio) ||
    					unEpisodio.getTipoEpisodio().equals(hvn.apl.jpacientes.dto.EpisodioDto.serUnidadEnfermeria)) {
    				ArbolMenu arbolEpisodio = construyeArbolHOS(unEpisodio);
    				if (arbolEpisodio != null) {
    					this.arbolGeneral.insertaHijo(this.arbolGeneral.getTreeData(), arbolEpisodio);
    				}
    			}
    		}
    	} catch (Exception e) {
    		this.logError("Error creando arbolito." + "Motivo:" + e.getMessage());
    	}
    	this.logInfo("fin episodios");
    }
    
    /**
     * Fetching counterpart of initDataHOSSimple; construyeArbolHOS drops the other episode types.
     */
    public void initDataHOS(String nhc) {
		this.logInfo("ini episodios");
    	GestorEpisodios gestor = new GestorEpisodios();
		try {
			Collection listaEpisodios = gestor.getEpisodios(nhc);
			this.arbolGeneral.creaRaiz("lista episodios", "raiz", "-1");
			for (int i=0; i < listaEpisodios.size(); i++) {
				EpisodioDto unEpisodio = (EpisodioDto) listaEpisodios.toArray()[i];
    			ArbolMenu arbolEpisodio = construyeArbolHOS(unEpisodio);
    			if (arbolEpisodio != null) {
    				this.arbolGeneral.insertaHijo(this.arbolGeneral.getTreeData(), arbolEpisodio);
    			}
			}
		} catch (Exception e) {
    		this.logError("Error creando arbolito." + "Motivo:" + e.getMessage());
		}
		this.logInfo("fin episodios");
	}
    
    /**
     * Keeps only serUrgencias episodes from the supplied list.
     */
    public void initDataURGSimple(String nhc) {
    	this.logInfo("ini episodios");
    	try {
    		Collection listaEpisodios = this.listaEpisodios;
    		this.arbolGeneral.creaRaiz("lista episodios", "raiz", "-1");
    		for (int i=0; i < listaEpisodios.size(); i++) {
    			EpisodioDto unEpisodio = (EpisodioDto) listaEpisodios.toArray()[i];
    			if (unEpisodio.getTipoEpisodio().equals(hvn.apl.jpacientes.dto.EpisodioDto.serUrgencias) ) {
    				ArbolMenu arbolEpisodio = construyeArbolURG(unEpisodio);
    				if (arbolEpisodio != null) {
    					this.arbolGeneral.insertaHijo(this.arbolGeneral.getTreeData(), arbolEpisodio);
    				}
    			}
    		}
    	} catch (Exception e) {
    		this.logError("Error creando arbolito." + "Motivo:" + e.getMessage());
    	}
    	this.logInfo("fin episodios");
    }
    
    /**
     * Fetching counterpart of initDataURGSimple; construyeArbolURG returns null for non-emergency
     * episodes.
     */
    public void initDataURG(String nhc) {
		this.logInfo("ini episodios");
		GestorEpisodios gestor = new GestorEpisodios();
		try {
			Collection listaEpisodios = gestor.getEpisodios(nhc);
			this.arbolGeneral.creaRaiz("lista episodios", "raiz", "-1");
			for (int i=0; i < listaEpisodios.size(); i++) {
				EpisodioDto unEpisodio = (EpisodioDto) listaEpisodios.toArray()[i];
    			ArbolMenu arbolEpisodio = construyeArbolURG(unEpisodio);
    			if (arbolEpisodio != null) {
    				this.arbolGeneral.insertaHijo(this.arbolGeneral.getTreeData(), arbolEpisodio);
    			}
			}
		} catch (Exception e) {
    		this.logError("Error creando arbolito." + "Motivo:" + e.getMessage());
		}
		this.logInfo("fin episodios");
	}

	public Object getState1() { return state1; }
	public void setState1(Object state1) { this.state1 = state1; }
	public String getId() { return this.id; }
	public void setId(String id) { this.id = id; }
	/**
	 * Builds a new TreeModelBase around whatever root the last creaRaiz set, on every call.
	 */
	public TreeModel getArbolGeneral() { return arbolGeneral.getExpandedTreeData(); }
	/**
	 * Stores the HtmlTree in arbolGeneral. ArbolMenu's expandAll, checkPath and expandPath need it
	 * set before they are used.
	 */
	public void setTree(HtmlTree tree) { arbolGeneral.setTree(tree); }
	public HtmlTree getTree() { return arbolGeneral.getTree(); }
	
}

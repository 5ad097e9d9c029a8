/*
 * Backs the pages that show a professional's wards, consultations and services. Action listeners
 * load lists from MedicoDao, passing infoProfesional where the query depends on it; a null result
 * or an exception becomes an empty list. The getters for wards, consultations and ward services
 * re-sort their list on every call, using the shared sortServicios column and ascending flag. The
 * ward and consultation getters then move entries whose isServicioVisibleIU is true ahead of the
 * rest, keeping the sorted order within each group.
 */
package hvn.apl.jpacientes.modelo;

import hvn.apl.jpacientes.dao.MedicoDao;
import hvn.apl.jpacientes.dto.ProfesionalDto;
import hvn.apl.jpacientes.dto.ServiciosDto;
import hvn.apl.jpacientes.iu.BaseIU;
import hvn.apl.jpacientes.util.UtilFechas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import javax.faces.event.ActionEvent;

import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class ModeloMedico extends BaseIU {

    /**
     * Passed to every per-professional DAO query and to getListaConsultasPorServicio, so it should
     * be set before those listeners run.
     */
    ProfesionalDto infoProfesional;
    /**
     * Only filled through setListaServicios; getListaServiciosConsulta iterates it, so it must be
     * non-null before that call.
     */
    ArrayList<ServiciosDto> listaServicios;
    /**
     * The three lists start empty, so their getters can run before any listener has loaded data.
     */
    ArrayList<ServiciosDto> listaPlantas = new ArrayList<ServiciosDto>();
    ArrayList<ServiciosDto> listaConsultas = new ArrayList<ServiciosDto>();
    ArrayList<ServiciosDto> listaServiciosPlanta = new ArrayList<ServiciosDto>();
    Date fechaIni;
    Date fechaFin;
    String fechaIniString;
    String fechaFinString;
    /**
     * Set true when iniTodosServicios2 loads the full service list and false when
     * iniListaServiciosMedico loads the professional's own list; a failed load leaves it
     * unchanged.
     */
    boolean buscaTodosServicios=false;
    HtmlDataTable plantaBinding = new HtmlDataTable();
    HtmlDataTable consultaBinding = new HtmlDataTable();

    HtmlDataTable controlPlantaBinding = new HtmlDataTable();

    MedicoDao medicoDao=new MedicoDao();

    /**
     * Sort state read by all three sorted getters; a null or unknown column makes every pair
     * compare equal, so Collections.sort, being stable, leaves the order as loaded.
     */
    boolean ascending=true;
    String sortServicios;

    /**
     * Sorts listaServiciosPlanta in place by the named column; descending order is obtained by
     * swapping the operands rather than negating the result.
     */
    public void sortServicios(final String column, final boolean ascending) {

		final Comparator comparator = new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {

				ServiciosDto c1 = (ServiciosDto) o1;
				ServiciosDto c2 = (ServiciosDto) o2;

				try {

					if (column == null) {
						return 0;
					}

					if (column.equals("codigo")) {

						// Fields are trimmed and compared as strings, so " 12" and "12 " tie, and
						// ascending puts "10" before "9" because '1' sorts before '9'.
						return (ascending ? c1.getCodigo().trim()
								.compareTo(c2.getCodigo().trim()) : c2
								.getCodigo().trim().compareTo(
										c1.getCodigo().trim()));

					} else if (column.equals("descri")) {

						return (ascending ? c1.getDescri().trim().compareTo(c2.getDescri().trim()) : 
								                                                  c2.getDescri().trim().
								                                                  compareTo(c1.getDescri().trim()));
					} else if (column.equals("centro")) {

						return (ascending ? c1.getCentro().trim()
								.compareTo(c2.getCentro().trim()) : c2
								.getCentro().trim().compareTo(
										c1.getCentro().trim()));

					} else if (column.equals("tipo")) {

						// Tipo is compared without trimming, in its own natural order;
						// getListaServiciosConsulta reads it with intValue.
						return (ascending ? c1.getTipo().compareTo(
								c2.getTipo()) : c2.getTipo().compareTo(
								c1.getTipo()));

					} else {
						return 0;
					}
				} catch (Exception ex) {
					return 0;
				}

			}
		};

		Collections.sort(listaServiciosPlanta, 
				            comparator);
	}


    /**
     * Same column rules and tie handling as sortServicios, applied to listaPlantas.
     */
    public void sortPlantas(final String column, final boolean ascending) {

    		final Comparator comparator = new Comparator() {

    			@Override
    			public int compare(Object o1, Object o2) {

    				ServiciosDto c1 = (ServiciosDto) o1;
    				ServiciosDto c2 = (ServiciosDto) o2;

    				try {

    					if (column == null) {
    						return 0;
    					}

    					if (column.equals("codigo")) {

    						return (ascending ? c1.getCodigo().trim()
    								.compareTo(c2.getCodigo().trim()) : c2
    								.getCodigo().trim().compareTo(
    										c1.getCodigo().trim()));

    					} else if (column.equals("descri")) {

    						return (ascending ? c1.getDescri().trim().compareTo(c2.getDescri().trim()) : 
    							                    c2.getDescri().trim().compareTo(c1.getDescri().trim()));
    					} else if (column.equals("centro")) {

    						return (ascending ? c1.getCentro().trim()
    								.compareTo(c2.getCentro().trim()) : c2
    								.getCentro().trim().compareTo(
    										c1.getCentro().trim()));

    					} else if (column.equals("tipo")) {

    						return (ascending ? c1.getTipo().compareTo(
    								c2.getTipo()) : c2.getTipo().compareTo(
    								c1.getTipo()));

    					} else {
    						return 0;
    					}
    				} catch (Exception ex) {
    					return 0;
    				}

    			}
    		};

    		Collections.sort(listaPlantas, 
    				            comparator);
    	}

    /**
     * Same column rules and tie handling as sortServicios, applied to listaConsultas.
     */
    public void sortConsultas(final String column, final boolean ascending) {

		final Comparator comparator = new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {

				ServiciosDto c1 = (ServiciosDto) o1;
				ServiciosDto c2 = (ServiciosDto) o2;

				try {

					if (column == null) {
						return 0;
					}

					if (column.equals("codigo")) {

						return (ascending ? c1.getCodigo().trim()
								.compareTo(c2.getCodigo().trim()) : c2
								.getCodigo().trim().compareTo(
										c1.getCodigo().trim()));

					} else if (column.equals("descri")) {

						return (ascending ? c1.getDescri().trim().compareTo(c2.getDescri().trim()) : 
							                    c2.getDescri().trim().compareTo(c1.getDescri().trim()));
					} else if (column.equals("centro")) {

						return (ascending ? c1.getCentro().trim()
								.compareTo(c2.getCentro().trim()) : c2.getCentro()
								.trim().compareTo(c1.getCentro().trim()));

					} else if (column.equals("tipo")) {

						return (ascending ? c1.getTipo().compareTo(
								c2.getTipo()) : c2.getTipo().compareTo(
								c1.getTipo()));

					} else {
						return 0;
					}
				} catch (Exception ex) {
					return 0;
				}

			}
		};

		Collections.sort(listaConsultas, comparator);
	}


    /**
     * Declared void, so it is an ordinary method rather than a constructor; it replaces the three
     * bindings only when called explicitly.
     */
    public void ModeloMedico() {

        plantaBinding = new HtmlDataTable();
        consultaBinding = new HtmlDataTable();
        controlPlantaBinding = new HtmlDataTable();
        

    }

    /**
     * Sets both ends of the range to the same value from UtilFechas.getFecha().
     */
    public void iniFechas(){
        fechaIni = UtilFechas.getFecha();
        fechaFin = UtilFechas.getFecha();

    }

    public ProfesionalDto getInfoProfesional() {
        return infoProfesional;
    }

    public void setInfoProfesional(ProfesionalDto infoProfesional) {
        this.infoProfesional = infoProfesional;
    }



    public ArrayList<ServiciosDto> getListaServicios() {


        return listaServicios;
    }

    public void setListaServicios(ArrayList<ServiciosDto> listaServicios) {
        this.listaServicios = listaServicios;
    }

    /**
     * Builds a new list holding only the entries whose tipo equals ServiciosDto.consulta;
     * listaServicios itself is left unchanged.
     */
    public ArrayList<ServiciosDto> getListaServiciosConsulta() {

        ArrayList<ServiciosDto> listaTmp = new ArrayList<ServiciosDto>();
        if (listaTmp==null){
            listaTmp = new ArrayList<ServiciosDto>();
        }
        for (ServiciosDto unServicio: listaServicios){
            if (unServicio.getTipo().intValue()==ServiciosDto.consulta)
                listaTmp.add(unServicio);

        }
        return listaTmp;
    }
    
    /**
     * A null result or any exception from the DAO leaves listaPlantas as an empty list rather than
     * null; an exception is also shown as an error.
     */
    public void iniListaPlantasMedico(ActionEvent e) {

         ArrayList<ServiciosDto>  listaTmp=null;
	     
	     try{
	     
	      listaTmp=(ArrayList<ServiciosDto>)medicoDao.getListaPlantasPorMedico(infoProfesional);
	     
          if (listaTmp==null) {listaTmp= new ArrayList<ServiciosDto>();}
	    	}
	     
	     catch(Exception ex){
			listaTmp= new ArrayList<ServiciosDto>();
			pintaMensaje(null, 3, "Error obteniendo plantas, motivo: "+ex.getMessage());
		}
		listaPlantas=listaTmp;

	}
    
    /**
     * Loads every ward into listaPlantas without using infoProfesional; unlike
     * iniListaPlantasMedico, a failure yields an empty list with no message.
     */
    public void iniTodosServicios(ActionEvent e) {
    	
    	ArrayList<ServiciosDto>  listaTmp=null;

    	try{

    		listaTmp=(ArrayList<ServiciosDto>)medicoDao.getListaTodasPlantas();

    		if (listaTmp==null) {listaTmp= new ArrayList<ServiciosDto>();}
    	}

    	catch(Exception ex){
    		listaTmp= new ArrayList<ServiciosDto>();
    	}
    	listaPlantas=listaTmp;
    }

	/**
	 * Loads the professional's services into listaServiciosPlanta; the flag is cleared only when
	 * the DAO call returns without throwing.
	 */
	public void iniListaServiciosMedico(ActionEvent e) {

    	ArrayList<ServiciosDto>  listaTmp=null;

    	try{

    		listaTmp=(ArrayList<ServiciosDto>)medicoDao.getListaServiciosPorMedico(infoProfesional);

    		if (listaTmp==null) {listaTmp= new ArrayList<ServiciosDto>();}
    		buscaTodosServicios=false;
    	}

    	catch(Exception ex){
    		listaTmp= new ArrayList<ServiciosDto>();
    	}
    	listaServiciosPlanta=listaTmp;		
	}
	
	/**
	 * Listener wrapper that stores the result of the no-argument overload.
	 */
	public void iniTodosServicios2(ActionEvent e) {

		listaServiciosPlanta=iniTodosServicios2();
	}


		
	/**
	 * Returns the full service list without storing it; the flag becomes true even when the DAO
	 * returned null, but stays unchanged if it threw.
	 */
	public ArrayList<ServiciosDto>  iniTodosServicios2() {
		ArrayList<ServiciosDto> listaTmp=null;		

		try{

			listaTmp=(ArrayList<ServiciosDto>)medicoDao.getListaTodosServicios();
			
			if (listaTmp==null) {  listaTmp= new ArrayList<ServiciosDto>(); }
			buscaTodosServicios=true;
		}
		catch(Exception ex){
			listaTmp= new ArrayList<ServiciosDto>();
		}
		
		return listaTmp;
		
	}

	   /**
	    * Loads the professional's own consultations into listaConsultas, replacing whatever was
	    * loaded before.
	    */
	   public void iniListaConsultas(ActionEvent e) {

	          ArrayList<ServiciosDto>  listaTmp=null;
		     
		     try{
		     
		      listaTmp=(ArrayList<ServiciosDto>)medicoDao.getListaConsultasPorMedico(infoProfesional);
		     
	          if (listaTmp==null) {listaTmp= new ArrayList<ServiciosDto>();}
		    	}
		     
		     catch(Exception ex){
				listaTmp= new ArrayList<ServiciosDto>();
			}
			listaConsultas=listaTmp;

		}

	/**
	 * Fills the same listaConsultas as iniListaConsultas, so whichever listener ran last decides
	 * what the page shows.
	 */
	public void iniListaConsultasServicios(ActionEvent e) {
	    ArrayList<ServiciosDto>  listaTmp=null;
	     
	     try{
	     
	      listaTmp=(ArrayList<ServiciosDto>)medicoDao.getListaConsultasPorServicio(this.infoProfesional);
	     
         if (listaTmp==null) {listaTmp= new ArrayList<ServiciosDto>();}
	    	}
	     
	     catch(Exception ex){
			listaTmp= new ArrayList<ServiciosDto>();
		}
		listaConsultas=listaTmp;

	}
	
	/**
	 * Also writes listaConsultas; an exception is swallowed and yields an empty list.
	 */
	public void iniListaTodasConsultas(ActionEvent e) {

		ArrayList<ServiciosDto>  listaTmp=null;

		try{

			listaTmp=(ArrayList<ServiciosDto>)medicoDao.getListaConsultas(infoProfesional);

			if (listaTmp==null) {listaTmp= new ArrayList<ServiciosDto>();}
		}

		catch(Exception ex){
			listaTmp= new ArrayList<ServiciosDto>();
		}
		listaConsultas=listaTmp;

	}

    /**
     * Sorts first, then partitions by visibility: sorted [A visible, B hidden, C visible] becomes
     * [A, C, B].
     */
    public ArrayList<ServiciosDto> getListaPlantas() {

        sortPlantas(getSortServicios(), isAscending());
    	
    	// los servicios visibles se colocan antes que los no visibles
    	ArrayList<ServiciosDto> lstValido=new ArrayList<ServiciosDto>();
    	ArrayList<ServiciosDto> lstnoValido=new ArrayList<ServiciosDto>();
    	for(ServiciosDto unServicio : listaPlantas){
            if (unServicio.isServicioVisibleIU()){
                lstValido.add(unServicio);
            }else{
            	lstnoValido.add(unServicio);
            }
        }
    	// The list is cleared and refilled in place, so anyone holding a reference to listaPlantas
    	// sees the new order.
    	if(listaPlantas!=null&&!listaPlantas.isEmpty()){
     	   listaPlantas.clear();
     	   listaPlantas.addAll(lstValido);
     	   listaPlantas.addAll(lstnoValido);
     	} 
    	
        return listaPlantas;
    }

    public void setListaPlantas(ArrayList<ServiciosDto> listaPlantas) {
        this.listaPlantas = listaPlantas;
    }

    public HtmlDataTable getConsultaBinding() {
        return consultaBinding;
    }

    public void setConsultaBinding(HtmlDataTable consultaBinding) {
        this.consultaBinding = consultaBinding;
    }

    public HtmlDataTable getPlantaBinding() {
        return plantaBinding;
    }

    public void setPlantaBinding(HtmlDataTable plantaBinding) {
        this.plantaBinding = plantaBinding;
    }

    public HtmlDataTable getControlPlantaBinding() {
        return controlPlantaBinding;
    }

    public void setControlPlantaBinding(HtmlDataTable controlPlantaBinding) {
        this.controlPlantaBinding = controlPlantaBinding;
    }

    /**
     * Sorts first, then partitions by visibility exactly as getListaPlantas does.
     */
    public ArrayList<ServiciosDto> getListaConsultas() {

        sortConsultas(getSortServicios(), isAscending());
    	
    	// las consultas visibles se colocan antes que las no visibles
    	ArrayList<ServiciosDto> lstValido=new ArrayList<ServiciosDto>();
    	ArrayList<ServiciosDto> lstnoValido=new ArrayList<ServiciosDto>();
    	for(ServiciosDto unServicio : listaConsultas){
            if (unServicio.isServicioVisibleIU()){
                lstValido.add(unServicio);
            }else{
            	lstnoValido.add(unServicio);
            }
        }
    	// Refilled in place for the same reason as in getListaPlantas.
    	if(listaConsultas!=null&&!listaConsultas.isEmpty()){
    		listaConsultas.clear();
    		listaConsultas.addAll(lstValido);
    		listaConsultas.addAll(lstnoValido);
     	} 
    	
        return listaConsultas;
    }

    public void setListaConsultas(ArrayList<ServiciosDto> listaConsultas) {
        this.listaConsultas = listaConsultas;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        this.fechaIni = fechaIni;
    }

    /**
     * Recomputed from fechaFin on every call, so a value given to setFechaFinString is overwritten
     * by the next read; a formatting failure yields "".
     */
    public String getFechaFinString() {
        try {
            fechaFinString = UtilFechas.dateToString(getFechaFin());
        }catch(Exception ex){
            fechaFinString = "";
        }
        return fechaFinString;
    }

    public void setFechaFinString(String fechaFinString) {
        this.fechaFinString = fechaFinString;
    }

    /**
     * Same recomputation as getFechaFinString, based on fechaIni.
     */
    public String getFechaIniString() {
        try {
            fechaIniString = UtilFechas.dateToString(getFechaIni());
        }catch(Exception ex){
            fechaIniString = "";
        }
        
        return fechaIniString;
    }

    public void setFechaIniString(String fechaIniString) {
        this.fechaIniString = fechaIniString;
    }

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	public String getSortServicios() {
		return sortServicios;
	}

	public void setSortServicios(String sortServicios) {
		this.sortServicios = sortServicios;
	}


	/**
	 * Re-sorted on every read, but unlike wards and consultations this list is not partitioned by
	 * visibility.
	 */
	public ArrayList<ServiciosDto> getListaServiciosPlanta() {
		
		sortServicios(getSortServicios(), isAscending());
		return listaServiciosPlanta;
	}

	public void setListaServiciosPlanta(ArrayList<ServiciosDto> listaServiciosPlanta) {
		this.listaServiciosPlanta = listaServiciosPlanta;
	}

	public boolean isBuscaTodosServicios() {
		return buscaTodosServicios;
	}

	public void setBuscaTodosServicios(boolean buscaTodosServicios) {
		this.buscaTodosServicios = buscaTodosServicios;
	}

    
}

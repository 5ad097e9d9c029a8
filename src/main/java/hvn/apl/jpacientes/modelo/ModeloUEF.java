/*
 * Holds one InfoCabPlantaDto header, created empty at construction so it is available before
 * setInfoCabecera replaces it.
 */
package hvn.apl.jpacientes.modelo;

import hvn.apl.jpacientes.dto.InfoCabPlantaDto;

public class ModeloUEF {

	InfoCabPlantaDto infoCabecera=new InfoCabPlantaDto();

	public InfoCabPlantaDto getInfoCabecera() {
		return infoCabecera;
	}

	public void setInfoCabecera(InfoCabPlantaDto infoCabecera) {
		this.infoCabecera = infoCabecera;
	}


    
}
